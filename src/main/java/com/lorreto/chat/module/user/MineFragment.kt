/*
 * Shows the signed-in user's profile page. requestData fetches the profile and the account
 * balance, saves them through UserCenter and returns the profile. bindData then renders that
 * profile together with balance and VIP state read from AccountManager. The fragment listens on
 * the event bus from attach to detach, and login, profile or account events trigger startRefresh.
 * Profile and account events are skipped when their tag contains "mine", the same tag this class
 * passes when it saves data.
 */
package com.lorreto.chat.module.user

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.lorreto.chat.R
import com.lorreto.chat.activity.PitpatHostActivity
import com.lorreto.chat.app.event.AccountEvent
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.event.LoginEvent
import com.lorreto.chat.app.event.LoginUserEvent
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.api.UserApi
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.model.account.UserAccount
import com.lorreto.chat.data.model.user.LoginUser
import com.lorreto.chat.databinding.PageBinding
import com.lorreto.chat.module.about.SettingFragment
import com.lorreto.chat.module.base.Presenter
import com.lorreto.chat.module.base.RefreshLoadFragment
import com.lorreto.chat.module.billing.bi.BillingRestore
import com.lorreto.chat.module.billing.coin.CoinStoreFragment
import com.lorreto.chat.module.billing.vip.PitpatVipSubActivity
import com.lorreto.chat.module.helper.RewardCountdownManager
import com.lorreto.chat.module.user.account.AccountInfoFragment
import com.lorreto.chat.module.user.edit.UserInfoEditFragment
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.DateUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.util.network.ApiClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call

class MineFragment : RefreshLoadFragment<Presenter>() {
    private lateinit var mineBinding: PageBinding

    override fun getCurrentPage(): String {
        return "MineFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered here and unregistered in onDetach, so events are received for the whole time
        // the fragment is attached, including while it has no view.
        EventBusHelper.register(this)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // mineBinding is lateinit, so every binding access before this line would throw.
        mineBinding = PageBinding.inflate(inflater, container, false)
        return mineBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiUtils.applyStatusBarPadding(mineBinding.spaceSecond)
        // Each tappable area gets its own action; the avatar and edit-profile listeners are set
        // later, in bindUser, because they are set on every bind.
        mineBinding.contentLayout.setOnClickListener(View.OnClickListener { v: View? -> this.openCoinStore() })
        mineBinding.imageSecond.setOnClickListener(View.OnClickListener { v: View? -> this.showAccountInfo() })

        mineBinding.linearSecond.setOnClickListener(View.OnClickListener { v: View? -> this.openSettings() })

        mineBinding.linearFirst.setOnClickListener(View.OnClickListener { v: View? -> this.restorePurchases() })
        mineBinding.panelLayout.setOnClickListener(View.OnClickListener { v: View? -> this.openVipSubscription() })
        mineBinding.frameContainer.setOnClickListener(View.OnClickListener { v: View? -> this.openPage12() })
    }

    /**
     * The response starts as a success holding the cached login user. If the network fails, the
     * page still renders the cached data instead of an error.
     */
    override fun requestData(): ApiResponse<LoginUser> {
        val apiResponse = ApiResponse<LoginUser>()
        apiResponse.setData(UserCenter.currentLoginUser())
        apiResponse.setError(false)
        try {
            // execute() is Retrofit's synchronous call, so both requests block the thread this
            // method runs on.
            val userApi: UserApi = ApiClient.retrofit.create(UserApi::class.java)
            val call: Call<ApiResponse<LoginUser>> = userApi.getUserProfileCall(UserCenter.currentUserId())
            // A null body makes !! throw; the catch below swallows it and the cached user is
            // returned unchanged.
            val userInfoResponse: ApiResponse<LoginUser> = call.execute().body()!!
            // Profile data is saved and returned only when handle returns false.
            if (!ApiResponseHandler.handle<LoginUser>(userInfoResponse)) {
                UserCenter.obtain().saveLoginUser("mine", userInfoResponse.getData())
                apiResponse.setData(userInfoResponse.getData())
            }

            // The balance is fetched separately and is not put in the returned response; bindUser
            // reads it back from AccountManager. An exception in the profile request skips this
            // call too.
            val call1: Call<ApiResponse<UserAccount>> = userApi.getAccountBalance()
            val response: ApiResponse<UserAccount> = call1.execute().body()!!
            if (!ApiResponseHandler.handle<UserAccount>(response)) {
                UserCenter.obtain().updateAccount("mine", response.getData())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return apiResponse
    }

    override fun bindData(response: ApiResponse<*>) {
        // The cast matches the LoginUser type that requestData always puts in the response.
        val user: LoginUser = response.getData() as LoginUser
        bindUser(user)
    }

    private fun bindUser(user: LoginUser) {
        mineBinding.textFirst.setText(ResourceUtils.formatString(R.string.jt, AccountManager.instance.gemsBalance))
        if (AccountManager.instance.isVip) {
            val vipExpired: Long = AccountManager.instance.account.vipExpired
            mineBinding.textFifth.setVisibility(View.VISIBLE)
            // vipExpired is multiplied by 1000 before formatting, so it is treated as seconds; for
            // example 1700000000 becomes 1700000000000 milliseconds.
            mineBinding.textFifth.setText(String.format(getString(R.string.o5), DateUtils.formatMillis(vipExpired * 1000L, null)))
            mineBinding.svgaImage.setVisibility(View.VISIBLE)
            // The animation chosen depends on the account grade, mapped by vipAvatarFile.
            ChatUtils.playSvgaAsset(
                mineBinding.svgaImage,
                vipAvatarFile(AccountManager.instance.account.grade),
                false
            )
        } else {
            mineBinding.svgaImage.setVisibility(View.GONE)
            mineBinding.textFifth.setVisibility(View.GONE)
        }
        // The avatar and imageFourth open host page 1 with UserInfoEditFragment arguments; a view
        // keeps one click listener, so setting them again on each bind replaces the earlier ones.
        mineBinding.draweeAvatar.setOnClickListener(View.OnClickListener { v: View? ->
            PitpatHostActivity.launchActivity(
                requireContext(),
                1,
                UserInfoEditFragment.buildArguments()
            )
        })
        mineBinding.draweeAvatar.setOnClickListener(View.OnClickListener { v: View? ->
            PitpatHostActivity.launchActivity(
                requireContext(),
                1,
                UserInfoEditFragment.buildArguments()
            )
        })
        mineBinding.imageFourth.setOnClickListener(View.OnClickListener { v: View? ->
            PitpatHostActivity.launchActivity(
                requireContext(),
                1,
                UserInfoEditFragment.buildArguments()
            )
        })
        mineBinding.textSeventh.setVisibility(if (user.isBinded) View.VISIBLE else View.GONE)
        if (!TextUtils.isEmpty(user.getAvatar())) {
            mineBinding.draweeAvatar.setImageURI(user.getAvatar())
        }
        mineBinding.textEighth.setText(user.getUserName())
        // This check runs after the isBinded line, so textSeventh ends up visible only when the
        // country is non-empty, whatever isBinded gave.
        if (TextUtils.isEmpty(user.getCountry())) {
            mineBinding.textSeventh.setVisibility(View.GONE)
        } else {
            mineBinding.textSeventh.setVisibility(View.VISIBLE)
            mineBinding.textSeventh.setText(user.getCountry())
        }
        // Only genders 2 and 1 change the icon and background; any other value leaves whatever
        // drawables textSixth already had.
        if (user.getGender() == 2) {
            UiUtils.setLeftDrawable(mineBinding.textSixth, R.drawable.qy)
            mineBinding.textSixth.setBackgroundResource(R.drawable.bn)
        } else if (user.getGender() == 1) {
            UiUtils.setLeftDrawable(mineBinding.textSixth, R.drawable.rt)
            mineBinding.textSixth.setBackgroundResource(R.drawable.bo)
        }
        // With no birthday the age text is left as it was; otherwise it shows whole years from
        // getAgeInYears.
        if (user.getBirthday() != null) {
            mineBinding.textSixth.setText(DateUtils.getAgeInYears(user.getBirthday()).toString())
        }
    }

    private fun openCoinStore() {
        // Shown as a child dialog, so it is tied to this fragment's lifetime and carries this
        // page's trackParams.
        val fragment: CoinStoreFragment = CoinStoreFragment.newInstance("", trackNode.trackParams)
        fragment.show(getChildFragmentManager())
    }

    private fun openVipSubscription() {
        // getActivity is null when the fragment is detached, in which case the click does nothing.
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            PitpatVipSubActivity.launch(activity, "logo", trackNode.trackParams)
        }
    }

    private fun openPage12() {
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            PitpatHostActivity.launchActivity(activity, 12, null)
        }
    }

    private fun openSettings() {
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            PitpatHostActivity.launchActivity(activity, 6, SettingFragment.newArguments())
        }
    }

    private fun restorePurchases() {
        // The restore and probe calls are not awaited here; the dialog closes after a fixed 2000
        // ms whether or not they have finished.
        showMessageDialog("Restore Purchases", false)
        BillingRestore.instance.restoreSubPurchases()
        BillingRestore.instance.restoreInAppPurchases()
        RemoteApiCalls.probeWebPayOrder()
        postRunnableDelayed(Runnable { this.dismissDialog() }, 2000L)
    }

    private fun showAccountInfo() {
        // Given an empty Bundle rather than null arguments, and shown under the tag
        // "AccountInfoDialog".
        val fragment: AccountInfoFragment = AccountInfoFragment()
        fragment.setArguments(Bundle())
        fragment.show(getChildFragmentManager(), "AccountInfoDialog")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginUserEvent) {
        // A login-user event always refreshes, with no tag check.
        startRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserInfo(event: LoginEvent) {
        // A null tag makes the comparison false != true, so it refreshes; tags such as "mine" or
        // "mine_edit" contain "mine" and are skipped.
        if (event.tag?.contains("mine") != true) {
            startRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserAccountChanged(event: AccountEvent) {
        if (event.tag?.contains("mine") != true) {
            startRefresh()
        }
        // This runs regardless of the tag check, so even an event this class caused stops the
        // reward countdown once the account is paid.
        if (event.userAccount.isPaid()) {
            RewardCountdownManager.getInstance().stopCountDown()
        }
    }

    override fun onDetach() {
        super.onDetach()
        EventBusHelper.unregister(this)
    }

    /**
     * Grades 2 and 3 have their own animation; every other grade, including 0, 1 or negative
     * values, falls back to bronze.
     */
    private fun vipAvatarFile(grade: Int): String {
        when (grade) {
            2 -> return "vip_avatar_perkin.svga"
            3 -> return "vip_avatar_gold.svga"
            else -> return "vip_avatar_bronze.svga"
        }
    }

    companion object {
        /**
         * arg may be null, in which case the fragment has no arguments.
         */
        fun newInstance(arg: Bundle?): MineFragment {
            val fragment: MineFragment = MineFragment()
            fragment.setArguments(arg)
            return fragment
        }

        /**
         * Builds a bundle with three boolean flags set to true, which can be passed to
         * newInstance.
         */
        fun defaultArguments(): Bundle {
            val arg: Bundle = Bundle()
            arg.putBoolean("arg_load_on_start", true)
            arg.putBoolean("arg_need_refresh", true)
            arg.putBoolean("transparent", true)
            return arg
        }
    }
}
