/*
 * Factory contract for a scheduled executor built from a thread count and a priority.
 */
package com.google.android.gms.internal.u3006;

import java.util.concurrent.ScheduledExecutorService;

public interface u3006 {
   ScheduledExecutorService ぁ(int threadCount, int priority);
}
