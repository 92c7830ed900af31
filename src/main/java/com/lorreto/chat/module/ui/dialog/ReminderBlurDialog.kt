/*
 * Shows a bottom-anchored dialog fragment with a checkbox and two text buttons. The checkbox
 * writes the blur_switcher preference on every toggle, whichever button later closes the dialog.
 * The secondary text dismisses and then runs removeListener, while the primary text only
 * dismisses. removeListener is read only at confirm time, so it can be assigned any time before
 * that tap; if it stays null, confirm just closes the dialog.
 */
package com.lorreto.chat.module.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.lorreto.chat.R
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.databinding.CheckableRowBinding
import com.lorreto.chat.module.base.BaseDialogFragment
import com.lorreto.chat.util.ResourceUtils

class ReminderBlurDialog : BaseDialogFragment() {
    private lateinit var reminderBinding: CheckableRowBinding
    var removeListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setStyle()
        dialog?.window?.setWindowAnimations(R.style.ye)
        reminderBinding = DataBindingUtil.inflate(inflater, R.layout.bl, container, false)
        return reminderBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reminderBinding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onBlurSwitchChanged(
                buttonView,
                isChecked
            )
        }
        reminderBinding.primaryText.setOnClickListener { onDismissClick(it) }
        reminderBinding.secondaryText.setOnClickListener { onConfirmClick(it) }
    }

    // 模糊开关变化处理
    private fun onBlurSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The value is saved at once on each change, so closing through the dismiss button does
        // not undo it.
        ConfigPreferences.getInstance().setBoolean("blur_switcher", isChecked)
    }

    // 取消按钮点击处理（仅关闭弹窗）
    private fun onDismissClick(v: View) {
        dismissAllowingStateLoss()
    }

    // 确认按钮点击处理（关闭弹窗 + 执行删除逻辑）
    private fun onConfirmClick(v: View) {
        // The state-loss variant still closes the dialog if the host's state was already saved.
        // The listener runs right after, outside the dialog's lifetime.
        dismissAllowingStateLoss()
        removeListener?.invoke()
    }

    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, TAG)
    }

    companion object {
        const val TAG = "ReminderBlurDialog"
    }

    // 弹窗显示在页面底部，宽度为屏幕宽度减去 20dp
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            // Width is in pixels. For example, a 1080 px screen where dpToPx(20f) yields 60 gives
            // a width of 1020 px.
            layoutParams.width = ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(20f)
            window.attributes = layoutParams
        }
    }
}
