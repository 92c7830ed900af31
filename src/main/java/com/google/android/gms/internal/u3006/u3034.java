/*
 * Handler subclass with the default, Looper and Looper-plus-Callback constructors; dispatchMessage
 * is final and just defers to Handler, so subclasses customise handling through handleMessage or a
 * Callback.
 */
package com.google.android.gms.internal.u3006;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class u3034 extends Handler {
   private static volatile u3024 ぁ;

   public u3034() {
   }

   public u3034(Looper looper) {
      super(looper);
   }

   public u3034(Looper looper, Callback callback) {
      super(looper, callback);
   }

   public final void dispatchMessage(Message message) {
      super.dispatchMessage(message);
   }
}
