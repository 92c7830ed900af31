/*
 * Pairs a login screen with its presenter: the presenter receives taps and activity results, and
 * reports back through the view's loading, error and success callbacks.
 */
package com.lorreto.chat.module.user.account

import android.content.Intent
import com.lorreto.chat.module.base.AutoDisposeViewer
import com.lorreto.chat.module.base.Presenter

interface AccountContract {
    interface AccountView : AutoDisposeViewer {

        fun showLoading()
        fun showError(error: String)
        fun onLoginSuccess()
        fun startActivityForResult(intent: Intent, requestCode: Int)
    }

    interface AccountPresenter : Presenter {

        fun onSignUpClick()
        fun onLoginClick()
        fun onGuestClick()
        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
}
