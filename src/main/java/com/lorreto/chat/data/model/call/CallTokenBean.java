package com.lorreto.chat.data.model.call;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A call or RTM token the server issues for a channel.
 */
public class CallTokenBean implements Serializable {
    @JSONField(name = "token")
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
