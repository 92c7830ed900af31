/*
 * Contract for the in-app billing service client: twelve remote calls told apart by name and
 * parameter list, each taking a leading int and returning either an int or a Bundle, and each
 * declaring RemoteException for a failed binder call. u3038 implements it as a proxy, and u3029.ぁ
 * produces instances from an IBinder.
 */
package com.google.android.gms.internal.u3023;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface u3039 extends IInterface {
   Bundle 〹(int version, String first, String second, String third, Bundle extras) throws RemoteException;

   Bundle 〩(int version, String first, String second, String third, Bundle extras) throws RemoteException;

   /**
    * The two int-returning calls share one signature and differ only by name; the proxy sends this
    * one as transaction 5 and the one below as transaction 1.
    */
   int 〩(int version, String first, String second) throws RemoteException;

   Bundle 〩(int version, String first, String second, Bundle extras) throws RemoteException;

   int ぁ(int version, String first, String second) throws RemoteException;

   Bundle ぁ(int version, String first, String second, Bundle extras) throws RemoteException;

   Bundle ぁ(int version, String first, String second, String third, String fourth) throws RemoteException;

   Bundle ぁ(int version, String first, String second, String third) throws RemoteException;

   Bundle ぁ(int version, String first, String second, Bundle extras, Bundle options) throws RemoteException;

   Bundle ぁ(int version, String first, String second, String third, String fourth, Bundle extras) throws RemoteException;

   Bundle ぁ(int version, String first, List<String> values, String second, String third, String fourth) throws RemoteException;

   Bundle ぁ(int version, String first, String second, String third, Bundle extras) throws RemoteException;
}
