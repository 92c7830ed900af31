/*
 * A confirmation dialog that forwards confirm only when the user has typed the word delete, and
 * forwards every cancel tap unchanged. It never dismisses itself, so closing is left to the
 * listener.
 */
package com.lorreto.chat.module.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorreto.chat.databinding.ChatInputBinding2
import java.util.Locale

/**
 * A null context throws NullPointerException here through !!, before the base class is
 * constructed.
 */
class LogoutReminderDialog(context: Context?) : BaseAlertDialog(context!!) {

    private lateinit var dialogLogoutReminderBinding: ChatInputBinding2

    var listener: OnLogoutActionListener? = null

    override fun createContentView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup
    ): View {
        dialogLogoutReminderBinding = ChatInputBinding2.inflate(layoutInflater, viewGroup, false)
        dialogLogoutReminderBinding.subtitleView.setOnClickListener(::onCancel)
        dialogLogoutReminderBinding.timeView.setOnClickListener(::onConfirm)
        return dialogLogoutReminderBinding.root
    }

    private fun onConfirm(v: View) {
        val confirm = dialogLogoutReminderBinding.inputField.text.toString()
        // Case and surrounding whitespace are ignored, so " Delete " passes while "deleted" does
        // not. Locale.US keeps the lowercasing the same on every device locale.
        if (confirm.trim().lowercase(Locale.US) == "delete") {
            listener?.onConfirm(v)
        }
    }

    private fun onCancel(v: View) {
        listener?.onCancel(v)
    }

    interface OnLogoutActionListener {
        fun onConfirm(view: View)
        fun onCancel(view: View)
    }
}
