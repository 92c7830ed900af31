/*
 * Immutable optional API options value with nine fields: four booleans, three Strings and two
 * Longs. The private constructor ignores its arguments and leaves every field false or null, so
 * each instance holds the same values. The static initializer creates the shared instance ぁ.
 * equals and hashCode cover all nine fields, so instances with equal values can stand in for one
 * another. The getter names don't match the fields they return: for example, ぁ() returns 〩 and 〩()
 * returns 〹.
 */
package com.google.android.gms.u3029;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class u3041_2 implements Api.ApiOptions.Optional {
    /**
     * Shared instance with every boolean false and every reference null. Because the constructor
     * is private and ignores its arguments, any other instance would equal this one.
     */
    public static final u3041_2 ぁ;
    private final String 〆;
    private final Long 〦;
    private final boolean 〹;
    private final boolean 〸;
    private final boolean 〩;
    private final boolean 〣;
    private final String 〼;
    private final Long 〴;
    private final String 〺;

    static {
        new u3041_3();
        ぁ = new u3041_2(false, false, null, false, null, null, false, null, null);
    }

    // The arguments are not used; every field is left at false or null.
    private u3041_2(boolean z, boolean z2, String str, boolean z3, String str2, String str3, boolean z4, Long l, Long l2) {
        this.〩 = false;
        this.〹 = false;
        this.〺 = null;
        this.〸 = false;
        this.〣 = false;
        this.〆 = null;
        this.〼 = null;
        this.〴 = null;
        this.〦 = null;
    }

    public final boolean equals(Object obj) {
        // Identity short-circuit. A null argument fails the instanceof test below and returns
        // false.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof u3041_2)) {
            return false;
        }
        u3041_2 advertisingOptions = (u3041_2) obj;
        // Booleans compare directly. Strings and Longs compare through Objects.equal, one pair at a
        // time.
        return this.〩 == advertisingOptions.〩 && this.〹 == advertisingOptions.〹 && Objects.equal(this.〺, advertisingOptions.〺) && this.〸 == advertisingOptions.〸 && this.〣 == advertisingOptions.〣 && Objects.equal(this.〆, advertisingOptions.〆) && Objects.equal(this.〼, advertisingOptions.〼) && Objects.equal(this.〴, advertisingOptions.〴) && Objects.equal(this.〦, advertisingOptions.〦);
    }

    public final int hashCode() {
        // The fields are listed in the same order that equals compares them, so equal objects give
        // equal hashes.
        return Objects.hashCode(Boolean.valueOf(this.〩), Boolean.valueOf(this.〹), this.〺, Boolean.valueOf(this.〸), Boolean.valueOf(this.〣), this.〆, this.〼, this.〴, this.〦);
    }

    public final boolean ぁ() {
        return this.〩;
    }

    public final boolean 〩() {
        return this.〹;
    }

    public final String 〹() {
        return this.〺;
    }

    public final boolean 〺() {
        return this.〸;
    }

    public final String 〸() {
        return this.〆;
    }

    public final String 〆() {
        return this.〼;
    }

    public final boolean 〼() {
        return this.〣;
    }

    /**
     * Both Long getters can return null, so callers that unbox the result must check it first.
     */
    public final Long 〣() {
        return this.〴;
    }

    public final Long 〴() {
        return this.〦;
    }

    public static final class u3041_3 {
    }
}
