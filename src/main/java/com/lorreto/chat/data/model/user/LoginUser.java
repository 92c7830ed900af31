/*
 * Session data returned by login and authenticate. It extends User with the token, the messaging
 * tokens and signatures, the stored password, the sign-in platform and an sso object, all filled
 * by fastjson through the JSONField names. The two helpers at the end derive account state from
 * those fields.
 */
package com.lorreto.chat.data.model.user;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 类描述： 用户登录对象
 */

public class LoginUser extends User {

    @JSONField(name = "token")
    private String token;
    @JSONField(name = "imToken")
    private String imToken;
    @JSONField(name = "password")
    private String password;
    /**
     * The JSON key is platform, but the Java side calls it loginChanel, and isVisitor reads it.
     */
    @JSONField(name = "platform")
    private String loginChanel;
    @JSONField(name = "rtmToken")
    private String rtmToken;
    @JSONField(name = "timSig")
    private String timSig;
    /**
     * Kept as a raw JSONObject so isBinded can test for provider keys without a fixed model.
     */
    @JSONField(name = "sso")
    private JSONObject sso;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginChanel() {
        return loginChanel;
    }

    public void setLoginChanel(String loginChanel) {
        this.loginChanel = loginChanel;
    }

    public String getRtmToken() {
        return rtmToken;
    }

    public void setRtmToken(String rtmToken) {
        this.rtmToken = rtmToken;
    }

    public String getTimSig() {
        return timSig;
    }

    public void setTimSig(String timSig) {
        this.timSig = timSig;
    }

    public JSONObject getSso() {
        return sso;
    }

    public void setSso(JSONObject sso) {
        this.sso = sso;
    }

    /**
     * A null sso gives false. Otherwise the result is true only if one of the two provider keys is
     * present; any other keys still give false.
     */
    public boolean isBinded() {
        if (sso == null) return false;
        if (sso.containsKey("google")) {
            return true;
        } else if (sso.containsKey("facebook")) {
            return true;
        }
        return false;
    }

    /**
     * Calling equals on the literal makes a null platform give false instead of throwing.
     */
    public boolean isVisitor() {
        return "udid".equals(loginChanel);
    }
}
