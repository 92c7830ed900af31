/*
 * Alert dialog on BaseAlertDialog with a text field, a cancel view (hintText) and a submit view
 * (actionText). Submit trims the text and ignores empty input; otherwise it dismisses and hands
 * the trimmed string to the listener. Cancel dismisses and notifies.
 */
package com.lorreto.chat.module.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorreto.chat.databinding.SearchBarBinding;

public class InputDialog extends BaseAlertDialog {

    /**
     * Assigned in createContentView during the superclass constructor; it has no initializer, so
     * that value is not reset afterwards.
     */
    private SearchBarBinding binding6;
    private InputDialogListener listener;

    public InputDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        binding6 = SearchBarBinding.inflate(inflater, container, false);
        binding6.hintText.setOnClickListener(this::onCancelClick);
        binding6.actionText.setOnClickListener(this::onSubmitClick);
        return binding6.getRoot();
    }

    public void onSubmitClick(View v) {
        // Input is trimmed; for example "  hi " becomes "hi", while "   " becomes "" and the next
        // line returns with the dialog still open.
        String input = binding6.inputText.getText().toString().trim();
        if (TextUtils.isEmpty(input)) return;
        dismissDialog();
        // The listener receives the trimmed string, never the raw field text.
        if (listener != null) listener.onSubmit(v, input);
    }

    public void onCancelClick(View v) {
        // Dismisses before the callback, as submit does.
        dismissDialog();
        if (listener != null) listener.onCancel(v);
    }

    public void setListener(InputDialogListener listener) {
        this.listener = listener;
    }

    public interface InputDialogListener {

        void onSubmit(View v, String input);

        void onCancel(View v);
    }
}
