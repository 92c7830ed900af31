package com.tencent.qcloud.tim.uikit.utils;

import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * Short toasts from the chat kit, shown with the app context.
 */
public class ToastUtils {

    public static void showToast(String message) {
        if (TUIKit.getContext() != null) {
            Toast.makeText(TUIKit.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
