/*
 * Creates threads through the platform default factory, wrapping each task in u3039 for the
 * priority step, and gives every thread the same fixed name; unlike the counting factory in this
 * package, no index is appended.
 */
package com.google.android.gms.common.util.u3041;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class u3041_2 implements ThreadFactory {
   private final ThreadFactory 〹 = Executors.defaultThreadFactory();
   private final String ぁ;
   private final int 〩;

   public u3041_2(String name) {
      this(name, 0);
   }

   private u3041_2(String name, int priority) {
      this.ぁ = (String)Preconditions.checkNotNull((Object)name, "Name must not be null");
      this.〩 = 0;
   }

   public Thread newThread(Runnable runnable) {
      Thread thread = this.〹.newThread(new u3039(runnable, 0));
      thread.setName(this.ぁ);
      return thread;
   }
}
