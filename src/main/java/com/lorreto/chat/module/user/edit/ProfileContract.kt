/*
 * Sets out how the profile-editing screen and its presenter talk: the view shows loading, messages
 * and the refreshed user, while the presenter submits edits and can also fetch the profile in a
 * blocking call.
 */
package com.lorreto.chat.module.user.edit

import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.model.user.LoginUser
import com.lorreto.chat.module.base.AutoDisposeViewer

interface ProfileContract {
    interface View2 : AutoDisposeViewer {
        fun showUserInfo(loginUser: LoginUser?)
        fun showLoading()
        fun dismissDialog()
        fun showMessage(msg: String?)
    }

    interface Presenter : com.lorreto.chat.module.base.Presenter {
        fun updateUserInfo(
            avatar: String?,
            username: String?,
            gender: String?,
            birthday: String?,
            intro: String?
        )

        fun getUserInfoSync2(): ApiResponse<LoginUser>
    }
}
