/*
 * Resolves the current chat user's settings from the user info held by SdkManager, falling back to
 * push-token helper values or fixed defaults when fields are empty. A single instance is reached
 * through getInstance. updateUserInfo merges a caller's Bundle into that shared UserInfo object in
 * place, so later readers of SdkManager's user info see the merged values. It returns the custom
 * data it settled on. refreshOfflineState mirrors network availability into SdkManager's
 * dialog-shown flag.
 */
package com.miraro.chatbot.utils;

import android.content.Context;
import android.os.Bundle;

import com.miraro.chatbot.manager.SdkManager;
import com.miraro.chatbot.model.UserInfo;

public class ChatUserConfig {

    /**
     * The holder class is initialised on the first call here, so the instance is created lazily
     * and exactly once without locking.
     */
    public static ChatUserConfig getInstance() {
        return ChatUserConfig.InstanceHolder.INSTANCE;
    }

    /**
     * A non-blank user token wins; with no user or a blank token, the MQTT push token is used
     * instead.
     */
    public String getAppKey() {
        UserInfo user = SdkManager.getInstance().getUserInfo();
        if (user != null ){
            return ChatUtils.isBlank(user.getToken())? PushTokenHelper.getMqttPushToken() : user.getToken();
        } else {
            return PushTokenHelper.getMqttPushToken();
        }
    }

    /**
     * A push type id of 0 counts as unset and falls back to the MQTT push platform, as does having
     * no user.
     */
    public int getParseId(){
        UserInfo user = SdkManager.getInstance().getUserInfo();
        if (user != null ){
            return user.getPushTypeId()==0? PushTokenHelper.getMqttPushPlatform() :user.getPushTypeId();
        } else {
            return PushTokenHelper.getMqttPushPlatform();
        }
    }

    /**
     * The flag ends up as the inverse of network availability: true when there is no connection.
     */
    public void refreshOfflineState(Context context){
        if (NetworkChecker.isNetworkAvailable(context)){
            SdkManager.getInstance().setDialogShown(false);
        } else {
            SdkManager.getInstance().setDialogShown(true);
        }
    }
    /**
     * Needs a non-null config, since containsKey is called on it. Returns "" and changes nothing
     * when SdkManager has no user. A type of 0 also sets the conversation flag; other types leave
     * it untouched.
     */
    public String updateUserInfo(Bundle config , int type) {
        String userInfoTag=getDefaultString();
        UserInfo userInfo=SdkManager.getInstance().getUserInfo();
        if(userInfo!=null) {
            // The fallbacks are taken from the stored user before any field is overwritten. A
            // missing user id falls back to the device id.
            String userId = getDefaultString();
            if (userInfo.getUserId() != null && !userInfo.getUserId().equals("")) {
                userId = userInfo.getUserId();
            } else {
                userId =SdkManager.getInstance().getDeviceInfo().getDeviceId();
            }
            String serverId = getDefaultString();
            if (userInfo.getServerId() != null && !userInfo.getServerId().equals("")) {
                serverId = userInfo.getServerId();
            }else{
                serverId = "-1";
            }

            String userName = getDefaultString();
            if (userInfo.getUserName() != null && !userInfo.getUserName().equals("")) {
                userName = userInfo.getUserName();
            }else{
                userName= "anonymous";
            }
            String customData = getDefaultString();
            if (SdkManager.getInstance().getUserInfo().getCustomData() != null && !SdkManager.getInstance().getUserInfo().getCustomData().equals("")) {
                customData = SdkManager.getInstance().getUserInfo().getCustomData();
            } else {
                customData = getDefaultString();
            }
            // The player type is overwritten on every call that has a user, whatever the bundle
            // holds.
            userInfo.setPlayerType("support_default_player_bot");
            // Each field follows one rule: a non-blank bundle value wins, otherwise the stored
            // value or its default is used. For example, with no userName key and a stored name of
            // "", the name becomes "anonymous".
            if (config.containsKey("userName")) {
                String cfgUserName = config.getString("userName");
                if (!ChatUtils.isBlank(cfgUserName)) {
                    userInfo.setUserName(cfgUserName);
                }else{
                    userInfo.setUserName(userName);
                }
            } else {
                userInfo.setUserName(userName);
            }
            if (config.containsKey("userId")) {
                String cfgUserId = config.getString("userId");
                if (!ChatUtils.isBlank(cfgUserId)) {
                    userInfo.setUserId(cfgUserId);
                }else{
                    userInfo.setUserId(userId);
                }
            } else {
                userInfo.setUserId(userId);
            }
            if (config.containsKey("serverId")) {
                String cfgServerId = config.getString("serverId");
                if (!ChatUtils.isBlank(cfgServerId)) {
                    userInfo.setServerId(cfgServerId);
                }else{
                    userInfo.setServerId(serverId);
                }
            } else {
                userInfo.setServerId(serverId);
            }
            if (config.containsKey("customData")) {
                String cfgCustomData = config.getString("customData");
                if (!ChatUtils.isBlank(cfgCustomData)) {
                    userInfo.setCustomData(cfgCustomData);
                    // Keeping customData in step means the returned tag reflects the bundle's
                    // value.
                    customData=cfgCustomData;
                }else{
                    if (!ChatUtils.isBlank(customData)) {
                        userInfo.setCustomData(customData);
                    } else {
                        userInfo.setCustomData(getDefaultString());
                    }
                }
            } else {
                if (!ChatUtils.isBlank(customData)) {
                    userInfo.setCustomData(customData);
                } else {
                    userInfo.setCustomData(getDefaultString());
                }
            }
            // The stored parse id is not kept: it is reset to "0" unless the bundle supplies a
            // non-blank one.
            if (config.containsKey("parseId")){
                String parseId = config.getString("parseId");
                if (!ChatUtils.isBlank(parseId)){
                    userInfo.setParseId(parseId);
                }else {
                    userInfo.setParseId("0");
                }
            }else {
                userInfo.setParseId("0");
            }
            if(type==0){
                if (config.containsKey("showConversationFlag")) {
                    // The value is copied without a blank check, so an empty or null string from
                    // the bundle is stored as is.
                    String showConversationFlag = config.getString("showConversationFlag");
                    userInfo.setShowConversationFlag(showConversationFlag);
                } else {
                    userInfo.setShowConversationFlag("0");
                }
            }
            userInfoTag=customData;
        }
        return userInfoTag;
    }

    /**
     * Shared empty default used to initialise and reset string fields.
     */
    public String getDefaultString(){
        return "";
    }
    private static class InstanceHolder {
        private static final ChatUserConfig INSTANCE = new ChatUserConfig();
    }

}
