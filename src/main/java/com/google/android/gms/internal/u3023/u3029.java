/*
 * Abstract billing stub type whose static ぁ converts a raw IBinder into a u3039: null gives null,
 * a same-process object registered under the billing descriptor is returned as is, and anything
 * else is wrapped in the u3038 proxy.
 */
package com.google.android.gms.internal.u3023;

import android.os.IBinder;
import android.os.IInterface;

public abstract class u3029 extends u303c implements u3039 {
   public static u3039 ぁ(IBinder binder) {
      if(binder == null) {
         return null;
      } else {
         IInterface local = binder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
         return (u3039)(local instanceof u3039?(u3039)local:new u3038(binder));
      }
   }
}
