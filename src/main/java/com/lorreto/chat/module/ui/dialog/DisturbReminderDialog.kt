/*
 * Inflates a two-action confirmation dialog from a data-binding layout and reports only the
 * confirming tap to the external listener. Both taps close the dialog first, and a cancel tap
 * produces no callback at all.
 */
package com.lorreto.chat.module.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.lorreto.chat.R
import com.lorreto.chat.databinding.ItemTitleBinding

class DisturbReminderDialog(context: Context) : BaseAlertDialog(context) {

    /**
     * Optional; if left null, a confirm tap still dismisses the dialog but notifies nobody.
     */
    var listener: OnDisturbConfirmListener? = null

    override fun createContentView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup
    ): View {
        val dialogDisturbReminderBinding = DataBindingUtil.inflate<ItemTitleBinding>(
            layoutInflater,
            R.layout.bn,
            viewGroup,
            false
        )
        // The icon view acts as cancel and the subtitle view as confirm.
        dialogDisturbReminderBinding.iconView.setOnClickListener(::onCancel)
        dialogDisturbReminderBinding.subtitleView.setOnClickListener(::onConfirm)
        return dialogDisturbReminderBinding.root
    }

    private fun onConfirm(view: View) {
        dismissDialog()
        listener?.onConfirm(view)
    }

    private fun onCancel(view: View) {
        dismissDialog()
    }

    interface OnDisturbConfirmListener {
        fun onConfirm(view: View)
    }
}
