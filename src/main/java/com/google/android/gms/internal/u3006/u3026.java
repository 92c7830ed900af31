/*
 * Holds fixed int constants: a public 2, a private 1 and a private array {1, 2}, all set once at
 * class load.
 */
package com.google.android.gms.internal.u3006;

public final class u3026 {
   private static final int 〩 = 1;
   public static final int ぁ;
   private static final int[] 〹;

   static {
      ぁ = 2;
      〹 = new int[]{1, 2};
   }
}
