package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * IM events that TUIKit hands to the app: the login signature expired (ぁ()), the connection
 * failed with a code and text (ぁ(int, String)), and a new message arrived (ぁ(V2TIMMessage)).
 * Each does nothing unless overridden.
 */
public abstract class u3029 {
    public void ぁ() {
    }

    public void ぁ(int code, String desc) {
    }

    public void ぁ(V2TIMMessage message) {
    }
}
