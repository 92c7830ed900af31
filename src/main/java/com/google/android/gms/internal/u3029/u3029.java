/*
 * Named, versioned feature constants; the array 〺 holds all three and is what u3024 reports.
 */
package com.google.android.gms.internal.u3029;

import com.google.android.gms.common.Feature;

public final class u3029 {
    public static final Feature ぁ = new Feature("sms_code_autofill", 2L);
    public static final Feature 〩 = new Feature("sms_retrieve", 1L);
    public static final Feature 〹 = new Feature("user_consent", 3L);
    public static final Feature[] 〺 = new Feature[]{ぁ, 〩, 〹};
}
