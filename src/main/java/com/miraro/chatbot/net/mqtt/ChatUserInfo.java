package com.miraro.chatbot.net.mqtt;

/**
 * The MQTT topics of one user of one app: the server pushes to the user's topic and the app's FAQ
 * topic, and the client publishes each command under the user's upload prefix.
 */
public class ChatUserInfo {

    private final String userId;
    private final String appId;

    public ChatUserInfo(String userId, String appId) {
        this.userId = userId;
        this.appId = appId;
    }

    /**
     * "elva/<appId>/<userId>": what the server sends to this user.
     */
    public String getTopic() {
        return "elva/" + appId + "/" + userId;
    }

    /**
     * "elva/<appId>/<userId>/up": commands go to "<prefix>/<command>".
     */
    public String getTopicPrefix() {
        return getTopic() + "/up";
    }

    /**
     * "elva/<appId>/faq": FAQ changes for every user of the app.
     */
    public String getFaqTopic() {
        return "elva/" + appId + "/faq";
    }
}
