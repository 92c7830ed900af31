/*
 * Static helpers shared by screens: sizing views around the status bar, measuring the screen and
 * text, and showing, hiding and sizing the soft keyboard. They also launch URLs and the Play Store
 * and show two non-cancelable dialogs. Status bar height comes from the platform dimension, with
 * an app dimension as fallback, and both status-bar sizing helpers use it. Keyboard height is
 * saved to and read from ConfigPreferences under one key, with a floor applied on reads. Several
 * helpers catch and print failures instead of throwing.
 */
package com.lorreto.chat.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lorreto.chat.R;
import com.lorreto.chat.app.AppState;
import com.lorreto.chat.data.local.ConfigPreferences;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Field;

/**
 * User Interface Utility Functions
 */
public final class UiUtils {

    /**
     * Set TextView drawable to LeftDrawable
     *
     * @param textView    TextView to set a new LeftDrawable
     * @param drawableRes cannot be 0
     */
    public static void setLeftDrawable(@NonNull TextView textView,
                                       int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(),
                drawableRes);
        // setCompoundDrawables draws with the bounds exactly as set. Without setting them to the
        // intrinsic size first, the drawable would have empty bounds and not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null,
                null, null);
    }

    /**
     * Apply correct padding to reserve space for Status Bar
     */
    public static void applyStatusBarPadding(View view) {
        int horizontalPadding = ResourceUtils.getDimensionPixelSize(R.dimen.fu);
        int statusBarHeight = getStatusBarHeight(view.getContext());

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Adds the status bar height to the current height, so the content keeps its room below
        // the padded top. Each call adds the height again.
        layoutParams.height += statusBarHeight;
        view.setLayoutParams(layoutParams);
        // Top padding equals the status bar height and the sides use the app dimension. Any
        // existing bottom padding is replaced with 0.
        view.setPadding(horizontalPadding, statusBarHeight, horizontalPadding,
                0);
    }

    public static void setViewHeightToStatusBar(View view) {

        int statusBarHeight = getStatusBarHeight(AppState.getAppContext());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Replaces the height outright, unlike applyStatusBarPadding, which adds to it.
        layoutParams.height = statusBarHeight;
        view.setLayoutParams(layoutParams);
    }

    public static boolean isActivityAlive(Activity activity) {
        // Together, isDestroyed and isFinishing cover both an activity already torn down and one
        // that is closing.
        return null != activity && !activity.isDestroyed()
                && !activity.isFinishing();
    }

    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        // Unwraps context wrappers, such as themed ones, until an Activity is found. A chain that
        // ends in a non-wrapper gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static long getTextAsLong(TextView textView) {

        @Nullable CharSequence text = textView.getText();
        try {
            // Empty text gives -1 and unparsable text such as "12a" gives 0, so callers can tell
            // the two cases apart.
            if (TextUtils.isEmpty(text)) {
                return -1;
            }
            return Long.parseLong(String.valueOf(text));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public static boolean isRtlLayout() {
        // Direction follows the user locale, or the system locale when none is saved.
        return TextUtils
                .getLayoutDirectionFromLocale(LocaleManager.getInstance().getUserLocale()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static int getScreenWidth(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(@NonNull Context context) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            // getRealMetrics includes the system bar areas. If anything here throws, the
            // resources' display metrics are used instead.
            wm.getDefaultDisplay().getRealMetrics(metrics);
            return metrics.heightPixels;
        } catch (Exception e) {

            return context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    public static int getStatusBarHeight(@NonNull Context context) {
        int statusBarHeight = 0;
        Resources resources = context.getResources();
        // Looks up the platform's own dimension by name; an id of 0 means it was not found.
        int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen",
                "android");

        if (statusBarHeightId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId);
        }

        if (statusBarHeight == 0) {

            // Falls back to the app's dimension when the lookup fails or yields 0.
            statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.no);
        }

        return statusBarHeight;
    }

    public static int getActivityScreenHeight(@NonNull Activity activity) {
        Point banner = new Point();
        // getSize reports the area available to the app, which can be smaller than the real height
        // from getScreenHeight.
        activity.getWindowManager().getDefaultDisplay()
                .getSize(banner);
        return banner.y;
    }

    public static void disposeQuietly(Disposable disposable) {
        // Skips a null or already disposed subscription, so this may be called repeatedly.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static void openUrl(Context context, String url) {

        try {
            // NEW_TASK lets a non-Activity context start the viewer. Any failure, such as no app
            // able to open the url, is printed and ignored.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void openInPlayStore(Context context, Uri uri) {

        Intent goToMarket = null;

        // Takes the Play Store app's launch intent and points it at the given uri, so the store
        // itself opens it.
        goToMarket = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");

        if (goToMarket != null) {
            goToMarket.setData(uri);
            goToMarket.setAction(Intent.ACTION_VIEW);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else { // if no Google Play Store app is present on device
            goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        }

        // Starting only when some activity resolves avoids an exception when no app can view the
        // uri.
        if (goToMarket.resolveActivity(context.getPackageManager()) != null) { // check if intent resolves
            context.startActivity(goToMarket);
        }
    }

    public static void enableImmersiveMode(Activity activity) {
        try {
            // Sticky immersive mode hides the status and navigation bars. A swipe shows them
            // briefly, and they hide again.
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(flags);
        } catch (Exception ex) {

        }

    }

    /**
     * Get the height of certain text on screen
     *
     * @param paint text paint
     * @return the height of certain text on screen
     */
    public static float getTextHeight(TextPaint paint) {
        if (null == paint) {
            throw new NullPointerException("textPaint is null");
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Bottom minus top spans the font's full vertical extent, not just one glyph's.
        return fm.bottom - fm.top;

    }

    public static int getTextWidth(Paint paint, String str) {
        if (null == paint || null == str) {
            throw new NullPointerException("paint or s is null");
        }
        int iRet = 0;
        int len = str.length();
        if (len > 0) {

            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                // Each character's width is rounded up before summing. Widths 3.2 and 4.0 give 4 +
                // 4 = 8 rather than 7.
                iRet += (int) Math.ceil(widths[j]);
            }

        }
        return iRet;
    }

    public static boolean containsView(ViewGroup parent, View child) {
        if (null == parent || null == child) {
            throw new NullPointerException(
                    "parent view group or child view is null");
        }

        // A view counts as containing itself. Otherwise only direct children are checked, not
        // deeper descendants.
        if (parent == child) {
            return true;
        }

        int count = parent.getChildCount();
        for (int i = 0; i < count; ++i) {
            if (parent.getChildAt(i) == child) {
                return true;
            }
        }

        return false;
    }

    public static void fixInputMethodLeak(Context destContext) {

        if (null == destContext) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (null == imm) {

            return;
        }

        // These InputMethodManager fields can keep references to views. Fields whose view belongs
        // to destContext are cleared by reflection.
        String[] fieldNames = { "mCurRootView", "mServedView",
                "mNextServedView", "mLastSrvView" };

        for (String fieldName : fieldNames) {
            try {
                // A field absent on this platform throws here; the catch prints it and the loop
                // moves to the next name.
                Field field = imm.getClass().getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object value = field.get(imm);
                if (value instanceof View) {
                    View servedView = (View) value;
                    if (servedView.getContext() == destContext) {
                        field.set(imm, null);
                    } else {
                        // A field holding a view from another context ends the whole method,
                        // leaving the remaining field names unchecked.
                        return;
                    }

                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static void saveSoftInputHeight(int softInputHeight) {
        if (softInputHeight > 0) {
            int savedHeight = ConfigPreferences.getInstance()
                    .getInt("message_soft_input_height");
            // Writes only when the height differs from the saved one. Zero or negative input is
            // never stored.
            if (savedHeight <= 0 || savedHeight != softInputHeight) {
                ConfigPreferences.getInstance().setInt(
                        "message_soft_input_height",
                        softInputHeight);
            }
        }
    }

    public static int getSoftInputHeight(String type) {

        int savedHeight = ConfigPreferences.getInstance()
                .getInt("message_soft_input_height");

        // The saved height is floored at 250dp, or 288dp for the "video_input" type. So a missing
        // or small saved value still yields a usable panel height.
        int minSoftInputHeight = ResourceUtils.dpToPx(250f);

        if (TextUtils.equals(type, "video_input")) {

            minSoftInputHeight = ResourceUtils.dpToPx(288f);
        }

        return Math.max(savedHeight, minSoftInputHeight);
    }

    public static void showSoftInput(Context context, View view) {

        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {

                // A null context, view or manager makes this a silent no-op.
                imm.showSoftInput(view, 0);

            }

        }

    }

    public static void hideSoftInput(Context context, View view) {

        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null && null != view) {
                // Hiding goes through the view's window token. Nothing happens when the view is
                // null.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

        }

    }

    public static void showCloseableDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.bp, null,
                false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.a01);
        // The dialog cannot be closed by back or outside taps, so the button in the layout is the
        // only way to dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        view.findViewById(R.id.gz).setOnClickListener(
                view1 -> dismissDialog(dialog, view1));

    }

    private static void dismissDialog(AlertDialog dialog, View view) {

        dialog.dismiss();
    }

    public static void showMessageDialog(Context context, String messageString) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.bf, null, false);
        TextView messageText = view.findViewById(R.id.a3x);
        messageText.setText(messageString);
        // This button ends the process through exitApp instead of just closing the dialog.
        view.findViewById(R.id.gz).setOnClickListener(UiUtils::exitApp);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.a01);
        dialog.setCancelable(false);
        dialog.show();

    }

    private static void exitApp(View view) {
        // System.exit(0) ends the whole process, including any other open screens.
        System.exit(0);

    }

}
