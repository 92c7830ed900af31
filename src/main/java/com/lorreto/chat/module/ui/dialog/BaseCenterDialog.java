/*
 * Dialog fragment with a fixed two-button layout where valueTwoView cancels and valueThreeView
 * confirms, and both close the fragment with state loss allowed. Confirm calls mClickListener
 * first. Subclasses fill the body in initViews, which runs once the binding exists, and onStart
 * sizes the window each time the fragment starts.
 */
package com.lorreto.chat.module.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.lorreto.chat.app.AppState;
import com.lorreto.chat.databinding.StatsItemBinding;
import com.lorreto.chat.module.base.BaseDialogFragment;
import com.lorreto.chat.util.ResourceUtils;
import com.lorreto.chat.util.UiUtils;

public class BaseCenterDialog extends BaseDialogFragment {

    public StatsItemBinding dialogBaseCenterBinding;
    /**
     * Only the confirm button uses this; cancel never calls it.
     */
    public View.OnClickListener mClickListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setStyle();
        dialogBaseCenterBinding = StatsItemBinding.inflate(inflater, container, false);
        dialogBaseCenterBinding.valueTwoView.setOnClickListener(v -> {onCancelClick(v);});
        dialogBaseCenterBinding.valueThreeView.setOnClickListener(v -> {onConfirmClick(v);});
        //点击其他地方不会dismiss
        setCancelable(false);

        // Called after the binding is assigned, so overrides may use dialogBaseCenterBinding.
        initViews();
        return dialogBaseCenterBinding.getRoot();
    }

    public void initViews(){

    }

    /**
     * 取消按钮被点击
     */
    private void onCancelClick(View v){
        dismissAllowingStateLoss();
    }

    /**
     * 确定按钮被点击
     */
    private void onConfirmClick(View v){
        // The listener runs before the dismiss, while the dialog is still attached.
        if (mClickListener != null){
            mClickListener.onClick(v);
        }
        dismissAllowingStateLoss();
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The window exists only once the dialog is created, so sizing waits for onStart.
        if (dialog != null && dialog.getWindow() != null) {
            // Leaves 36dp on each side; on a 1080px-wide screen at density 3, 36dp is 108px,
            // giving 1080 - 216 = 864px.
            int width = UiUtils.getScreenWidth(AppState.getAppContext()) - ResourceUtils.dpToPx(36) * 2;
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
