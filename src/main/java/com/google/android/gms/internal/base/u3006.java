/*
 * Handler subclass exposing the default, Looper and Looper-plus-Callback constructors;
 * dispatchMessage is final and forwards straight to Handler's own dispatch, so subclasses can
 * shape handling only through handleMessage or a Callback.
 */
package com.google.android.gms.internal.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class u3006 extends Handler {
   private static volatile u3038 ぁ;

   public u3006() {
   }

   public u3006(Looper looper) {
      super(looper);
   }

   public u3006(Looper looper, Callback callback) {
      super(looper, callback);
   }

   public final void dispatchMessage(Message message) {
      super.dispatchMessage(message);
   }
}
