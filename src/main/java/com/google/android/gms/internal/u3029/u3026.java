/*
 * Issues ぁ() as a write call that u3027 runs against the connected u3024 service, declared as
 * needing the sms_retrieve feature.
 */
package com.google.android.gms.internal.u3029;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

public final class u3026 extends com.google.android.gms.auth.api.u3029.u3029 {
    public u3026(Context context) {
        super(context);
    }

    @Override
    public final Task<Void> ぁ() {
        return doWrite(TaskApiCall.builder().run(new u3027(this)).setFeatures(u3029.〩).build());
    }
}
