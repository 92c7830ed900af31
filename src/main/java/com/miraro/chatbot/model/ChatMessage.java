package com.miraro.chatbot.model;

/**
 * One message of the conversation history the server sends with a login reply (PrivateChatLoader
 * reads it before turning each message into a display map).
 */
public class ChatMessage {

    private long timeStamp;
    private String msg;
    private String sender;
    private String gmName;
    private String nickname;
    private int msgStatus;
    private String localFilePath;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * "-1" for the user's own message, else the id of the staff member who wrote it.
     */
    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * The name of the staff member who wrote it; "-1" (the sender) for the user's own message.
     */
    public String getGmName() {
        return "-1".equals(sender) ? sender : gmName;
    }

    public void setGmName(String gmName) {
        this.gmName = gmName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
}
