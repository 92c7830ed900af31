/*
 * Runnable wrapper that sets the running thread's priority to its stored value, then runs the
 * wrapped task on that same thread.
 */
package com.google.android.gms.common.util.u3041;

import android.os.Process;

final class u3039 implements Runnable {
   private final int 〩;
   private final Runnable ぁ;

   public u3039(Runnable runnable, int priority) {
      this.ぁ = runnable;
      this.〩 = priority;
   }

   public final void run() {
      Process.setThreadPriority(this.〩);
      this.ぁ.run();
   }
}
