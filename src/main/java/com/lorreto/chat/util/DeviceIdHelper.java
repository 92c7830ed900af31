/*
 * Produces a per-install device identifier, kept in a static cache and in a hidden file under the
 * app's files directory. getUdid tries the cache, then the file, and only when both are empty
 * derives a raw id and stores its MD5 hex. The raw id comes from the first valid source among the
 * telephony device id, the SIM serial, the Android id and the advertising id, with a random UUID
 * as the last resort. Because the hash is written to disk, later runs return the same value even
 * if the sources would now give another.
 */
package com.lorreto.chat.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lorreto.chat.app.AppState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.UUID;

public class DeviceIdHelper {

    private static String cachedUdid;

    public static String getUdid(Context context) {

        // A cache hit returns without touching the disk.
        if (!TextUtils.isEmpty(cachedUdid)) {
            return cachedUdid;
        }

        // readUdid gives "" when no file exists and null on a read error. Both fall through to
        // deriving a new id.
        cachedUdid = readUdid(context);
        if (!TextUtils.isEmpty(cachedUdid)) {
            return cachedUdid;
        }

        String deviceId = resolveDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        // What is stored and returned is the 32-character lowercase MD5 hex of the raw id, not the
        // raw id itself.
        cachedUdid = StringUtils.md5(deviceId);

        // Persisting lets the next process start read this value instead of resolving again.
        saveUdid(context, cachedUdid);

        return cachedUdid;
    }

    @SuppressLint("MissingPermission")
    private static String resolveDeviceId(Context context) {

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // Telephony ids are read only when READ_PHONE_STATE is granted. Any exception from
            // these calls is swallowed, and the search moves on to the Android id.
            int permissionResult = ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE);
            if (permissionResult == PackageManager.PERMISSION_GRANTED) {

                assert telephonyManager != null;
                @SuppressLint("HardwareIds") String deviceId = telephonyManager.getDeviceId();
                if (isValidId(deviceId)) {
                    return deviceId;
                }

                String simSerialNumber = telephonyManager.getSimSerialNumber();
                if (isValidId(simSerialNumber)) {
                    return simSerialNumber;
                }

            }
        } catch (Exception ex) {

        }
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (isValidId(androidId)) {
            return androidId;
        }

        String googleAdId = null;
        try {
            // getAdvertisingIdInfo blocks and throws when called on the main thread. Any failure
            // is printed and leaves googleAdId null, so the UUID fallback follows.
            @Nullable AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppState.getAppContext());
            if (null != adInfo) {
                googleAdId = adInfo.getId();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (isValidId(googleAdId)) {
            return googleAdId;
        }

        // A random UUID differs on every call, so only the saved file keeps it stable across runs.
        return UUID.randomUUID().toString();
    }

    private static boolean isValidId(String id) {

        // Rejects empty values and the literal text "null" in any letter case, for example "NULL".
        return !TextUtils.isEmpty(id) && !"null".equalsIgnoreCase(id);
    }

    /**
     * save Udid to app file's dir
     *
     * @param udid value of Udid
     * @return true if saved successfully,else false
     */
    private static boolean saveUdid(Context context, final String udid) {

        OutputStream out = null;
        Writer writer = null;
        try {
            File file = getUdidFile(context);
            out = new FileOutputStream(file);
            writer = new OutputStreamWriter(out, "UTF-8");
            writer.write(udid);
            return true;
        } catch (Exception e) {

        } finally {

            // the writer is closed first so its buffered text reaches the file
            IoUtils.closeQuietly(writer);
            IoUtils.closeQuietly(out);
        }

        return false;
    }

    /**
     * read Udid from app file's dir
     *
     * @return value of Udid,OR "" if no such a file,OR null if fail
     */
    private static String readUdid(Context context) {

        InputStream inputStream = null;
        try {
            File file = getUdidFile(context);
            // A missing file yields "", so getUdid treats the id as not yet stored rather than
            // failed.
            if (null == file || !file.exists()) {

                return "";
            }
            inputStream = new FileInputStream(file);

            // This reader uses the platform default charset while saveUdid writes UTF-8. The MD5
            // hex it stores is plain ASCII either way.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            @Nullable String value;
            while ((value = reader.readLine()) != null) {
                builder.append(value);
            }

            return builder.toString();
        } catch (Exception e) {

            return null;
        } finally {

            IoUtils.closeQuietly(inputStream);
        }
    }

    private static File getUdidFile(Context context) {

        // The folder is created on demand, so both readUdid and saveUdid can open files inside it.
        File dir = new File(context.getFilesDir(), "backups");

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return new File(dir, ".chatapp_udid");
    }
}
