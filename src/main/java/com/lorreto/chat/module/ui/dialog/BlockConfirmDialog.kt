/*
 * Shows a confirmation dialog for one user, built from the "userId" and "avatar" arguments that
 * newInstance puts in the bundle. onCreateView reads them back and fills the card. The cancel view
 * dismisses, and the confirm view sends the id through RemoteApiCalls.setAnchorFlag and then
 * dismisses. When the answer is true, the id is posted on the event bus as a UserSession and
 * stored locally as a BlockUser. onStart sizes the window to the screen width minus side margins,
 * with no background dim.
 */
package com.lorreto.chat.module.ui.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.event.UserSession
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.local.db.BlockUser
import com.lorreto.chat.data.local.db.DbHelper
import com.lorreto.chat.databinding.UserCardBinding3
import com.lorreto.chat.module.base.BaseDialogFragment
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.UiUtils

/**
 * 拉黑弹窗
 * */
class BlockConfirmDialog constructor() : BaseDialogFragment() {

    /**
     * Both fields stay null until onCreateView reads the arguments, and a missing key leaves them
     * null.
     */
    private var mUid: String? = null
    private var avatar: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setStyle()
        val args = arguments
        if (args != null) {
            mUid = args.getString("userId")
            avatar = args.getString("avatar")
        }
        val binding = UserCardBinding3.inflate(inflater, container, false)
        binding.imageView.setOnClickListener { onCancelClick(it) }
        binding.ageView.setOnClickListener { onConfirmClick(it) }
        // TextUtils.isEmpty treats null and "" alike, so with no avatar the view keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(avatar)) {
            binding.avatarView.visibility = View.VISIBLE
            binding.avatarView.setImageURI(avatar)
        }
        if (!TextUtils.isEmpty(mUid)) {
            binding.signView.text = ResourceUtils.formatString(R.string.np, mUid)
        }
        return binding.root
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onConfirmClick(view: View) {
        // Without a user id the click does nothing and the dialog stays open.
        val userId = mUid ?: return
        RemoteApiCalls.setAnchorFlag(userId, object : ResponseCallback<Boolean> {
            override fun onResponse(response: Boolean?) {
                // Null and false both take the failure branch.
                if (response == true) {
                    ToastUtils.showShort(AppState.appContext, R.string.a9)
                    EventBusHelper.post(UserSession(userId))
                    DbHelper.getInstance().insertBlockUser(BlockUser(userId, false))
                } else {
                    ToastUtils.showShort(AppState.appContext, R.string.ll)
                }
            }
        })
        // Dismiss runs right after setAnchorFlag is called, not inside the callback. The callback
        // only uses the app context, the event bus and the database, and never touches this
        // fragment's views.
        dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // This leaves a 36dp margin on each side. For example, a 1080px-wide screen at
                // density 3 gives 1080 - 108*2 = 864px.
                val width = UiUtils.getScreenWidth(AppState.appContext) - ResourceUtils.dpToPx(36f) * 2
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                val params = window.attributes
                params.dimAmount = 0f
                window.attributes = params
            }
        }
    }

    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, "BlockConfirmDialog")
    }

    companion object {
        @JvmStatic
        fun newInstance(userId: String?, avatar: String?): BlockConfirmDialog {
            val fragment = BlockConfirmDialog()
            val args = Bundle()
            args.putString("userId", userId)
            args.putString("avatar", avatar)
            fragment.arguments = args
            return fragment
        }
    }

}
