/*
 * Binder proxy base for the billing client, holding the remote IBinder and descriptor: ぁ() starts
 * a request parcel with the descriptor token, and ぁ(code, data) makes a blocking transact,
 * rethrows any exception the service wrote, and returns the reply for the caller to read and
 * recycle. The request parcel is recycled whatever the outcome.
 */
package com.google.android.gms.internal.u3023;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class u303a implements IInterface {
   private final IBinder ぁ;
   private final String 〩;

   protected u303a(IBinder binder, String descriptor) {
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

   protected final Parcel ぁ(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();

      try {
         this.ぁ.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         // On this path the caller never gets the reply, so it is recycled before rethrowing.
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      return reply;
   }
}
