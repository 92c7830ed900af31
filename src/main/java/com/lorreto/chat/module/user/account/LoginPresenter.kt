/*
 * Signs a user in through Google or Facebook via Firebase, or as a guest by device udid, then logs
 * into the app's server and loads the user's main info before reporting success to the view. For
 * Google, onLoginClick launches the sign-in intent. Its result comes back through
 * handleActivityResult, then Firebase credential sign-in, then a fresh Firebase ID token, then
 * loginToServer. Facebook starts in onSignUpClick, and its result returns through the same
 * handleActivityResult, which hands it to the registered callback and so into the same Firebase,
 * token and server chain. After the server login, the stored referrer is rewarded and main info is
 * requested; only then does the view get onLoginSuccess. Any failure along the way ends in
 * view.showError. The host must forward its activity results to handleActivityResult, or neither
 * flow completes.
 */
package com.lorreto.chat.module.user.account

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.GoogleAuthProvider
import com.lorreto.chat.R
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.api.UserApi
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.data.model.user.LoginUser
import com.lorreto.chat.data.model.user.MainInfoResponse
import com.lorreto.chat.util.AppLog
import com.lorreto.chat.util.DeviceIdHelper
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Keeps the view for loading, error and success callbacks, and to start activities and bind
 * request disposal.
 */
class LoginPresenter(private val view: AccountContract.AccountView) : AccountContract.AccountPresenter {

    private val googleSignInClient: GoogleSignInClient
    private val firebaseAuth: FirebaseAuth
    private val callbackManager: CallbackManager
    /**
     * Resolved once in init from the viewer: a Fragment's context or the Activity itself. It is
     * used to build the Google client and to read the device udid.
     */
    private var context: Context? = null

    /**
     * Context must be resolved before GoogleSignIn.getClient, which needs it.
     */
    init {
        if (view.viewer is Fragment) {
            context = (view.viewer as Fragment).context
        } else if (view.viewer is AppCompatActivity) {
            context = view.viewer as AppCompatActivity
        }

        // The ID token is requested because firebaseAuthWithGoogle builds its Firebase credential
        // from account.idToken.
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(ResourceUtils.getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
        googleSignInClient = GoogleSignIn.getClient(context!!, googleSignInOptions)
        firebaseAuth = FirebaseAuth.getInstance()

        // The callback is registered once per presenter. Facebook results reach it only when
        // handleActivityResult forwards them to callbackManager.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        AppLog.log(TAG, "facebook:onSuccess:$loginResult")
                        firebaseAuthWithFacebook(loginResult.accessToken)
                    }

                    override fun onCancel() {
                        view.showError(ResourceUtils.getString(R.string.hu))
                    }

                    override fun onError(error: FacebookException) {
                        AppLog.log(TAG, "facebook:onError", error)
                        view.showError(ResourceUtils.getString(R.string.hw))
                    }
                })
    }

    override fun onLoginClick() {
        view.showLoading()
        // 开始google授权流程
        val signInIntent = googleSignInClient.signInIntent
        // The request code lets handleActivityResult tell this result apart from Facebook's.
        view.startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN)
    }

    /** Guest login: the server finds or makes the user of this device's udid. */
    override fun onGuestClick() {
        view.showLoading()
        // Arguments are positional: uid, token, name, email, avatar, phone, provider, udid. A
        // guest sends only the provider and udid.
        loginToServer(null, null, null, null, null, null, PROVIDER_GUEST, DeviceIdHelper.getUdid(context))
    }

    override fun onSignUpClick() {
        // 开始facebook授权流程
        LoginManager.getInstance().logInWithReadPermissions(view.viewer as Fragment, listOf("email", "public_profile"))
    }

    /**
     * Google's request code is handled here and returns early. Every other code goes to the
     * Facebook callbackManager.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                firebaseAuthWithGoogle(task.getResult(ApiException::class.java))
            } catch (e: ApiException) {
                view.showError(ResourceUtils.getString(R.string.hw))
            }

            return
        }

        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount?) {
        view.showLoading()
        AppLog.log(TAG, "firebaseAuthWithGoogle:" + account!!.id)
        // Only the Google ID token is passed; the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener { this.onGoogleAuthComplete(it) }
    }

    private fun firebaseAuthWithFacebook(token: AccessToken) {
        view.showLoading()
        // The Facebook access token is kept and later passed to onFacebookAuthComplete, because
        // the avatar URL needs it.
        val credential = FacebookAuthProvider.getCredential(token.token)
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener { this.onFacebookAuthComplete(token, it) }
    }

    /**
     * Values reach authenticate in its own order (name, phone, avatar, email), not this method's
     * parameter order. Work runs on the io scheduler and results are delivered on the main thread.
     * Disposal is bound to the view through bindAutoDispose.
     */
    private fun loginToServer(uid: String?, token: String?, name: String?, email: String?,
                              avatar: String?, phone: String?, provider: String, udid: String? = null) {
        val retrofit = ApiClient.retrofit
        retrofit.create(UserApi::class.java)
                .authenticate(uid, token, name, phone, avatar, email, udid, null, provider)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(
                        { this.onLoginResponse(it) },
                        { this.onLoginError(it) })
    }

    /**
     * The referral reward call runs first, and the main info request is chained after it with
     * flatMap. A network error in either step, or a failed reward response, ends in
     * onMainInfoError.
     */
    private fun fetchMainInfo() {
        val referrer = ConfigPreferences.getInstance().getString(REFERER_KEY)
        val retrofit = ApiClient.retrofit
        retrofit.create(UserApi::class.java)
                .rewardReferral(referrer)
                .flatMap { this.requestMainInfo(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(
                        { this.onMainInfoResponse(it) },
                        { this.onMainInfoError(it) })
    }

    private fun onGoogleAuthComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            val user = firebaseAuth.currentUser
            // Passing true forces Firebase to return a freshly issued ID token rather than a
            // cached one.
            user!!.getIdToken(true).addOnCompleteListener { this.onGoogleTokenResult(user, it) }
        } else {
            val exception = task.exception
            // Firebase's exception message is shown as is, or an empty string if there is none.
            view.showError(exception!!.message ?: "")
        }
    }

    private fun onGoogleTokenResult(user: FirebaseUser, tokenResultTask: Task<GetTokenResult>) {
        if (tokenResultTask.isSuccessful) {
            val uid = user.uid
            val token = tokenResultTask.result!!.token
            // The Firebase uid and ID token are what the server receives for Google; the provider
            // is "google".
            loginToServer(uid, token, user.displayName, user.email, user.photoUrl.toString(),
                    user.phoneNumber, PROVIDER_GOOGLE)
        } else {
            view.showError(ResourceUtils.getString(R.string.hw))
        }
    }

    private fun onFacebookAuthComplete(token: AccessToken, task: Task<AuthResult>) {
        if (task.isSuccessful) {
            AppLog.log(TAG, "signInWithCredential:success")
            val user = firebaseAuth.currentUser
            // The original Facebook access token is carried along for the avatar URL.
            user!!.getIdToken(true).addOnCompleteListener { this.onFacebookTokenResult(user, token, it) }
        } else {
            val exception = task.exception
            view.showError(exception!!.message ?: "")
        }
    }

    private fun onFacebookTokenResult(user: FirebaseUser, token: AccessToken,
                                      tokenResultTask: Task<GetTokenResult>) {
        if (tokenResultTask.isSuccessful) {
            val uid = user.uid
            val tokenResult = tokenResultTask.result!!.token
            val name = user.displayName
            val email = user.email
            // Example: a photoUrl of P with access token T gives "P?height=500&access_token=T".
            val avatar = String.format("%s?height=500&access_token=%s",
                    user.photoUrl.toString(), token.token)
            loginToServer(uid, tokenResult, name, email, avatar, user.phoneNumber, PROVIDER_FACEBOOK)
        } else {
            view.showError(ResourceUtils.getString(R.string.hw))
        }
    }

    private fun onLoginResponse(apiResponse: ApiResponse<LoginUser>) {
        // A response is treated as failed when ApiResponseHandler.handle returns true or data is
        // null. The server's msg is shown.
        if (ApiResponseHandler.handle(apiResponse) || null == apiResponse.data) {
            view.showError(apiResponse.msg)
            return
        }
        // The user is stored before main info is fetched. If main info then fails, the stored user
        // remains and onLoginSuccess is not called.
        UserCenter.obtain().setLoginUser(apiResponse.data as LoginUser)
        fetchMainInfo()
    }

    private fun onLoginError(e: Throwable) {
        view.showError(ResourceUtils.getString(R.string.hw))
    }

    /**
     * A true handle result for the reward response becomes an error Observable, which skips the
     * main info call.
     */
    private fun requestMainInfo(apiResponse: ApiResponse<String>): Observable<ApiResponse<MainInfoResponse>> {
        return if (ApiResponseHandler.handle(apiResponse)) {
            Observable.error(IllegalArgumentException("query order error"))
        } else ApiClient.retrofit
                .create(UserApi::class.java).mainInfo

    }

    private fun onMainInfoResponse(apiResponse: ApiResponse<MainInfoResponse>) {
        // Same failure rule as onLoginResponse: a true handle result or null data shows the
        // server's msg.
        if (ApiResponseHandler.handle(apiResponse) || null == apiResponse.data) {
            view.showError(apiResponse.msg)
            return
        }
        UserCenter.obtain().setMainInfo(apiResponse.data as MainInfoResponse)
        // Success is reported only after both the login user and main info are stored.
        view.onLoginSuccess()
    }

    private fun onMainInfoError(e: Throwable) {
        view.showError(ResourceUtils.getString(R.string.hw))
    }

    companion object {

        private val TAG = "LoginPresenter"
        private val RC_GOOGLE_SIGN_IN = 9001
        /**
         * Preferences key from which fetchMainInfo reads the referrer it sends to rewardReferral.
         */
        private const val REFERER_KEY = "install_referer"

        /**
         * Provider strings are sent to the server so it knows which identity the uid and token
         * belong to.
         */
        const val PROVIDER_FACEBOOK = "facebook"
        const val PROVIDER_GOOGLE = "google"
        /**
         * Guests are identified by the device udid, so this provider's value names that
         * identifier.
         */
        const val PROVIDER_GUEST = "udid"
    }
}
