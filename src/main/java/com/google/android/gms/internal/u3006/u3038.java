/*
 * Holds the shared executor factory, a u303c by default, returned by ぁ(); the field is volatile so
 * its current value is visible across threads.
 */
package com.google.android.gms.internal.u3006;

public final class u3038 {
   private static final u3006 ぁ = new u303c();
   private static volatile u3006 〩 = ぁ;

   public static u3006 ぁ() {
      return 〩;
   }
}
