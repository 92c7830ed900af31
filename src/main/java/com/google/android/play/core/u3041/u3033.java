/*
 * Queued request that asks the remote update service about one package, passing a u3035 callback
 * that settles the completion source when the reply arrives.
 */
package com.google.android.play.core.u3041;

import android.os.RemoteException;

import com.google.android.play.core.tasks.u3027;

final class u3033 extends com.google.android.play.core.internal.u3029 {
    final u3007 〹;
    final String ぁ;
    final u3027 〩;

    u3033(u3007 appUpdateService, u3027 taskSource, String packageName, u3027 completionSource) {
        super(taskSource);
        this.〹 = appUpdateService;
        this.ぁ = packageName;
        this.〩 = completionSource;
    }

    @Override // com.google.android.play.core.internal.u3029
    protected final void ぁ() {
        try {
            this.〹.ぁ.〩().ぁ(this.〹.〺, u3007.access$4000(this.〹, this.ぁ), new u3035(this.〹, this.〩, this.ぁ));
        } catch (RemoteException e) {
            // A failed binder call is logged with the package name and fails the completion source
            // with the RemoteException wrapped in a RuntimeException.
            u3007.〩.ぁ(e, "requestUpdateInfo(%s)", this.ぁ);
            this.〩.〩(new RuntimeException(e));
        }
    }
}
