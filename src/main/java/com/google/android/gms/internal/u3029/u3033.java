package com.google.android.gms.internal.u3029;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.u3028;

final class u3033 extends u3023 {
    private final com.google.android.gms.tasks.u3023 ぁ;

    u3033(u3026 retrieverClient, com.google.android.gms.tasks.u3023 taskSource) {
        super();
        this.ぁ = taskSource;
    }

    @Override
    public final void ぁ(Status status) {
        // Passes the status to u3028.ぁ together with the task source given at construction.
        u3028.ぁ(status, this.ぁ);
    }
}
