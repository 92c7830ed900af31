// Stand-in for the Tencent IM SDK: told of each one-to-one text message the logged-in user
// receives.
package com.tencent.imsdk.v2;

public abstract class V2TIMSimpleMsgListener {
    public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
    }
}
