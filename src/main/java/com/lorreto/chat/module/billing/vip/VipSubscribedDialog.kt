/*
 * Shows a dialog that cannot be cancelled and closes only when its subtitle view is tapped. The
 * dialog is centred and sized in onStart, and the dismissal is passed on to an optional listener
 * that the caller sets.
 */
package com.lorreto.chat.module.billing.vip

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.databinding.SimpleLabelBinding
import com.lorreto.chat.module.base.BaseDialogFragment
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils

class VipSubscribedDialog : BaseDialogFragment() {
    private lateinit var vipSubscribeLayoutBinding: SimpleLabelBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back presses and outside touches are ignored, which leaves the subtitle tap as the way
        // out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setStyle()
        // onStart runs after this and sets another animation style, so the style set there
        // replaces this one.
        if (dialog != null && dialog!!.window != null && dialog!!.window!= null) {
            dialog!!.window!!.setWindowAnimations(R.style.ye)
        }
        vipSubscribeLayoutBinding = SimpleLabelBinding.inflate(inflater, container, false)
        return vipSubscribeLayoutBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismissAllowingStateLoss lets the tap close the dialog even after the host has saved its
        // state.
        vipSubscribeLayoutBinding.subtitleView.setOnClickListener(View.OnClickListener { dismissAllowingStateLoss() })
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null && dialog!!.window != null && dialog!!.window!= null) {
            dialog!!.window!!.setGravity(Gravity.CENTER)
            dialog!!.window!!.setWindowAnimations(R.style.g1)
            // The width is the screen width minus ResourceUtils.dpToPx(40f), and the height wraps
            // the content.
            dialog!!.window!!.setLayout(
                UiUtils.getScreenWidth(AppState.getAppContext()) - ResourceUtils.dpToPx(
                    40f
                ),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * The listener must be set before the dialog is dismissed, or that dismissal is not reported.
     */
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        onDismissListener = listener
    }

    /**
     * The fragment's own dismissal handling runs first, then the optional listener gets the same
     * DialogInterface.
     */
    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        if (onDismissListener != null) {
            onDismissListener!!.onDismiss(dialogInterface)
        }
    }

    private var onDismissListener: DialogInterface.OnDismissListener? = null
}
