package com.google.android.gms.internal.u3029;

import android.content.Context;

import com.google.android.gms.common.api.internal.u3032;

public final class u3026 extends com.google.android.gms.auth.api.u3029.u3029 {
    public u3026(Context context) {
        super(context);
    }

    @Override
    public final com.google.android.gms.tasks.u303c<Void> ぁ() {
        // Builds the call from u3027 and tags it with the sms_retrieve feature u3029.〩.
        return 〩(u3032.〹().ぁ(new u3027(this)).ぁ(u3029.〩).ぁ());
    }
}
