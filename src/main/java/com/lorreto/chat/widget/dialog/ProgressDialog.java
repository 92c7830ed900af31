package com.lorreto.chat.widget.dialog;

import android.content.Context;

/**
 * The activity-wide progress dialog: a {@link LoadingDialog} shown until the activity hides it
 * (PitpatBaseActivity.hideProgress). Its flag says whether the user may cancel it: the deep links
 * and the support chat show it uncancelable (false) while they load, a purchase cancelable (true).
 */
public class ProgressDialog extends LoadingDialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    public void setShowing(boolean cancelable) {
        setCancelable(cancelable);
        if (!isShowing()) {
            show();
        }
    }
}
