/*
 * Service-side binder base: the constructor attaches this object under its descriptor so
 * in-process queryLocalInterface returns it directly, and onTransact hands reserved codes to
 * Binder, checks the interface token for all others, then calls the ぁ hook, which returns false
 * unless a subclass overrides it.
 */
package com.google.android.gms.internal.u3006;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class u3041_2 extends Binder implements IInterface {
   private static u3039 ぁ;

   protected u3041_2(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean handled = false;
      // Codes above LAST_CALL_TRANSACTION are handled by Binder itself
      if(code > 16777215) {
         handled = super.onTransact(code, data, reply, flags);
      } else {
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      // Example: code 1 passes the token check and goes to the hook; a reserved code such as
      // INTERFACE_TRANSACTION is answered by Binder and returns true; a reserved code Binder does
      // not handle still falls through to the hook, without a token check.
      return handled?true:this.ぁ(code, data, reply, flags);
   }

   public IBinder asBinder() {
      return this;
   }

   protected boolean ぁ(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      return false;
   }
}
