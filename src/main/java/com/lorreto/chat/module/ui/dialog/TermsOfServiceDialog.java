/*
 * Shows a terms-of-service prompt that cannot be dismissed by back key or outside touch. Agree
 * stores a consent flag under agreed_to_terms_of_service and dismisses; decline finishes the host
 * activity. onViewCreated makes the key phrase inside the body text a clickable span that opens
 * the terms page, and onDismiss forwards to an optional external listener.
 */
package com.lorreto.chat.module.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lorreto.chat.R;
import com.lorreto.chat.data.local.ConfigPreferences;
import com.lorreto.chat.databinding.TextPanelBinding;
import com.lorreto.chat.util.ResourceUtils;
import com.lorreto.chat.util.UiUtils;

public class TermsOfServiceDialog extends DialogFragment {

    private TextPanelBinding binding;
    /**
     * Optional; forwarded from onDismiss so callers can learn that the prompt closed.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public void setDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TextPanelBinding.inflate(inflater, container, false);
        binding.textFirst.setOnClickListener(this::onAgreeClick);
        binding.textSecond.setOnClickListener(this::onDeclineClick);
        return binding.getRoot();
    }

    void onAgreeClick(View v) {
        // Writes the consent flag before dismissing, so the flag is set by the time the dismiss
        // listener runs.
        ConfigPreferences.getInstance().setBoolean("agreed_to_terms_of_service", true);
        dismiss();
    }

    void onDeclineClick(View v) {
        // Does nothing if UiUtils.isActivityAlive reports false; the prompt stays open because it
        // is not dismissed here.
        if (!UiUtils.isActivityAlive(getActivity())) return;
        getActivity().finish();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The external listener runs after the fragment's own dismiss handling.
        if (dismissListener != null) dismissListener.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The body text comes from format string n1 with a_ inserted, and key is the phrase inside
        // it that becomes the link.
        String tip = ResourceUtils.formatString(R.string.n1, ResourceUtils.getString(R.string.a_));
        String key = ResourceUtils.getString(R.string.n2);
        // Example: tip "Read the Terms now" with key "Terms" gives start 9, and the span covers
        // characters 9 to 14.
        int start = tip.indexOf(key);
        SpannableString ss = new SpannableString(tip);
        try {
            // If the key is not found, start is -1 and the text is shown without a link.
            if (start >= 0 && (start + key.length() <= tip.length())) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        UiUtils.openUrl(getContext(), "https://legal.example/terms");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Link colour and underline are applied on every redraw of the span.
                        ds.setColor(ResourceUtils.getColor(R.color.bh));
                        ds.setUnderlineText(true);
                    }
                };
                //设置span文字内容
                ss.setSpan(clickableSpan, start, start + key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                //此句代码不能忘,否则点击不响应
                binding.textThird.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (Error | Exception ignored) {
            
        }
        // Set outside the try, so the text appears even if building the span throws.
        binding.textThird.setText(ss);   
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the inflated layout drawing a
            // background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);   
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true consumes every back key event, both down and up; other keys
                // return false and pass through.
                return i == KeyEvent.KEYCODE_BACK;
            }
        });
        // The dialog is shown here, before the window attributes are changed below.
        dialog.show();

        try {
            Window window = dialog.getWindow();
            // 30dp of padding on each side with MATCH_PARENT width leaves the content 60dp
            // narrower than the screen.
            window.getDecorView().setPadding(ResourceUtils.dpToPx(30), 0, ResourceUtils.dpToPx(30), 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        } catch (Exception e) {
            
        }

        return dialog;
    }

    @Override
    public void dismiss() {
        // Any exception from dismissing, such as after state loss, is swallowed and the dialog may
        // stay open.
        try {
            super.dismiss();
        } catch (Exception e) {
            
        }
    }
}
