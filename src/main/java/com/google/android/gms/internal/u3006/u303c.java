/*
 * Default executor factory: builds a scheduled pool with one core thread and wraps it with
 * unconfigurableScheduledExecutorService, so callers cannot cast it back to change pool settings.
 */
package com.google.android.gms.internal.u3006;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class u303c implements u3006 {
   public final ScheduledExecutorService ぁ(int threadCount, int priority) {
      return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
   }
}
