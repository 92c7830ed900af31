/*
 * Wraps the IM SDK's manager in static calls. init keeps the application context and starts the
 * SDK, forwarding connection failures, expired signatures and new messages to the single listener
 * set by setIMEventListener. login and logout turn the SDK's callbacks into IUIKitCallBack
 * results.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.u3029;
import com.tencent.qcloud.tim.uikit.config.UIKitSettings;

/**
 * Entry point of the chat kit: starts the IM SDK with the app's settings, logs the user in and
 * out, and hands IM events to the app's listener.
 */
public class TUIKit {
    private static Context appContext;
    /**
     * The listener is read at each event, so it may be set before or after init. While none is
     * set, events are dropped.
     */
    private static u3029 eventListener;

    public static Context getContext() {
        return appContext;
    }

    public static UIKitSettings getConfigs() {
        return UIKitSettings.getInstance();
    }

    public static void init(Context context, int sdkAppID, UIKitSettings configs) {
        // The application context is kept rather than the caller's, so no activity is held.
        // getContext returns null until init runs.
        appContext = context.getApplicationContext();
        V2TIMManager.getInstance().initSDK(appContext, sdkAppID, configs.getSdkConfig(), new V2TIMSDKListener() {
            @Override
            public void onConnectFailed(int code, String error) {
                if (eventListener != null) {
                    eventListener.ぁ(code, error);
                }
            }

            @Override
            public void onUserSigExpired() {
                if (eventListener != null) {
                    eventListener.ぁ();
                }
            }
        });
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                if (eventListener != null) {
                    eventListener.ぁ(msg);
                }
            }
        });
    }

    public static void setIMEventListener(u3029 listener) {
        eventListener = listener;
    }

    public static void login(final String userId, String userSig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Success carries no data. A failure reports the module as "TUIKit" with the SDK's
                // code and text. The callback is called without a null check, so callers must pass
                // one.
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIKit", code, desc);
            }
        });
    }

    public static void logout(final IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIKit", code, desc);
            }
        });
    }
}
