/*
 * Holds the signed-in user, their account and the main info response in one process-wide instance.
 * At construction it restores the user and main info from CacheUtil, and it writes them back
 * whenever they change. Setters post MainInfoEvent, AccountEvent, LoginUserEvent and LoginEvent so
 * that other code can react. setLoginUser starts a session by logging in to TIMSdk and fetching
 * main info; a successful response then stores both main info and the account. onUserLogout clears
 * all of this state. The account and main info getters return default objects instead of null.
 */
package com.lorreto.chat.app.user

import android.text.TextUtils
import com.google.firebase.auth.FirebaseAuth
import com.lorreto.chat.app.AppState
import com.lorreto.chat.app.event.AccountEvent
import com.lorreto.chat.app.event.BadgeCounter
import com.lorreto.chat.app.event.EventBusHelper
import com.lorreto.chat.app.event.LoginEvent
import com.lorreto.chat.app.event.LoginUserEvent
import com.lorreto.chat.app.event.LogoutEvent
import com.lorreto.chat.app.event.MainInfoEvent
import com.lorreto.chat.app.receiver.AlarmReceiver
import com.lorreto.chat.app.sdks.LiveManager
import com.lorreto.chat.app.sdks.TIMSdk
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.data.local.ConfigPreferences.OnPreferencesChangedListener
import com.lorreto.chat.data.local.ConfigPreferences.PreferenceChangeEvent
import com.lorreto.chat.data.model.ListItemData
import com.lorreto.chat.data.model.account.UserAccount
import com.lorreto.chat.data.model.chat.UnitPrice
import com.lorreto.chat.data.model.user.LoginUser
import com.lorreto.chat.data.model.user.MainInfoResponse
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.discover.tab.TabConfigManager
import com.lorreto.chat.module.helper.FakeVideoChatHelper
import com.lorreto.chat.module.helper.UnitPriceManager
import com.lorreto.chat.util.cache.CacheUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UserCenter private constructor() : OnPreferencesChangedListener {
    var pushToken: String? = null
        set(pushToken) {
            field = pushToken
        }
    /**
     * The account is not cached. After a restart it stays null until fetchMainInfo or
     * updateAccount supplies one, even when main info was restored.
     */
    private var userAccount: UserAccount? = null
    private var mainInfo: MainInfoResponse? = null
    private var loginUser: LoginUser? = null

    val currentMainInfo: MainInfoResponse
        get() = mainInfo ?: MainInfoResponse(0)

    init {
        var response: MainInfoResponse? = null
        // Each cache read has its own try block, so a failed main info read still lets the user
        // entry load. On failure the field stays null.
        try {
            response = CacheUtil.get(KEY_MAIN_INFO_CACHE, MainInfoResponse::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mainInfo = response

        var user: LoginUser? = null
        try {
            user = CacheUtil.get(KEY_USER_INFO_CACHE, LoginUser::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        loginUser = user

        // Registers for preference changes; onChanged currently has an empty body.
        ConfigPreferences.getInstance().addListener(this)
    }

    fun getLoginUser(): LoginUser? {
        return loginUser
    }

    fun setTimSig(timSig: String?) {
        // With no logged-in user this does nothing. Otherwise it re-caches the whole user so the
        // new signature survives a restart.
        if (loginUser != null) {
            loginUser!!.timSig = timSig
            CacheUtil.put(KEY_USER_INFO_CACHE, loginUser)
        }
    }

    fun setRtmToken(token: String?) {
        if (loginUser != null) {
            loginUser!!.rtmToken = token
            CacheUtil.put(KEY_USER_INFO_CACHE, loginUser)
        }
    }

    fun getMainInfo(listener: ResponseCallback<MainInfoResponse>) {
        val info = mainInfo
        // The network is used only when nothing is held in memory. Held info is passed to the
        // listener immediately, on the calling thread.
        if (info == null) {
            fetchMainInfo(listener)
        } else {
            listener.onResponse(info)
        }
    }

    fun setMainInfo(info: MainInfoResponse?) {
        // Null clears both memory and cache. It posts no event and leaves the saved languages
        // untouched.
        if (info == null) {
            mainInfo = null
            CacheUtil.remove(KEY_MAIN_INFO_CACHE)
        } else {
            mainInfo = info
            CacheUtil.put(KEY_MAIN_INFO_CACHE, info)

            // Languages are saved before MainInfoEvent is posted, so subscribers already find the
            // new languages.
            TabConfigManager.saveLanguages(info.languageInfo)
            EventBusHelper.post(MainInfoEvent(info))
        }
    }

    fun setUserAccount(account: UserAccount?) {
        updateAccount(null, account)
    }

    fun updateAccount(tag: String?, account: UserAccount?) {
        // A null account clears memory only. No event is posted and the is_vip_user preference
        // keeps its last value.
        if (account == null) {
            userAccount = null
        } else {
            // The VIP flag is written to preferences before the account is stored and announced.
            ConfigPreferences.getInstance()
                    .setBoolean("is_vip_user", account.isVip)
            userAccount = account
            EventBusHelper.post(AccountEvent(tag, account))
        }
    }

    val currentAccount: UserAccount
        get() = userAccount ?: UserAccount()

    fun loadUnitPrices() {
        val initialized = UnitPriceManager.getInstance().initialized
        // getAndSet lets only the first caller request prices. The flag stays set even when the
        // response is null, so later calls never request again.
        if (!initialized.getAndSet(true)) {
            RemoteApiCalls.getUnitPrices(object : ResponseCallback<ListItemData<UnitPrice>> {
                override fun onResponse(res: ListItemData<UnitPrice>?) {
                    if (res != null) {
                        UnitPriceManager.getInstance().setPrices(res.items)
                    }
                }
            })
        }
    }

    /**
     * Releases the call engine first (a running call is ended with the user's token), then clears
     * the local user, then account and main info, then SDK sessions. LogoutEvent is posted before
     * badges are reset.
     */
    fun onUserLogout() {
        LiveManager.getInstance().release()
        clearLoginUser()
        // Cancels the alarm scheduled through AlarmReceiver for the signed-out user.
        AlarmReceiver.cancelAlarm(AppState.appContext)

        // Passing null clears memory and the main info cache without posting AccountEvent or
        // MainInfoEvent.
        setUserAccount(null)
        setMainInfo(null)
        TIMSdk.logout()
        FirebaseAuth.getInstance().signOut()

        EventBusHelper.post(LogoutEvent())
        BadgeCounter.sharedInstance.reset()

        // Fake videos are prepared on an IO coroutine in GlobalScope, so logout returns before
        // this work finishes.
        GlobalScope.launch(Dispatchers.IO) {
            FakeVideoChatHelper.getInstance().prepareFakeVideos()
        }
    }

    fun setLoginUser(loginUser: LoginUser?) {
        // Precondition: loginUser must be non-null, because the event post below applies !! to it.
        // The user is cached before the TIMSdk login starts.
        this.loginUser = loginUser
        CacheUtil.put(KEY_USER_INFO_CACHE, loginUser)

        TIMSdk.login(TIMSdk.loginListener)
        EventBusHelper.post(LoginUserEvent(loginUser!!))

        // Fetches without a listener. A status-1 response then stores main info and the account.
        fetchMainInfo(null)
    }

    fun updateLoginUser(user: LoginUser?) {
        saveLoginUser(null, user)
    }

    fun saveLoginUser(tag: String?, user: LoginUser?) {
        // A null user is ignored. Otherwise a user must already be logged in, because its session
        // fields are copied onto the new object.
        if (user == null) {
            return
        }
        // Keeps the signature, RTM token and login channel of the current user. The token is
        // copied only when the new one is empty; for example, a profile update with no token keeps
        // the old token.
        user.timSig = loginUser!!.timSig
        user.rtmToken = loginUser!!.rtmToken
        if (TextUtils.isEmpty(user.token)) {
            user.token = loginUser!!.token
        }
        user.loginChanel = loginUser!!.loginChanel
        CacheUtil.put(KEY_USER_INFO_CACHE, user)
        this.loginUser = user
        EventBusHelper.post(LoginEvent(tag, user))
    }

    fun clearLoginUser() {
        loginUser = null
        CacheUtil.remove(KEY_USER_INFO_CACHE)
    }

    override fun onChanged(event: PreferenceChangeEvent<Any>) {

    }

    fun fetchMainInfo(listener: ResponseCallback<MainInfoResponse>?) {
        RemoteApiCalls.fetchMainInfo(object : ResponseCallback<MainInfoResponse> {
            override fun onResponse(response: MainInfoResponse?) {
                // A null response falls back to currentMainInfo. Cached info with status 1 is then
                // stored and posted again, while the default object goes through the same status
                // check.
                val res = response ?: currentMainInfo
                // Only status 1 updates state, and the account is taken from that same response.
                if (res.status == 1) {
                    setMainInfo(res)
                    setUserAccount(res.userAccount)
                }
                // The listener receives the result whatever its status, so callers must check
                // status themselves.
                listener?.onResponse(res)
            }
        })
    }

    companion object {

        private const val KEY_MAIN_INFO_CACHE = "main_info_cache"
        private const val KEY_USER_INFO_CACHE = "user_info_cache"

        @Volatile
        private var instance: UserCenter? = null

        @JvmStatic
        fun obtain(): UserCenter {
            // Double-checked locking: @Volatile plus the second check inside the lock ensure that
            // concurrent first calls create only one instance.
            if (instance == null) {
                synchronized(UserCenter::class.java) {
                    if (instance == null) {
                        instance = UserCenter()
                    }
                }
            }

            return instance!!
        }

        @JvmStatic
        fun currentLoginUser(): LoginUser? {
            return obtain().getLoginUser()
        }

        @JvmStatic
        fun currentUserId(): String {
            val loginUser = obtain().getLoginUser()
            // Returns an empty string when no one is logged in.
            return loginUser?.userId ?: ""
        }

        @JvmStatic
        fun hasToken(): Boolean {
            val loginUser = obtain().getLoginUser()
            // True only for a logged-in user whose token is non-empty.
            return loginUser != null && !TextUtils.isEmpty(loginUser.token)
        }

        @JvmStatic
        fun isVip(): Boolean {
            return obtain().currentAccount.isVip
        }

        fun setDisturbed(disturbed: Boolean) {
            obtain().currentAccount.setDisturbed(disturbed)
        }
    }

}
