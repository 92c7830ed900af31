/*
 * Shows a loading layout in a dialog with a transparent, vertically centred window that outside
 * touches cannot dismiss. Pressing back while it is showing closes it and also finishes the FAQ
 * activity registered with ChatViewManager, if there is one.
 */
package com.miraro.chatbot.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.utils.ResourceLookup;
import com.miraro.chatbot.view.ChatViewManager;

/**
 * Loading Dialog
 */
public class LoadingDialog extends Dialog {

    private Context context;

    public LoadingDialog(Context context) {
        // Without an explicit theme, the style named aihelp_WinDialog is looked up at runtime.
        this(context, ResourceLookup.getStyleId(context, "aihelp_WinDialog"));
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        View viewLoading = LayoutInflater.from(this.context)
                .inflate(ResourceLookup.getLayoutId(this.context, "aihelp_progress_loading_view"), null);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setGravity(Gravity.CENTER_VERTICAL);
        }
        // Touches outside leave the dialog open, so the back key handled below is the user's way
        // out.
        setCanceledOnTouchOutside(false);
        setContentView(viewLoading);
    }

    public void showLoading(String msg) {
        show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing()) {
                dismiss();
                FAQActivity faqActivity = ChatViewManager.getFaqActivity();
                if (faqActivity != null) {
                    faqActivity.finish();
                }
            }
        }
        // The event still reaches the base Dialog handling after the custom dismissal.
        return super.onKeyDown(keyCode, event);
    }
}
