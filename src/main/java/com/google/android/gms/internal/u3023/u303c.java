/*
 * Binder base for the billing stub u3029; both of its overrides, asBinder and onTransact, throw
 * NoSuchMethodError when called.
 */
package com.google.android.gms.internal.u3023;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class u303c extends Binder implements IInterface {
   private static u3023 ぁ;

   public IBinder asBinder() {
      throw new NoSuchMethodError();
   }

   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      throw new NoSuchMethodError();
   }
}
