/*
 * Decides where the app goes at startup. A stored token leads straight to fetching the main user
 * info. Otherwise a transfer link is taken from the launch Uri, or failing that from the
 * clipboard, and used to log in over the network; if there is none, the login screen opens. Once
 * main info reports status 1, the launch intent's deep link or payload is forwarded, or else the
 * home screen opens, and the splash finishes itself after handing off.
 */
package com.lorreto.chat.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.model.user.LoginUser
import com.lorreto.chat.data.model.user.MainInfoResponse
import com.lorreto.chat.databinding.ContentBinding
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.deeplink.DeepLinkManager
import com.lorreto.chat.module.user.account.AccountLoginFragment
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject

class PitpatSplashActivity : PitpatBaseActivity() {

    var activitySplashBinding: ContentBinding? = null

    companion object {
        @JvmStatic
        fun startNewTask() {
            launchNewTask()
        }

        /**
         * The intent is started from the application context, which has no task of its own, so
         * FLAG_ACTIVITY_NEW_TASK is needed for startActivity to succeed.
         */
        fun launchNewTask() {
            val intent = Intent(AppState.appContext, PitpatSplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppState.appContext.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UiUtils.enableImmersiveMode(this)

        activitySplashBinding = ContentBinding.inflate(LayoutInflater.from(this))
        setContentView(activitySplashBinding!!.root)

        // Handle login
        if (UserCenter.hasToken()) {
            checkMainInfo()
            return
        }

        if (UserCenter.hasToken()) {
            checkMainInfo()
            return
        }

        val clipText = ChatUtils.getClipboardText(applicationContext)
        // A transfer link opened as a deep link (PitPatDeepLinkActivity hands it on) or copied.
        val userIdAndPwd = ChatUtils.parseTransferLink(intent.dataString) ?: ChatUtils.parseTransferLink(clipText)
        // The parsed result carries username, password and source in that order, matching the
        // parameters of loginWithCredentials.
        if (userIdAndPwd != null) {
            loginWithCredentials(userIdAndPwd.first, userIdAndPwd.second, userIdAndPwd.third)
        } else {
            navigateToLogin()
        }
    }

    /**
     * The login request runs on the IO scheduler and its outcome is delivered on the main thread.
     * The subscription goes through bindAutoDispose before subscribing.
     */
    private fun loginWithCredentials(username: String, password: String, source: String) {
        ApiClient.accountApi.login(username, password, source)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(bindAutoDispose())
            .subscribe(
                { response -> onLoginResponse(this, response) },
                { throwable -> onLoginError(this, throwable) }
            )
    }

    private fun onLoginResponse(activity: PitpatSplashActivity, apiResponse: ApiResponse<LoginUser>) {
        // A false result from ApiResponseHandler.handle is taken as success. The returned user is
        // stored in UserCenter before checkMainInfo runs; any other result goes to the login
        // screen.
        if (!ApiResponseHandler.handle(apiResponse)) {
            val loginUser = apiResponse.data as LoginUser
            UserCenter.obtain().setLoginUser(loginUser)
            activity.checkMainInfo()
        } else {
            activity.navigateToLogin()
        }
    }

    /**
     * Any failure of the login request falls back to the manual login screen.
     */
    private fun onLoginError(activity: PitpatSplashActivity, throwable: Throwable) {
        activity.navigateToLogin()
    }

    private fun navigateHome() {
        // The checks run in order: a VIEW deep link in the launch intent wins over a main-launch
        // intent carrying "uri" or "ext" extras. The home screen opens only when neither is
        // handled.
        if (handleViewIntent()) {
            finish()
            return
        }

        if (handleMainIntent()) {
            finish()
            return
        }

        PitpatHomeActivity.launch(this, null)
        finish()
    }

    /**
     * The original intent data is passed on, so a deep link is carried through to the login
     * screen.
     */
    private fun navigateToLogin() {
        val intent = intent
        val data = intent.data
        val args = AccountLoginFragment.createArgs("SplashActivity")
        PitpatLoginActivity.launch(this, data, args)
        finish()
    }

    private fun checkMainInfo() {
        UserCenter.obtain().fetchMainInfo(object : ResponseCallback<MainInfoResponse> {
            override fun onResponse(response: MainInfoResponse?) {
                onMainInfo(response as MainInfoResponse)
            }

            fun onMainInfo(response: MainInfoResponse) {
                // Any status other than 1 shows a message and closes the splash without opening
                // another screen.
                if (response.status == 1) {
                    navigateHome()
                } else {
                    ToastUtils.showShort(AppState.appContext, R.string.jw)
                    finish()
                }
            }
        })
    }

    private fun handleViewIntent(): Boolean {
        val intent = intent
        val action = intent.action
        if (action != null && action == Intent.ACTION_VIEW && intent.data != null) {
            val scheme = intent.data!!.scheme
            // Only links whose scheme equals DeepLinkManager.SCHEME are re-dispatched, as a new
            // implicit VIEW intent.
            if (DeepLinkManager.SCHEME == scheme) {
                startActivity(Intent(Intent.ACTION_VIEW, intent.data))
                return true
            }
        }
        return false
    }

    private fun handleMainIntent(): Boolean {
        val intent = intent
        val action = intent.action
        if (action != null && action == Intent.ACTION_MAIN && intent.extras != null) {
            val extras = intent.extras
            val url = extras?.getString("uri")
            // A "uri" extra that begins with DeepLinkManager.SCHEME is opened as a VIEW intent,
            // and "ext" is then never looked at.
            if (url != null && url.startsWith(DeepLinkManager.SCHEME)) {
                val uriBuilder: Uri.Builder = Uri.parse(url).buildUpon()
                startActivity(Intent(Intent.ACTION_VIEW, uriBuilder.build()))
                return true
            }

            val ext = intent.extras!!.getString("ext")
            // Only a string that looks like a JSON object is parsed. A parse error or a missing
            // "entity" object throws, is caught, and the method returns false, so the home screen
            // opens instead. Example: {"entity":{"sender":"42","nickName":""}} opens a
            // conversation for 42 titled 42, because an empty nickName falls back to the sender.
            if (ext != null && ext.startsWith("{") && ext.endsWith("}")) {
                try {
                    val jsonObject = JSONObject(ext)
                    val entity = jsonObject.optJSONObject("entity")
                    val anchorId = entity.optString("sender")
                    var nickname = entity.optString("nickName")
                    if (TextUtils.isEmpty(nickname)) {
                        nickname = anchorId
                    }
                    val imageUri = PitpatConversationActivity.buildUri(anchorId, nickname, null)
                    startActivity(Intent(Intent.ACTION_VIEW, imageUri))
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return false
    }
}
