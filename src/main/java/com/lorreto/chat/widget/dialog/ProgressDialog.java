package com.lorreto.chat.widget.dialog;

import android.content.Context;

/**
 * The activity-wide progress dialog: a {@link LoadingDialog} shown or hidden by one flag.
 */
public class ProgressDialog extends LoadingDialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    public void setShowing(boolean showing) {
        if (showing) {
            if (!isShowing()) {
                show();
            }
        } else if (isShowing()) {
            dismiss();
        }
    }
}
