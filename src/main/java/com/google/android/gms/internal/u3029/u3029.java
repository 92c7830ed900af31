package com.google.android.gms.internal.u3029;

import com.google.android.gms.common.u3039_2;

public final class u3029 {
    public static final u3039_2 ぁ = new u3039_2("sms_code_autofill", 2L);
    public static final u3039_2 〩 = new u3039_2("sms_retrieve", 1L);
    public static final u3039_2 〹 = new u3039_2("user_consent", 3L);
    /**
     * Order is sms_code_autofill, sms_retrieve, user_consent; u3024 returns this same array.
     */
    public static final u3039_2[] 〺 = new u3039_2[]{ぁ, 〩, 〹};
}
