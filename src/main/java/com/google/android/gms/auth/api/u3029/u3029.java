package com.google.android.gms.auth.api.u3029;

import android.content.Context;

import com.google.android.gms.internal.u3029.u3024;
import com.google.android.gms.tasks.u303c;

/**
 * Client base for the API registered as "SmsRetriever.API", built through u3039.
 */
public abstract class u3029
        extends com.google.android.gms.common.api.u3039<com.google.android.gms.common.api.u3041_2.u303a.u303a_2> {
    private static final com.google.android.gms.common.api.u3041_2.u303c<u3024> 〩 =
            new com.google.android.gms.common.api.u3041_2.u303c<>();
    private static final com.google.android.gms.common.api.u3041_2.u3041_3<u3024, com.google.android.gms.common.api.u3041_2.u303a.u303a_2> 〹 =
            new u3039();
    /**
     * Must stay below 〩 and 〹: static fields initialize in order, so moving it above them would
     * pass nulls.
     */
    private static final com.google.android.gms.common.api.u3041_2<com.google.android.gms.common.api.u3041_2.u303a.u303a_2> 〺 =
            new com.google.android.gms.common.api.u3041_2<>("SmsRetriever.API", u3029.〹, u3029.〩);

    public u3029(Context context) {
        super(context, 〺, null, com.google.android.gms.common.api.u3039.u3041_2.ぁ);
    }

    public abstract u303c<Void> ぁ();
}
