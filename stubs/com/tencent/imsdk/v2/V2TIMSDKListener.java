// Stand-in for the Tencent IM SDK: connection events. The in-memory store has no connection and
// issues signatures that never expire, so it has no reason to call these.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnectFailed(int code, String error) {
    }

    public void onUserSigExpired() {
    }
}
