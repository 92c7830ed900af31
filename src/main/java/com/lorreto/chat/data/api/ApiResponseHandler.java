/*
 * Checks the server's ApiResponse envelope. A false result tells the caller to go on with the
 * payload. A true result means the call failed and has already been handled here, either by
 * logging out, by storing a token, or by logging the message.
 */
package com.lorreto.chat.data.api;

import com.lorreto.chat.activity.PitpatLoginActivity;
import com.lorreto.chat.app.AppState;
import com.lorreto.chat.app.user.UserCenter;
import com.lorreto.chat.data.ApiResponse;
import com.lorreto.chat.module.user.account.AccountLoginFragment;
import com.lorreto.chat.util.AppLog;

public class ApiResponseHandler {
    public static <T> boolean handle(ApiResponse<T> apiResponse) {
        if (apiResponse == null) {
            throw new NullPointerException("apiResponse must not be null");
        }
        // Only code 200 returns false. Code 101 clears the session and opens login, code 102
        // stores the message as the push token, and every other code is logged before returning
        // true.
        switch (apiResponse.getCode()) {
            case 200:
                return false;
            case 101:
                UserCenter.obtain().onUserLogout();
                PitpatLoginActivity.launch(AppState.getAppContext(), null, AccountLoginFragment.createArgs("SettingFragment"));
                return true;
            case 102:
                UserCenter.obtain().setPushToken(apiResponse.getMsg());
                return true;
            default:
                AppLog.Logger.log("ApiResponseHandler", apiResponse.getMsg());
                break;
        }
        return true;
    }
}
