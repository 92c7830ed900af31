/*
 * Sends edited profile fields to the user API and then reloads the profile, so the view receives
 * the server's current user rather than the values it submitted. updateUserInfo runs
 * asynchronously: it shows loading, sends the fields, chains into saveUserInfo and delivers the
 * outcome on the main thread, tied to the view's lifecycle. getUserInfoSync2 makes the profile
 * request blocking on the calling thread and turns any failure into an error response.
 */
package com.lorreto.chat.module.user.edit

import android.text.TextUtils
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.api.UserApi
import com.lorreto.chat.data.model.user.LoginUser
import com.lorreto.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.HashMap

class UserInfoPresenter(mView: ProfileContract.View2) : ProfileContract.Presenter {
    private val view: ProfileContract.View2 = mView

    override fun updateUserInfo(
        avatar: String?,
        username: String?,
        gender: String?,
        birthday: String?,
        intro: String?
    ) {
        view.showLoading()
        // Only fields that are neither null nor empty go into the map, so blank inputs are left
        // out of the request; a call with only intro set sends one entry.
        val partMap: MutableMap<String, String?> = HashMap()
        if (!TextUtils.isEmpty(username)) {
            partMap["username"] = username
        }
        if (!TextUtils.isEmpty(gender)) {
            partMap["gender"] = gender
        }
        if (!TextUtils.isEmpty(birthday)) {
            partMap["birthday"] = birthday
        }
        if (!TextUtils.isEmpty(intro)) {
            partMap["intro"] = intro
        }
        if (!TextUtils.isEmpty(avatar)) {
            partMap["avatar"] = avatar
        }
        // Work runs on the io scheduler and results arrive on the main thread; bindAutoDispose
        // ties the subscription to the view, so callbacks stop once it is disposed.
        ApiClient.retrofit.create(UserApi::class.java)
            .updateProfile(partMap).flatMap { response: ApiResponse<String> ->
                saveUserInfo(
                    response
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(view.bindAutoDispose())
            .subscribe(
                { apiResponse: ApiResponse<LoginUser> ->
                    if (!ApiResponseHandler.handle(apiResponse)) {
                        // A false result from ApiResponseHandler.handle is taken as success; on
                        // both branches the loading dialog is closed before the data or the server
                        // message is shown.
                        view.dismissDialog()
                        view.showUserInfo(apiResponse.data)
                    } else {
                        view.dismissDialog()
                        view.showMessage(apiResponse.msg)
                    }
                }
            ) {
                view.dismissDialog()
                view.showMessage("unknow error")
            }
    }

    override fun getUserInfoSync2(): ApiResponse<LoginUser> {
        try {
            // A null body makes the !! throw, and the catch below turns that into the same error
            // response as a handled failure.
            val loginUserApiResponse = ApiClient.retrofit
                .create(UserApi::class.java)
                .getUserProfileCall(UserCenter.currentUserId())
                .execute().body()!!
            return if (!ApiResponseHandler.handle(loginUserApiResponse)) {
                loginUserApiResponse
            } else {
                val response = ApiResponse<LoginUser>()
                response.setError(true)
                response
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val response = ApiResponse<LoginUser>()
        response.setError(true)
        return response
    }

    companion object {
        /**
         * On success it switches to a fresh profile request; otherwise it emits one error response
         * with msg "save failed", so both branches give the subscriber an ApiResponse<LoginUser>.
         */
        private fun saveUserInfo(response: ApiResponse<String>): ObservableSource<ApiResponse<LoginUser>> {
            if (!response.isError) {
                //更新成功刷新信息
                return ApiClient.retrofit.create(UserApi::class.java)
                    .getUserProfile(UserCenter.currentUserId())
            }
            val apiResponse = ApiResponse<LoginUser>()
            apiResponse.setError(true)
            apiResponse.msg = "save failed"
            return Observable.just(apiResponse)
        }
    }
}
