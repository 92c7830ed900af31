/*
 * Wraps an appcompat AlertDialog whose view is a shared frame layout, with each subclass supplying
 * the inner content through createContentView, called once from this constructor. The frame's
 * divider view closes the dialog when isCancelable is true, and the three protected hooks set
 * cancel behaviour and background. Callers then use showFullScreen, isShowing and dismissDialog on
 * the shared dialog.
 */
package com.lorreto.chat.module.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.lorreto.chat.databinding.FrameBinding2;

public abstract class BaseAlertDialog {

    public AlertDialog dialog;

    public Context context;

    public FrameBinding2 binding;

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    public BaseAlertDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        // These hooks run during construction, so overrides must return constants and not depend
        // on subclass fields.
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        dialog.setCancelable(isCancelable());
        LayoutInflater inflater = LayoutInflater.from(context);

        binding = FrameBinding2.inflate(inflater, null, false);
        binding.divider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancelable()) {
                    dismissDialog();
                }
            }
        });
        // Setting even a null listener makes the container clickable, so taps on the content are
        // consumed by it and are not passed on.
        binding.frameContainer.setOnClickListener(null);
        // Subclass content is built here, inside the superclass constructor, before any subclass
        // field initializers or constructor bodies run.
        binding.frameContainer.addView(createContentView(inflater, binding.frameContainer));
        if (hasTransparentBackground()) {
            binding.frameContainer.setBackground(null);
        }

        dialog.setView(binding.getRoot());
    }

    public void dismissDialog() {
        // Not showing means nothing to do; the two exception types from dismiss are dropped so
        // callers can dismiss without checking window state first.
        if (dialog == null || !dialog.isShowing()) return;
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException | IllegalStateException e) {
            
        }
    }

    public boolean isShowing() {
        if (dialog == null) return false;
        return dialog.isShowing();
    }

    /**
     * The dialog is shown before its window attributes are changed; width and height become
     * MATCH_PARENT, decor padding is zeroed and an empty ColorDrawable replaces the window
     * background so the frame fills the screen. Any failure is ignored.
     */
    public void showFullScreen() {
        try {
            if (dialog != null) {
                dialog.show();
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(layoutParams);
                dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            }
        } catch (Exception e) {
            
        }
    }

    /**
     * Default true clears frameContainer's background after the content is added.
     */
    protected boolean hasTransparentBackground() {
        return true;
    }

    protected boolean isCancelable() {
        return true;
    }

    protected boolean isCanceledOnTouchOutside() {

        return true;
    }
}
