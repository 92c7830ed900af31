/*
 * Client-side binder proxy base keeping a remote IBinder and its descriptor. Callers get a request
 * parcel from 〹() with the descriptor token written, add arguments, then run it through ぁ, which
 * returns the reply, or 〩, which discards it; both recycle the request parcel whatever happens.
 */
package com.google.android.gms.internal.u3006;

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

   protected final Parcel 〹() {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(this.〩);
      return data;
   }

   protected final Parcel ぁ(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.ぁ.transact(code, data, reply, 0);
         // readException turns an exception written by the remote side into a thrown one, so a
         // normal return means the reply carries the result; the caller must recycle the returned
         // reply.
         reply.readException();
      } catch (RuntimeException e) {
         // No caller will see this reply, so it is recycled here before the exception is rethrown.
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      return reply;
   }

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
