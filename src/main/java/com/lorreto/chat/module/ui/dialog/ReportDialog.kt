/*
 * Lets the user report another user. It shows the uid and avatar passed in through arguments, a
 * 200-character feedback box with a live counter, four mutually exclusive reason options and a
 * submit button. create, or newInstance for Java callers, builds the argument bundle that
 * onCreateView and the response callback read back. Submitting sends the uid, the selected index
 * and the trimmed text to RemoteApiCalls, and the dialog closes without waiting for the reply. On
 * a true response the callback shows toasts, posts a UserSession event and stores the user in the
 * local block table. On false it shows a failure toast.
 */
package com.lorreto.chat.module.ui.dialog

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.event.UserSession
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.local.db.BlockUser
import com.lorreto.chat.data.local.db.DbHelper
import com.lorreto.chat.databinding.ChatInputBaseBinding
import com.lorreto.chat.databinding.ItemRoundImageBinding
import com.lorreto.chat.module.base.BaseDialogFragment
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.UiUtils

class ReportDialog : BaseDialogFragment() {
    /**
     * Set only from the userId argument. It stays null if none was passed, which makes
     * submitReport return before sending anything.
     */
    private var mUid: String? = null
    private var isReporting = false // 举报中标记
    private lateinit var reportBinding: ChatInputBaseBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setStyle()
        reportBinding = ChatInputBaseBinding.inflate(inflater, container, false)
        // 获取传入的 uid 并展示用户信息
        mUid = arguments?.getString("userId")?.also {
             // The uid fills the R.string.np template. The also block runs only for a non-null
             // uid; otherwise the status text keeps its layout value.
             reportBinding.statusView.text = ResourceUtils.formatString(R.string.np, it)
        }
        reportBinding.avatarView.setImageURI(arguments?.getString("avatar"))
        // 初始化输入框限制 + 实时更新已输入字符数
        reportBinding.editText.apply {
            // LengthFilter truncates input at 200 characters, so the counter below never shows
            // more than 200.
            filters = arrayOf(InputFilter.LengthFilter(200))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    val template = ResourceUtils.getString(R.string.lm)
                    // The counter counts raw characters including surrounding spaces, while the
                    // submitted text is trimmed. For example, "  hi " shows 5 but sends "hi".
                    reportBinding.countView.text = String.format(template, s.length)
                }
            })
        }
        // 取消按钮点击事件
        reportBinding.imageView.setOnClickListener { onCancelClick(it) }
        // 选项点击事件（互斥选中）
        val itemContainers = arrayOf(
            reportBinding.titleView,
            reportBinding.subtitleView,
            reportBinding.timeView,
            reportBinding.nameView
        )
        // Each listener captures its own index, so a tap passes that position to onReasonSelected.
        itemContainers.forEachIndexed { index, view ->
            view.setOnClickListener { onReasonSelected(itemContainers, index, it) }
        }
        // 默认选中第一个选项
        itemContainers[0].isSelected = true
        // 提交按钮点击事件
        reportBinding.contentView.setOnClickListener { onSubmitClick(itemContainers, it) }
        return reportBinding.root
    }

    // 取消按钮点击处理
    private fun onCancelClick(v: View) {
        dismissAllowingStateLoss()
    }

    // 原因选项选中处理（互斥选中）
    private fun onReasonSelected(itemContainers: Array<TextView>, i: Int, v: View) {
        // Selecting one option clears all the others, keeping at most one selected.
        itemContainers.forEachIndexed { index, view -> view.isSelected = index == i }
    }

    // 提交按钮点击处理
    private fun onSubmitClick(itemContainers: Array<TextView>, v: View) {
        reportBinding.contentView.isEnabled = false
        submitReport(itemContainers)
    }
    // 提交举报：未选中时传 -1 + 提交中拦截重复触发
    private fun submitReport(views: Array<TextView>) {
        if (isReporting) return // 已在提交中，直接返回
        val uid = mUid ?: return // 用户ID为空，直接返回
        isReporting = true // 标记开始提交
        val feedback = reportBinding.editText.text.toString().trim()
        // Yields 0 to 3 in the order titleView, subtitleView, timeView, nameView.
        val selectedPosition = views.indexOfFirst { it.isSelected }
        // The callback runs after the dialog has been dismissed. It therefore uses the application
        // context for its toasts and reads the source argument from this fragment's bundle.
        RemoteApiCalls.submitFeedback(uid, selectedPosition, feedback, object : ResponseCallback<Boolean> {
            override fun onResponse(response: Boolean?) {
                val success = response as Boolean
                isReporting = false
                if (success) {
                    showSuccessToast()
                    // 发送举报成功事件
                    EventBusHelper.post(UserSession(uid, arguments?.getString("source")))
                    // 写入本地黑名单表
                    DbHelper.getInstance().insertBlockUser(BlockUser(uid, true))
                } else {
                    // 提交失败
                    ToastUtils.showShort(AppState.getAppContext(), R.string.ll)
                }
            }
        })
        // Dismissal follows the request call directly, so the user learns the outcome only through
        // the callback's toasts.
        dismissAllowingStateLoss()
    }

    // 举报成功提示
    private fun showSuccessToast() {
        val context = AppState.getAppContext()
        ToastUtils.showShort(context, R.string.ln)
        // A second, custom toast follows the plain text toast. Its layout is sized to the screen
        // width minus 16 dp and shown at the top for the long duration.
        val toastBinding: ItemRoundImageBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.ac, null, false
        )
        toastBinding.roundImage.setImageResource(R.drawable.su)
        toastBinding.titleText.setText(R.string.aa)
        val layoutParams = toastBinding.rootLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = UiUtils.getScreenWidth(context) - ResourceUtils.dpToPx(16f)
        toastBinding.rootLayout.layoutParams = layoutParams
        val toast = Toast(context)
        toast.view = toastBinding.root
        toast.setGravity(Gravity.TOP, 0, 0)
        toast.duration = Toast.LENGTH_LONG
        ChatUtils.applyToastParams(toast)
        toast.show()
    }

    // 弹窗尺寸 + 取消背景变暗
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setLayout(UiUtils.getScreenWidth(AppState.getAppContext()) - ResourceUtils.dpToPx(36f) * 2, ViewGroup.LayoutParams.WRAP_CONTENT)
            val layoutParams = window.attributes
            layoutParams.dimAmount = 0.0f
            window.attributes = layoutParams
        }
    }

    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, TAG)
    }

    companion object {
        const val TAG = "ReportDialog"

        @JvmStatic
        fun newInstance(uid: String?, avatarUrl: String?, source: String?): ReportDialog {
            return create(uid, avatarUrl, source)
        }

        /**
         * The three bundle keys must match those read in onCreateView and in the submit callback.
         * source defaults to null when omitted.
         */
        fun create(uid: String?, avatarUrl: String?, source: String? = null): ReportDialog {
            val dialog = ReportDialog()
            val bundle = Bundle()
            bundle.putString("userId", uid)
            bundle.putString("avatar", avatarUrl)
            bundle.putString("source", source)
            dialog.arguments = bundle
            return dialog
        }
    }
}
