package com.google.android.gms.internal.u3029;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;

final class u3033 extends u3023 {
    private final com.google.android.gms.tasks.TaskCompletionSource ぁ;

    u3033(u3026 retrieverClient, com.google.android.gms.tasks.TaskCompletionSource taskSource) {
        super();
        this.ぁ = taskSource;
    }

    @Override
    public final void ぁ(Status status) {
        // Passes the status to TaskUtil together with the task source given at construction.
        TaskUtil.setResultOrApiException(status, this.ぁ);
    }
}
