/*
 * Builds the settings screen: a list of seven labelled rows, plus a logout control shown only when
 * the user has a token. Row 0 is rendered by DoNotDisturbHolder as a switch. Its state comes from
 * the account and flips only after the server confirms a change. Every other row is a
 * LinkItemHolder whose click opens a screen, a web page or the store listing, chosen by the row's
 * position. Both holders are inner classes so they can reach the fragment's activity, context,
 * tracking node and message dialog.
 */
package com.lorreto.chat.module.about

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.easy.tracker.util.EventTracker
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatHostActivity
import com.lorreto.chat.activity.PitpatLoginActivity
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.databinding.DialogSwitchBinding
import com.lorreto.chat.databinding.ToolbarListBinding2
import com.lorreto.chat.databinding.VoiceItemBinding
import com.lorreto.chat.module.base.BaseFragment
import com.lorreto.chat.module.base.BaseListAdapter
import com.lorreto.chat.module.base.ItemViewCreator
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.ui.dialog.ActionPairAltDialog
import com.lorreto.chat.module.ui.dialog.DisturbReminderDialog
import com.lorreto.chat.module.user.account.AccountLoginFragment
import com.lorreto.chat.module.user.billing.BillingDetailFragment
import com.lorreto.chat.util.UiUtils

class SettingFragment : BaseFragment<Presenter>() {

    companion object {
        fun newInstance(args: Bundle?): SettingFragment {
            val fragment = SettingFragment()
            fragment.arguments = args
            return fragment
        }

        fun newArguments(): Bundle {
            val args = Bundle()
            return args
        }
    }

    // binding
    private lateinit var mFragmentSettingBinding: ToolbarListBinding2

    /**
     * Row labels in display order. Their positions are the keys that the adapter's view type and
     * LinkItemHolder.onClick both switch on, so reordering them changes which action a row
     * triggers.
     */
    private val items = mutableListOf<String>()

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mFragmentSettingBinding = ToolbarListBinding2.inflate(inflater, container, false)
        return mFragmentSettingBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is in this screen's own layout (the base class only finds one in an extra view).
        mFragmentSettingBinding.toolbar.setTbTitle(R.string.m0)

        // Cleared first so that recreating the view does not append a second copy of the labels to
        // this fragment-level list.
        items.clear()
        items.add(getString(R.string.dz)) // do not disturb
        items.add(getString(R.string.kc)) // payment history
        items.add(getString(R.string.au)) // blocked list
        items.add(getString(R.string.g1)) // feedback
        items.add(getString(R.string.kr)) // privacy policy
        items.add(getString(R.string.l2)) // rate us
        items.add(getString(R.string.a4)) // about us
        val adapter =
            SettingAdapter(activity, items)
        mFragmentSettingBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mFragmentSettingBinding.recyclerView.adapter = adapter
        // The logout entry appears only for a user with a token. In its dialog, onConfirm just
        // closes it, while onCancel logs the user out and opens the login screen, tagging the
        // login with this page's name.
        if (UserCenter.hasToken()) {
            mFragmentSettingBinding.titleText.visibility = View.VISIBLE
            mFragmentSettingBinding.titleText.setOnClickListener {
                val dialog = ActionPairAltDialog(context)
                dialog.listener = object : ActionPairAltDialog.ActionPairAltListener {
                    override fun onConfirm(v: View) {
                        dialog.dismissDialog()
                    }

                    override fun onCancel(v: View) {
                        dialog.dismissDialog()
                        UserCenter.obtain().onUserLogout()
                        activity?.let {
                            PitpatLoginActivity.launch(
                                it,
                                null,
                                AccountLoginFragment.createArgs("SettingFragment")
                            )
                        }
                    }
                }
                dialog.showFullScreen()
            }
        } else {
            mFragmentSettingBinding.titleText.visibility = View.GONE
        }
    }

    inner class SettingAdapter(context: Context?, list: MutableList<String>?) :
        BaseListAdapter<String>(context, list) {

        /**
         * Position 0 (do not disturb) gets view type 0 and every other position gets type 1.
         * createRenderer maps type 1 to LinkItemHolder and any other type to DoNotDisturbHolder.
         */
        override fun resolveViewType(position: Int, model: String): Int {
            return if (position == 0) 0 else 1
        }

        override fun createRenderer(viewType: Int): ItemViewCreator<String> {
            return if (viewType == 1) LinkItemHolder() else DoNotDisturbHolder()
        }
    }

    inner class DoNotDisturbHolder : ItemViewCreator<String> {
        /**
         * Assigned in onViewAction, which therefore has to run before bindData or onToggleClick
         * touches it.
         */
        private lateinit var itemDoNotDisturbViewBinding: DialogSwitchBinding
        override fun createView(inflater: LayoutInflater, parentView: ViewGroup?): View {
            return inflater.inflate(R.layout.dm, parentView, false)
        }

        override fun onViewAction(viewContainer: View?, viewType: Int) {
            itemDoNotDisturbViewBinding = DialogSwitchBinding.bind(viewContainer!!)
        }

        override fun bindData(position: Int, model: String, viewType: Int) {
            // Clicks are taken on the divider view, not the switch itself. The switch changes only
            // through toggle() in a server callback.
            itemDoNotDisturbViewBinding.divider.setOnClickListener {
                onToggleClick()
            }
            // Sets the switch from the stored account flag without firing its change event, so
            // binding a row does not act like a user toggle.
            itemDoNotDisturbViewBinding.switchButton.setCheckedImmediatelyNoEvent(AccountManager.instance.account.isDisturbed())
        }

        private fun onToggleClick() {
            // Unchecked means the user is turning the mode on, which first asks for confirmation
            // in a reminder dialog. Checked means turning it off, which goes straight to the
            // request further down.
            if (!itemDoNotDisturbViewBinding.switchButton.isChecked) {
                val dialog = DisturbReminderDialog(requireContext())
                dialog.listener = object : DisturbReminderDialog.OnDisturbConfirmListener {
                    override fun onConfirm(view: View) {
                        trackNode
                            .set("switch_status", "yes")
                        EventTracker.trackEvent(this@SettingFragment, "click_disturb")
                        // The message dialog stays up until the callback calls dismissDialog,
                        // which happens whatever the result is.
                        showMessageDialog("", false)
                        RemoteApiCalls.setDoNotDisturb(
                            true,
                            object : ResponseCallback<Boolean> {
                                override fun onResponse(result: Boolean?) {
                                    dismissDialog()
                                    // The switch and UserCenter change only when the server
                                    // returns true. False or null leaves both unchanged, so the
                                    // row keeps showing the last confirmed state.
                                    if (result == true) {
                                        itemDoNotDisturbViewBinding.switchButton.toggle()
                                        UserCenter.setDisturbed(true)
                                    }
                                }
                            })
                    }
                }
                dialog.showFullScreen()
                return
            }
            // Turning off records switch_status as no, mirroring the yes recorded when turning on.
            trackNode
                .set("switch_status", "no")
            EventTracker.trackEvent(this@SettingFragment, "click_disturb")
            showMessageDialog("", false)
            RemoteApiCalls.setDoNotDisturb(
                false,
                object : ResponseCallback<Boolean> {
                    override fun onResponse(result: Boolean?) {
                        dismissDialog()
                        if (result == true) {
                            itemDoNotDisturbViewBinding.switchButton.toggle()
                            UserCenter.setDisturbed(false)
                        }
                    }
                })
        }
    }

    /**
     * The holder is also the row's click listener, so a single object both binds a row and handles
     * its clicks.
     */
    inner class LinkItemHolder : ItemViewCreator<String>, View.OnClickListener {
        private var binding: VoiceItemBinding? = null
        /**
         * Position of the row last bound to this holder. onClick reads it because the listener is
         * the holder itself rather than a per-row lambda.
         */
        private var clickPosition = 0
        override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
            return inflater.inflate(R.layout.e2, parent, false)
        }

        override fun onViewAction(view: View?, viewType: Int) {
            binding = VoiceItemBinding.bind(view!!)
        }

        override fun bindData(position: Int, model: String, viewType: Int) {
            clickPosition = position
            binding!!.durationText.text = model
            // Only the row at position 2 shows its divider.
            if (position == 2) {
                binding!!.divider.visibility = View.VISIBLE
            } else {
                binding!!.divider.visibility = View.GONE
            }
            binding!!.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Read once before the switch. The branches that start a screen assert it non-null so
            // they can apply the enter and exit animations after the launch call.
            val fragmentActivity = getActivity()
            // Cases follow the items list. Position 0 never reaches here because that row uses
            // DoNotDisturbHolder. Each launch passes a numeric page code to the host activity
            // along with that screen's arguments.
            when (clickPosition) {
                1 -> {
                    activity?.let {
                        PitpatHostActivity.launchActivity(
                            it,
                            4,
                            BillingDetailFragment.createArguments()
                        )
                    }
                }
                2 -> {
                    // 屏蔽列表
                    activity?.let {
                        PitpatHostActivity.launchActivity(
                            it,
                            7,
                            UserListFragment.createArguments()
                        )
                    }
                    fragmentActivity!!.overridePendingTransition(
                        R.anim.ao,
                        R.anim.af
                    )
                }
                3 -> {
                    //feedback
                    activity?.let {
                        PitpatHostActivity.launchActivity(
                            it,
                            9,
                            AboutFragment.newArguments()
                        )
                    }
                    fragmentActivity!!.overridePendingTransition(
                        R.anim.ao,
                        R.anim.af
                    )
                }
                // Positions 4 and 5 open an external page and the store listing through UiUtils,
                // with no transition override.
                4 ->
                    //privacy policy
                    UiUtils.openUrl(activity, "https://app.example/privacy")
                5 ->
                    UiUtils.openInPlayStore(
                        activity,
                        Uri.parse("market://details?id=com.lorreto.chat")
                    )
                6 -> {
                    activity?.let {
                        PitpatHostActivity.launchActivity(
                            it,
                            8,
                            AboutFragment2.createArguments()
                        )
                    }
                    fragmentActivity!!.overridePendingTransition(
                        R.anim.ao,
                        R.anim.af
                    )
                }
                7 -> {
                    fragmentActivity!!.overridePendingTransition(
                        R.anim.ao,
                        R.anim.af
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * Fixed page name. The same string is passed to AccountLoginFragment.createArgs when the user
     * logs out from this screen.
     */
    override fun getCurrentPage(): String {
        return "SettingFragment"
    }
}
