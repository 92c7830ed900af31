package com.google.android.gms.stats;

/**
 * Empty implementation of WakeLock.zza.
 */
final class u3029 implements WakeLock.zza {
}
