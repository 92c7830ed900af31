// Stand-in for the Tencent IM SDK: a snapshot of one one-to-one conversation of the logged-in
// user, taken when it is handed out.
package com.tencent.imsdk.v2;

/**
 * getType always gives V2TIM_C2C in this stub, unlike the SDK, where group conversations give
 * V2TIM_GROUP.
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String userID;
    private final String showName;
    private final String faceUrl;
    private final V2TIMMessage lastMessage;
    private final int unreadCount;

    V2TIMConversation(String userID, String showName, String faceUrl, V2TIMMessage lastMessage, int unreadCount) {
        this.userID = userID;
        this.showName = showName;
        this.faceUrl = faceUrl;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    public int getType() {
        return V2TIM_C2C;
    }

    public String getConversationID() {
        return "c2c_" + userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
