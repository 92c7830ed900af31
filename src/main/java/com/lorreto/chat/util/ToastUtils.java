/*
 * Shows centered toasts while keeping one toast object and its last text in static fields, so
 * repeated calls reuse that toast instead of stacking new ones. The resource overloads resolve the
 * text first, and every path goes through show3.
 */
package com.lorreto.chat.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    private static Toast currentToast;
    private static String lastMessage;

    public static void showLong(Context context, String message) {
        show3(context, message, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int msgResId) {
        String msg;

        // If the id cannot be resolved, the number itself is shown as the text.
        try {
            msg = context.getString(msgResId);
        } catch (Exception e) {
            e.printStackTrace();
            msg = "" + msgResId;
        }

        show3(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, int msgResId) {
        String msg;
        try {
            msg = context.getString(msgResId);
        } catch (Exception e) {
            e.printStackTrace();
            msg = "" + msgResId;
        }

        show3(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String message) {
        show3(context, message, Toast.LENGTH_SHORT);
    }

    private static void show3(Context context, String message, int duration) {
        if (context != null) {
            try {
                // A null message is shown as the text "null" and compared against lastMessage as
                // that text.
                if (message == null)
                    message = "null";

                // The first call creates the toast on the application context, so the static field
                // holds that context rather than the caller's. Later calls change the text only
                // when the message differs from lastMessage, then show the toast again.
                if (currentToast == null) {
                    lastMessage = message;

                    currentToast = Toast.makeText(
                            context.getApplicationContext(),
                            lastMessage,
                            duration);
                    currentToast.setGravity(Gravity.CENTER, 0, 0);
                    currentToast.show();
                } else {
                    if (message.equals(lastMessage)) {
                        currentToast.setGravity(Gravity.CENTER, 0, 0);
                        currentToast.show();
                    } else {
                        lastMessage = message;
                        currentToast.setText(message);
                        currentToast.setGravity(Gravity.CENTER, 0, 0);
                        currentToast.show();
                    }
                }
            } catch (Exception e) {
                // Fallback when showing fails, for example on a thread without a Looper: the toast
                // is shown from the main thread.
                final String text = message;
                // The fallback makes a fresh short toast with the caller's context and leaves
                // currentToast and lastMessage unchanged.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
            }
        }
    }
}
