/*
 * Creates threads through the platform default thread factory, wrapping each task in u3039 so the
 * thread sets its priority before the task runs, then names the thread from a fixed prefix and a
 * per-factory counter. The counter is atomic, so concurrent newThread calls still get distinct
 * indices.
 */
package com.google.android.gms.common.util.u3041;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class u3029 implements ThreadFactory {
   private final String ぁ;
   private final AtomicInteger 〹 = new AtomicInteger();
   private final ThreadFactory 〺 = Executors.defaultThreadFactory();
   private final int 〩;

   public u3029(String name) {
      this(name, 0);
   }

   private u3029(String name, int priority) {
      this.ぁ = (String)Preconditions.checkNotNull((Object)name, "Name must not be null");
      this.〩 = 0;
   }

   public Thread newThread(Runnable runnable) {
      Thread thread = this.〺.newThread(new u3039(runnable, 0));
      String name = this.ぁ;
      // getAndIncrement yields the old value, so a factory named "io" produces "io[0]", then
      // "io[1]", and so on.
      int index = this.〹.getAndIncrement();
      int nameLength = String.valueOf(name).length();
      // Threads are named "<name>[<index>]"
      StringBuilder builder = new StringBuilder(nameLength + 13);
      thread.setName(builder.append(name).append("[").append(index).append("]").toString());
      return thread;
   }
}
