/*
 * Reads the advertising ID and the limit-ad-tracking flag from the Play services advertising ID
 * service without a client library. getAdvertisingInfo checks that it is off the main thread and
 * that the Play Store package is installed. It then binds a BindingConnection, waits for the
 * service binder and wraps it in an AdvertisingIdProxy, which sends two raw binder transactions.
 * After a bind attempt the connection is unbound on every path. A BindingConnection hands out its
 * binder only once, so each call builds a new one.
 */
package com.miraro.chatbot.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdFetcher {
    public static AdInfo getAdvertisingInfo(Context context) throws Exception {
        // getBinder below blocks until onServiceConnected runs, and Android delivers that callback
        // on the main thread, so waiting there would never return.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Cannot be called from the main thread");
        try {
            // getPackageInfo throws PackageManager.NameNotFoundException when the package is
            // absent; the exception is printed and rethrown before any bind is tried.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        AdvertisingIdFetcher.BindingConnection connection = new AdvertisingIdFetcher.BindingConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A failed bind still registers the connection, so it is unbound before throwing. A
        // successful bind reaches the finally that unbinds.
        boolean bindSuccess = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!bindSuccess) {
            context.unbindService(connection);
            throw new IOException("Google Play connection failed");
        }
        try {
            // getBinder blocks with no timeout until the service connects, and it can be called
            // only once per connection.
            AdvertisingIdFetcher.AdvertisingIdProxy proxy = new AdvertisingIdFetcher.AdvertisingIdProxy(connection.getBinder());

            // The ID is read first and the flag second, as two separate transactions on the same
            // binder. A RemoteException from either is printed and rethrown, and the finally still
            // unbinds.
            return new AdInfo(proxy.getAdvertisingId(), proxy.isLimitAdTracking(true));
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            context.unbindService(connection);
        }
    }

    /**
     * Immutable result holder; its constructor is package-private, so only code in this package
     * creates instances.
     */
    public static final class AdInfo {
        private final String advertisingId;
        private final boolean limitAdTracking;

        AdInfo(String advertisingId, boolean isLimitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTracking = isLimitAdTrackingEnabled;
        }

        public String getAdvertisingId() {
            return this.advertisingId;
        }
    }

    // Talks to the Play services advertising ID service through raw binder transactions.
    private static final class AdvertisingIdProxy implements IInterface {
        private IBinder binder;

        public AdvertisingIdProxy(IBinder pBinder) {
            this.binder = pBinder;
        }

        public IBinder asBinder() {
            return this.binder;
        }

        public String getAdvertisingId() throws RemoteException {
            // Both parcels come from the shared pool and are recycled in the finally, even when
            // transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                // readException rethrows any exception the service wrote into the reply, and only
                // after that check is the string payload read.
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return id;
        }

        public boolean isLimitAdTracking(boolean paramBoolean) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limitAdTracking;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The boolean travels as an int, 1 for true and 0 for false; getAdvertisingInfo
                // always passes true.
                data.writeInt(paramBoolean ? 1 : 0);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                // Any nonzero reply counts as true, so 1 or 2 give true and 0 gives false.
                limitAdTracking = 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return limitAdTracking;
        }
    }

    private static final class BindingConnection implements ServiceConnection {
        /**
         * Makes a second getBinder call throw IllegalStateException instead of blocking forever on
         * the emptied queue.
         */
        boolean bound = false;
        /**
         * Capacity 1 holds the single binder handed from the callback thread to the waiting
         * caller.
         */
        private final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue(1);

        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // put blocks if the queue still holds a binder, for example when a second connect
                // arrives before getBinder has taken the first.
                this.binderQueue.put(service);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        public void onServiceDisconnected(ComponentName name) {
        }

        public IBinder getBinder() throws InterruptedException {
            if (this.bound) {
                throw new IllegalStateException();
            } else {
                this.bound = true;
                return (IBinder) this.binderQueue.take();
            }
        }
    }
}
