/*
 * Client-side binder proxy base holding a remote IBinder and its interface descriptor. A subclass
 * call gets a request parcel from ぁ() with the descriptor token written, appends its arguments,
 * and passes it with a transaction code to one of the two transact helpers, which recycle the
 * request parcel in every case.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class u3029 implements IInterface {
   private final IBinder ぁ;
   private final String 〩;

   protected u3029(IBinder binder, String descriptor) {
      this.ぁ = binder;
      this.〩 = descriptor;
   }

   public IBinder asBinder() {
      return this.ぁ;
   }

   protected final Parcel ぁ() {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(this.〩);
      return data;
   }

   /**
    * Makes a blocking call (flags 0); readException rethrows any exception the remote side wrote,
    * so a normal return means the reply holds results, which the caller must read and recycle.
    */
   protected final Parcel ぁ(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.ぁ.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      return reply;
   }

   /**
    * For calls with no result: the reply is only checked for a remote exception and is recycled
    * along with the request.
    */
   protected final void 〩(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.ぁ.transact(code, data, reply, 0);
         reply.readException();
      } finally {
         data.recycle();
         reply.recycle();
      }

   }
}
