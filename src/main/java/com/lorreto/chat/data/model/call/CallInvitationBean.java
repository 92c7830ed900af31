/*
 * Holds the callee token and call type for a call invitation, both under keys matching their Java
 * names.
 */
package com.lorreto.chat.data.model.call;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CallInvitationBean implements Serializable {

    @JSONField(name = "calleeToken")
    private String calleeToken;

    /**
     * The values of callType are not defined in this class; it is 0 when the key is missing.
     */
    @JSONField(name = "callType")
    private int callType;

    public String getCalleeToken() {
        return calleeToken;
    }

    public void setCalleeToken(String calleeToken) {
        this.calleeToken = calleeToken;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }
}
