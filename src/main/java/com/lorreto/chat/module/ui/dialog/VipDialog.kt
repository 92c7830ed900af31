/*
 * Shows a non-cancelable promotional dialog: a tap on the root layout notifies confirmListener and
 * then dismisses, while a tap on the content layout only dismisses. The key listener and frame
 * background are set in init at construction, not when content is created.
 */
package com.lorreto.chat.module.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorreto.chat.R
import com.lorreto.chat.databinding.ItemCardBinding2

class VipDialog(context: Context) : BaseAlertDialog(context) {

    /**
     * Null until createContentView assigns it, and non-null-asserted only after that assignment.
     */
    private var dialogShowVipBinding: ItemCardBinding2? = null

    var confirmListener: View.OnClickListener? = null

    override fun createContentView(inflater: LayoutInflater, viewGroup: ViewGroup): View {
        dialogShowVipBinding = ItemCardBinding2.inflate(inflater, viewGroup, false)
        dialogShowVipBinding!!.rootLayout.setOnClickListener(::onConfirm)
        dialogShowVipBinding!!.contentLayout.setOnClickListener(::onClose)
        return dialogShowVipBinding!!.root
    }

    private fun onConfirm(view: View) {
        // Notify external listener if present, then dismiss
        confirmListener?.onClick(view)
        dismissDialog()
    }

    private fun onClose(view: View) {
        dismissDialog()
    }

    /**
     * Returning true consumes a first back press, and only repeat events from a held key pass
     * through.
     */
    private fun isBackPressed(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
        return i == KeyEvent.KEYCODE_BACK && event.repeatCount == 0
    }

    /**
     * Runs during construction, so the base class dialog and binding must already exist by this
     * point.
     */
    init {
        dialog.setOnKeyListener(::isBackPressed)
        binding.frameContainer.setBackgroundResource(R.drawable.a01)
    }

    override fun isCancelable(): Boolean {
        return false
    }
}
