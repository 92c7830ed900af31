/*
 * Builds a two-action alert dialog on BaseAlertDialog whose layout's textSecond view confirms and
 * textFourth view cancels. Both clicks are only forwarded to the listener, and neither click
 * closes the dialog itself.
 */
package com.lorreto.chat.module.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorreto.chat.databinding.TextQuadBinding;

/**
 * 两个按钮
 */
public class ActionPairDialog extends BaseAlertDialog {

    /**
     * Optional callback; a null value turns both buttons into no-ops.
     */
    public ActionPairListener listener;

    public ActionPairDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Called from the superclass constructor, so no subclass state is available here yet; the
        // listener has to be set after construction.
        TextQuadBinding binding = TextQuadBinding.inflate(inflater, container, false);
        binding.textSecond.setOnClickListener(this::onConfirmClick);
        binding.textFourth.setOnClickListener(this::onCancelClick);
        return binding.getRoot();
    }

    void onCancelClick(View v) {
        if (listener != null) listener.onCancel(v);
    }

    void onConfirmClick(View v) {
        if (listener != null) listener.onConfirm(v);
    }

    public void setListener(ActionPairListener listener) {
        this.listener = listener;
    }

    public interface ActionPairListener {
        void onConfirm(View v);
        void onCancel(View v);
    }
}
