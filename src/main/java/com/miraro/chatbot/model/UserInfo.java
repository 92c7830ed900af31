package com.miraro.chatbot.model;

/**
 * The user the support chat speaks for: the host app's user id and name, the push token it hands
 * over, and the values a support screen's arguments set (server id, custom data, push platform as
 * "parseId", whether the conversation entry shows).
 */
public class UserInfo {

    private String userId;
    private String userName;
    private String serverId;
    private String customData;
    private String parseId;
    private String language;
    private String token;
    private String memberFlag;
    private String showConversationFlag;
    private String userPic;
    private String playerType;
    private String parseRegisterId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getParseId() {
        return parseId;
    }

    public void setParseId(String parseId) {
        this.parseId = parseId;
    }

    /**
     * The push platform, read from parseId: 2 FCM, 3 JPush, 4 GeTui; 0 when unset or not a number.
     */
    public int getPushTypeId() {
        try {
            return parseId == null ? 0 : Integer.parseInt(parseId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The push token the host app handed over.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * "1" for a VIP member.
     */
    public String getMemberFlag() {
        return memberFlag;
    }

    public void setMemberFlag(String memberFlag) {
        this.memberFlag = memberFlag;
    }

    /**
     * The show-conversation flag: "1" keeps the conversation entry on offer.
     */
    public String getFlag() {
        return showConversationFlag;
    }

    public String getShowConversationFlag() {
        return showConversationFlag;
    }

    public void setShowConversationFlag(String showConversationFlag) {
        this.showConversationFlag = showConversationFlag;
    }

    /**
     * Drawable name of the user's avatar in the chat.
     */
    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public String getParseRegisterId() {
        return parseRegisterId;
    }

}
