/*
 * Builds a MaterialDialog from a PromptConfig. It fills a custom layout with an optional title,
 * subtext and remote image, and adds up to three buttons. Each configured button opens its own
 * call-to-action URL, and the positive one can also copy text to the clipboard. A blocker config
 * makes the dialog non-cancelable and keeps it open after button taps. showIfNewVersion compares
 * the config version with one stored in ConfigPreferences to decide whether to show it.
 */
package com.lorreto.chat.module.ui.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.view.SimpleDraweeView
import com.lorreto.chat.R
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.data.model.other.PromptConfig
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.UiUtils

class PromptDialog(private val context: Context, private val config: PromptConfig) {

    private val dialog: MaterialDialog

    init {
        val builder = MaterialDialog.Builder(context)
        builder.customView(R.layout.h6, false)
        builder.backgroundColor(Color.WHITE)
        // Blocker prompts can't be dismissed with back or an outside tap.
        builder.cancelable(!config.isBlocker)
        // With auto-dismiss off, button taps never close the dialog by themselves; the click
        // handlers dismiss only non-blocker prompts.
        builder.autoDismiss(false)

        if (config.showPositiveButton) {
            builder.positiveText(config.positiveText)
            if (!TextUtils.isEmpty(config.positiveButtonColor)) {
                // Color.parseColor accepts strings such as "#FF3366" and throws
                // IllegalArgumentException on text it can't parse, which would surface from this
                // constructor.
                builder.positiveColor(Color.parseColor(config.positiveButtonColor))
            }
            builder.onPositive { dialog, action -> onPositiveClick(dialog, action) }
        }

        if (config.showNegativeButton) {
            builder.negativeText(config.negativeText)
            if (!TextUtils.isEmpty(config.negativeButtonColor)) {
                builder.negativeColor(Color.parseColor(config.negativeButtonColor))
            }
            builder.onNegative { dialog, action -> onNegativeClick(dialog, action) }
        }

        if (config.showNeutralButton) {
            builder.neutralText(config.neutralText)
            if (!TextUtils.isEmpty(config.neutralButtonColor)) {
                builder.neutralColor(Color.parseColor(config.neutralButtonColor))
            }
            builder.onNeutral { dialog, action -> onNeutralClick(dialog, action) }
        }

        dialog = builder.build()
        val customView = dialog.customView

        // The custom view is read only after build(). TextUtils.isEmpty treats null as empty, so a
        // null or empty title hides its view.
        val textView: TextView? = customView?.findViewById(R.id.wt)
        if (TextUtils.isEmpty(config.title)) {
            textView?.visibility = View.GONE
        } else {
            textView?.text = config.title
        }

        val textView2: TextView? = customView?.findViewById(R.id.ws)
        if (TextUtils.isEmpty(config.subText)) {
            textView2?.visibility = View.GONE
        } else {
            textView2?.text = config.subText
        }

        val uriImageView: SimpleDraweeView? = customView?.findViewById(R.id.wr)
        if (TextUtils.isEmpty(config.imageUrl)) {
            uriImageView?.visibility = View.GONE
        } else {
            uriImageView?.visibility = View.VISIBLE
            // The image height then follows config.imageAspectRatio, assigned as a
            // ConstraintLayout ratio string such as "16:9".
            uriImageView?.setImageURI(config.imageUrl)
            (uriImageView?.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = config.imageAspectRatio
        }
    }

    fun getConfig(): PromptConfig {
        return config
    }

    fun getContext(): Context {
        return context
    }

    /**
     * The URL opens even for blockers, whose dialog stays open; copyText is copied under the label
     * "invite" only when it is non-empty.
     */
    private fun onPositiveClick(dialog: MaterialDialog, action: DialogAction) {
        if (!config.isBlocker) {
            dialog.dismiss()
        }
        UiUtils.openUrl(context, config.positiveCallToAction)
        if (!TextUtils.isEmpty(config.copyText)) {
            ChatUtils.copyToClipboardQuietly(context.applicationContext, "invite", config.copyText)
        }
    }

    private fun onNegativeClick(dialog: MaterialDialog, action: DialogAction) {
        if (!config.isBlocker) {
            dialog.dismiss()
        }
        UiUtils.openUrl(context, config.negativeCallToAction)
    }

    private fun onNeutralClick(dialog: MaterialDialog, action: DialogAction) {
        if (!config.isBlocker) {
            dialog.dismiss()
        }
        UiUtils.openUrl(context, config.neutralCallToAction)
    }

    // shows each prompt version once; blocking prompts are always shown
    fun showIfNewVersion() {
        // Example: with 3 stored and version 4, the dialog shows and 4 is stored, so a second call
        // with version 4 does nothing unless it is a blocker. A blocker with version 2 while 5 is
        // stored still shows and writes 2 back.
        if (ConfigPreferences.getInstance().getInt("last_prompt_version") < config.version || config.isBlocker) {
            dialog.show()
            ConfigPreferences.getInstance().setInt("last_prompt_version", config.version)
        }
    }
}
