/*
 * Builds a two-action alert dialog on BaseAlertDialog where titleText confirms and footerText
 * cancels. Unlike the other pair dialogs, each click first closes the dialog and only then
 * notifies the listener.
 */
package com.lorreto.chat.module.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorreto.chat.databinding.ThreeTextBinding;

/**
 * 两个动作
 */
public class ActionPairDismissDialog extends BaseAlertDialog {

    /**
     * Optional callback; with null, a click still dismisses the dialog.
     */
    public ActionPairDismissListener listener;

    public ActionPairDismissDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        ThreeTextBinding binding = ThreeTextBinding.inflate(inflater, container, false);
        binding.titleText.setOnClickListener(this::onConfirmClick);
        binding.footerText.setOnClickListener(this::onCancelClick);
        return binding.getRoot();
    }

    void onCancelClick(View v) {
        // Dismissal comes before the callback, so the dialog is already closing when onCancel
        // runs; dismissDialog does nothing if it is not showing.
        dismissDialog();
        if (listener != null) listener.onCancel(v);
    }

    void onConfirmClick(View v) {
        dismissDialog();
        if (listener != null) listener.onConfirm(v);
    }

    public void setListener(ActionPairDismissListener listener) {
        this.listener = listener;
    }

    public interface ActionPairDismissListener {
        void onConfirm(View v);
        void onCancel(View v);
    }
}
