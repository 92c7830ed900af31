/*
 * Client proxy for the remote service registered under the in-app billing descriptor. Each method
 * takes a fresh request parcel carrying the interface token, writes a leading int and then its
 * arguments in a fixed order, sends it under its own transaction code through the inherited u303a
 * helper, and reads back one int or a Bundle decoded by zzg.zza. The helper recycles the request;
 * each method recycles the reply only after reading it. The service reads fields by position, so
 * changing the order, count or code of any write breaks the call.
 */
package com.google.android.gms.internal.u3023;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.zzg;

import java.util.List;

public final class u3038 extends u303a implements u3039 {
   u3038(IBinder binder) {
      super(binder, "com.android.vending.billing.IInAppBillingService");
   }

   /**
    * Transaction 1: the caller's int and two strings go out, and the single int in the reply is
    * returned.
    */
   public final int ぁ(int version, String first, String second) throws RemoteException {
      Parcel data = this.ぁ();
      data.writeInt(version);
      data.writeString(first);
      data.writeString(second);
      Parcel reply = this.ぁ(1, data);
      int result = reply.readInt();
      // Recycling comes after readInt because the value must be read before the parcel goes back
      // to the pool.
      reply.recycle();
      return result;
   }

   /**
    * Transaction 2: leading int 3, two strings, then the extras Bundle written by zzg.zzb; the
    * reply is decoded into the returned Bundle.
    */
   public final Bundle ぁ(int version, String first, String second, Bundle extras) throws RemoteException {
      Parcel data = this.ぁ();
      data.writeInt(3);
      data.writeString(first);
      data.writeString(second);
      zzg.zzb(data, extras);
      Parcel reply = this.ぁ(2, data);
      Bundle result = zzg.zza(reply, Bundle.CREATOR);
      reply.recycle();
      return result;
   }

   /**
    * Transaction 3: leading int 3, then three strings, so the service sees five fields after the
    * token.
    */
   public final Bundle ぁ(int version, String first, String second, String third, String fourth) throws RemoteException {
      Parcel data = this.ぁ();
      data.writeInt(3);
      data.writeString(first);
      data.writeString(second);
      data.writeString(third);
      // the last argument is not sent; null is written in its place
      data.writeString((String)null);
      Parcel reply = this.ぁ(3, data);
      Bundle result = zzg.zza(reply, Bundle.CREATOR);
      reply.recycle();
      return result;
   }

   /**
    * Transaction 4: leading int 3 and three strings, with nothing after them.
    */
   public final Bundle ぁ(int version, String first, String second, String third) throws RemoteException {
      Parcel data = this.ぁ();
      data.writeInt(3);
      data.writeString(first);
      data.writeString(second);
      data.writeString(third);
      Parcel reply = this.ぁ(4, data);
      Bundle result = zzg.zza(reply, Bundle.CREATOR);
      reply.recycle();
      return result;
   }

   /**
    * Transaction 5: leading int 3 and two strings; returns the reply's int, like transaction 1.
    */
   public final int 〩(int version, String first, String second) throws RemoteException {
      Parcel data = this.ぁ();
      data.writeInt(3);
      data.writeString(first);
      data.writeString(second);
      Parcel reply = this.ぁ(5, data);
      int result = reply.readInt();
      reply.recycle();
      return result;
   }

   /**
    * Transaction 12: leading int 9, two strings and an extras Bundle.
    */
   public final Bundle 〩(int version, String first, String second, Bundle extras) throws RemoteException {
      Parcel data = this.ぁ();
      data.writeInt(9);
      data.writeString(first);
      data.writeString(second);
      zzg.zzb(data, extras);
      Parcel reply = this.ぁ(12, data);
      Bundle result = zzg.zza(reply, Bundle.CREATOR);
      reply.recycle();
      return result;
   }

   /**
    * Transaction 901: leading int 10, two strings, then two Bundles; they are read in this order,
    * so extras must be written before options.
    */
   public final Bundle ぁ(int version, String first, String second, Bundle extras, Bundle options) throws RemoteException {
      Parcel data = this.ぁ();
      data.writeInt(10);
      data.writeString(first);
      data.writeString(second);
      zzg.zzb(data, extras);
      zzg.zzb(data, options);
      Parcel reply = this.ぁ(901, data);
      Bundle result = zzg.zza(reply, Bundle.CREATOR);
      reply.recycle();
      return result;
   }

   /**
    * Transaction 8: the caller's int passes through, then four strings and an extras Bundle.
    */
   public final Bundle ぁ(int version, String first, String second, String third, String fourth, Bundle extras) throws RemoteException {
      Parcel data = this.ぁ();
      data.writeInt(version);
      data.writeString(first);
      data.writeString(second);
      data.writeString(third);
      data.writeString(fourth);
      zzg.zzb(data, extras);
      Parcel reply = this.ぁ(8, data);
      Bundle result = zzg.zza(reply, Bundle.CREATOR);
      reply.recycle();
      return result;
   }

   /**
    * Transaction 7: leading int 5, a string, the string list, then two more strings, so the list
    * occupies the second field slot and six fields follow the token.
    */
   public final Bundle ぁ(int version, String first, List<String> values, String second, String third, String fourth) throws RemoteException {
      Parcel data = this.ぁ();
      data.writeInt(5);
      data.writeString(first);
      data.writeStringList(values);
      data.writeString(second);
      data.writeString(third);
      // the last argument is not sent; null is written in its place
      data.writeString((String)null);
      Parcel reply = this.ぁ(7, data);
      Bundle result = zzg.zza(reply, Bundle.CREATOR);
      reply.recycle();
      return result;
   }

   /**
    * Transaction 9: leading int 6, three strings and an extras Bundle.
    */
   public final Bundle ぁ(int version, String first, String second, String third, Bundle extras) throws RemoteException {
      Parcel data = this.ぁ();
      data.writeInt(6);
      data.writeString(first);
      data.writeString(second);
      data.writeString(third);
      zzg.zzb(data, extras);
      Parcel reply = this.ぁ(9, data);
      Bundle result = zzg.zza(reply, Bundle.CREATOR);
      reply.recycle();
      return result;
   }

   /**
    * Transaction 11: leading int 9, three strings and an extras Bundle; same layout as transaction
    * 801 apart from the leading int.
    */
   public final Bundle 〹(int version, String first, String second, String third, Bundle extras) throws RemoteException {
      Parcel data = this.ぁ();
      data.writeInt(9);
      data.writeString(first);
      data.writeString(second);
      data.writeString(third);
      zzg.zzb(data, extras);
      Parcel reply = this.ぁ(11, data);
      Bundle result = zzg.zza(reply, Bundle.CREATOR);
      reply.recycle();
      return result;
   }

   /**
    * Transaction 801: leading int 8, three strings and an extras Bundle.
    */
   public final Bundle 〩(int version, String first, String second, String third, Bundle extras) throws RemoteException {
      Parcel data = this.ぁ();
      data.writeInt(8);
      data.writeString(first);
      data.writeString(second);
      data.writeString(third);
      zzg.zzb(data, extras);
      Parcel reply = this.ぁ(801, data);
      Bundle result = zzg.zza(reply, Bundle.CREATOR);
      reply.recycle();
      return result;
   }
}
