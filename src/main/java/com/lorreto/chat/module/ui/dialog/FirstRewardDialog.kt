/*
 * Shows a full-screen, non-cancelable reward dialog carrying a gem amount, opened through the two
 * companion entry points. showOnce checks the account balance and a stored preference flag, and
 * createContentView sets that same flag, so the once-only check depends on content creation having
 * run. The title is formatted with the amount after the base showFullScreen call returns, which
 * assumes the lateinit content binding has been assigned by then.
 */
package com.lorreto.chat.module.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorreto.chat.R
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.databinding.ChatItemBinding2
import com.lorreto.chat.util.ResourceUtils

class FirstRewardDialog private constructor(
    private val amount: Long,
    context: Context
) : BaseAlertDialog(context) {

    private lateinit var dialogFaceVipBinding: ChatItemBinding2

    var confirmListener: View.OnClickListener? = null
        private set

    override fun createContentView(inflater: LayoutInflater, viewGroup: ViewGroup): View {
        // Mark the reward dialog as shown so it is not prompted again.
        ConfigPreferences.getInstance().setBoolean("first_show_reward_dialog", true)

        dialogFaceVipBinding = ChatItemBinding2.inflate(inflater, viewGroup, false)
        dialogFaceVipBinding.container.setOnClickListener(::onConfirm)
        // Returning true consumes the key, so a first back press is swallowed and only auto-repeat
        // events from a held key pass on.
        dialog.setOnKeyListener(::isBackPressed)

        // This is the base class binding, not the content binding, so the background goes on the
        // outer frame.
        binding.frameContainer.setBackgroundResource(R.drawable.a01)
        dialogFaceVipBinding.avatarImage.setOnClickListener(::onClose)
        return dialogFaceVipBinding.root
    }

    override fun showFullScreen() {
        super.showFullScreen()
        dialogFaceVipBinding.titleText.text = ResourceUtils.formatString(
            R.string.lr,
            amount
        )
    }

    override fun isCancelable(): Boolean {
        return false
    }

    private fun onConfirm(view: View) {
        // Notify external listener if present, then dismiss
        confirmListener?.onClick(view)
        dismissDialog()
    }

    private fun onClose(view: View) {
        dismissDialog()
    }

    private fun isBackPressed(
        di: DialogInterface, i: Int, event: KeyEvent
    ): Boolean {
        // Example: KEYCODE_BACK with repeatCount 0 gives true (consumed), the same key with
        // repeatCount 2 gives false, and any other key gives false.
        return i == KeyEvent.KEYCODE_BACK && event.repeatCount == 0
    }

    companion object Launcher {
        fun showOnce(context: Context) {
            val reward = AccountManager.instance.gemsBalance
            // A zero balance returns before the flag is read or written, so a later call with a
            // nonzero balance can still show the dialog.
            if (reward == 0L) {
                return
            }
            val already = ConfigPreferences.getInstance()
                .getBoolean("first_show_reward_dialog")
            if (already) return

            FirstRewardDialog(reward, context).showFullScreen()
        }

        /**
         * Skips the once-only flag check entirely, and a null or zero amount returns without
         * showing anything.
         */
        fun showForUser(amount: Long?, context: Context) {
            if (amount == 0L || amount == null) return
            FirstRewardDialog(amount, context).showFullScreen()
        }
    }

}
