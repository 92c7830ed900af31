/*
 * Shows a content layout inside a BaseAlertDialog. Tapping the root runs an optional caller
 * listener and then dismisses; tapping the actions layout only dismisses. Back key presses are
 * consumed, and isCancelable returns false.
 */
package com.lorreto.chat.module.ui.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorreto.chat.R
import com.lorreto.chat.databinding.ListItemBinding2

class VipFaceDialog(context: Context) : BaseAlertDialog(context) {

    private var clickListener: View.OnClickListener? = null
    /**
     * Shadows the base class's binding, which is why init reaches the base container through
     * super.binding.
     */
    private var binding: ListItemBinding2? = null

    init {
        dialog.setOnKeyListener { _, keyCode, event -> isBackPress(keyCode, event) }

        //set background
        super.binding.frameContainer.setBackgroundResource(R.drawable.a01)
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup): View {
        binding = ListItemBinding2.inflate(inflater, parent, false)
        // The listener is read at tap time, so one set later through setClickListener still
        // applies.
        binding?.rootLayout?.setOnClickListener { v -> onConfirmClick(v) }
        binding?.actionsLayout?.setOnClickListener { v -> onCancelClick(v) }
        return binding?.root!!
    }

    private fun onConfirmClick(v: View) {
        clickListener?.onClick(v)
        dismissDialog()
    }

    private fun onCancelClick(v: View) {
        dismissDialog()
    }

    fun setClickListener(listener: View.OnClickListener?) {
        this.clickListener = listener
    }

    // consumes the first back key press so the dialog stays open
    private fun isBackPress(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true marks the event handled; repeatCount 0 matches the initial down and up of
        // every back press.
        return keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0
    }

    override fun isCancelable(): Boolean {
        return false
    }
}
