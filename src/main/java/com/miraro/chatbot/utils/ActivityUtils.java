package com.miraro.chatbot.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Screen, keyboard, locale and picked-media helpers of the support screens.
 */
public class ActivityUtils {

    /** Request code of the storage permission asked before a picked file is read. */
    public static final int REQUEST_STORAGE = 3;

    private static Intent pendingMedia;

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * True for a touch outside the focused text field, which then gives up the keyboard.
     */
    public static boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (!(view instanceof EditText)) {
            return false;
        }
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        return !bounds.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * The picked file could not be read as a picture or video.
     */
    public static void showNoPngToast(Activity activity) {
        showToast(activity, "aihelp_media_upload_err_read");
    }

    /**
     * Shows the string of that name, formatted with the arguments, on the main thread.
     */
    public static void showToast(final Activity activity, String name, Object... args) {
        if (activity == null) {
            return;
        }
        int resId = ResourceLookup.getResId(activity, "string", name);
        if (resId == 0) {
            return;
        }
        final String text = args.length == 0 ? activity.getString(resId) : activity.getString(resId, args);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A picked file is about to be sent: the keyboard goes away.
     */
    public static void onFileSelected(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * The server's language code for a locale ("en_US" gives "en"; Chinese keeps its script:
     * "zh_CN", and "zh_TW" for Taiwan and Hong Kong).
     */
    public static String getServerLocale(String locale) {
        if (ChatUtils.isBlank(locale)) {
            return "en";
        }
        String normalized = locale.replace('-', '_');
        String[] parts = normalized.split("_");
        String language = parts[0].toLowerCase(Locale.ROOT);
        if ("zh".equals(language)) {
            String region = parts.length > 1 ? parts[1].toUpperCase(Locale.ROOT) : "CN";
            return ("TW".equals(region) || "HK".equals(region) || "HANT".equals(region)) ? "zh_TW" : "zh_CN";
        }
        return language;
    }

    /**
     * The locale of a server language code ("zh_CN" gives zh-CN, "en" gives en).
     */
    public static Locale getLocaleCode(String language) {
        if (ChatUtils.isBlank(language)) {
            return Locale.getDefault();
        }
        String[] parts = language.replace('-', '_').split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static boolean isPortrait(Activity activity) {
        return activity != null
                && activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A screen of at least 600 dp on its short side.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Opens the app's page in the store app, or on the web when no store app is installed.
     */
    public static void openAppStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ignored) {
                // no browser either
            }
        }
    }

    /**
     * A path the picked media can be read from: the file itself, the media store's file, or a
     * copy in the cache folder. Null when the uri can't be read.
     */
    public static String getFilePathFromUri(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
                String name = cursor.getString(1);
                return copyToCache(activity, uri, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(activity, uri, uri.getLastPathSegment());
    }

    private static String copyToCache(Activity activity, Uri uri, String name) {
        if (ChatUtils.isBlank(name)) {
            name = "media_" + System.currentTimeMillis();
        }
        File out = new File(activity.getCacheDir(), new File(name).getName());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the picked media once storage may be read (ChatFileUtils.handleSelectedMedia); asks
     * for the permission first where Android wants it, keeping the pick until the answer.
     */
    public static void checkStoragePermission(Activity activity, Intent data, int permissionRequestCode, int requestCode, int resultCode) {
        if (activity == null || data == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33
                && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pendingMedia = data;
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
            return;
        }
        ChatFileUtils.handleSelectedMedia(activity, data);
    }

    /**
     * The answer to the storage permission: a kept pick is read when it was granted.
     */
    public static void onStoragePermissionResult(Activity activity, boolean granted) {
        Intent data = pendingMedia;
        pendingMedia = null;
        if (data == null) {
            return;
        }
        if (granted) {
            ChatFileUtils.handleSelectedMedia(activity, data);
        } else {
            showNoPngToast(activity);
        }
    }
}
