/*
 * Builds a two-action alert dialog on BaseAlertDialog: createContentView inflates the layout,
 * routes taps on secondText to onConfirm and taps on fourthText to onCancel. Neither handler
 * dismisses the dialog, so closing it is left to the listener or to the base dialog's outside-tap
 * handling.
 */
package com.lorreto.chat.module.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorreto.chat.databinding.LabelsBinding;

/**
 * 两个按钮
 */
public class ActionPairAltDialog extends BaseAlertDialog {

    /**
     * Optional callback; while it is null, both buttons do nothing.
     */
    public ActionPairAltListener listener;

    public ActionPairAltDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Runs inside the BaseAlertDialog constructor, before this constructor's body, so the
        // listener can only be supplied afterwards through setListener.
        LabelsBinding binding = LabelsBinding.inflate(inflater, container, false);
        binding.secondText.setOnClickListener(this::onConfirmClick);
        binding.fourthText.setOnClickListener(this::onCancelClick);
        return binding.getRoot();
    }

    void onCancelClick(View v) {
        if (listener != null) listener.onCancel(v);
    }

    void onConfirmClick(View v) {
        if (listener != null) listener.onConfirm(v);
    }

    public void setListener(ActionPairAltListener listener) {
        this.listener = listener;
    }

    public interface ActionPairAltListener {

        void onConfirm(View v);

        void onCancel(View v);
    }
}
