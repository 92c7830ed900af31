/*
 * Holds two strings from an SDK response: the "sig" key in timSig and the "token" key in
 * rongImToken, each with a getter and setter.
 */
package com.lorreto.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SdkResult implements Serializable {
    @JSONField(name = "sig")
    private String timSig;

    @JSONField(name = "token")
    private String rongImToken;

    public String getRongImToken() {
        return rongImToken;
    }

    public void setRongImToken(String rongImToken) {
        this.rongImToken = rongImToken;
    }

    public String getTimSig() {
        return timSig;
    }

    public void setTimSig(String timSig) {
        this.timSig = timSig;
    }
}
