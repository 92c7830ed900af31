package com.google.android.gms.stats;

/**
 * Empty implementation of u3041_2.u3041_3.
 */
final class u3029 implements u3041_2.u3041_3 {
}
