package com.google.android.gms.internal.u3029;

import android.os.RemoteException;

final class u3027 implements com.google.android.gms.common.api.internal.RemoteCall {
    private final u3026 ぁ;

    u3027(u3026 retrieverClient) {
        this.ぁ = retrieverClient;
    }

    /**
     * Assumes client is a u3024 whose getService() returns a u303c; anything else throws
     * ClassCastException.
     */
    @Override
    public final void accept(Object client, Object taskSource) throws RemoteException {
        ((u303c) ((u3024) client).getService()).ぁ(new u3033(this.ぁ, (com.google.android.gms.tasks.TaskCompletionSource) taskSource));
    }
}
