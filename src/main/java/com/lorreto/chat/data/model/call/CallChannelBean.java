/*
 * Holds a call token and channel name from the server; the JSON key token is stored in
 * calleeToken, while CallInvitationBean reads its token from the key calleeToken.
 */
package com.lorreto.chat.data.model.call;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CallChannelBean implements Serializable {

    @JSONField(name = "token")
    private String calleeToken;

    @JSONField(name = "channel")
    private String channel;

    public String getCalleeToken() {
        return calleeToken;
    }

    public void setCalleeToken(String calleeToken) {
        this.calleeToken = calleeToken;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
