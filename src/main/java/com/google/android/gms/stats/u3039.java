/*
 * Runnable that, when run, passes its held u3041_2 and the value 0 to access$3900.
 */
package com.google.android.gms.stats;

final class u3039 implements Runnable {
    private final u3041_2 ぁ;

    u3039(u3041_2 statsHolder) {
        this.ぁ = statsHolder;
    }

    public final void run() {
        u3041_2.access$3900(this.ぁ, 0);
    }
}
