// Stand-in for the Tencent IM SDK: a one-to-one message held in memory by V2TIMManager. One object
// is shared by the conversations of both users; isSelf and getUserID answer for the user logged in
// now.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 7;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;

    String msgID;
    String sender;
    String receiver;
    String nickName;
    String faceUrl;
    long timestamp;
    long seq;
    int status = V2TIM_MSG_STATUS_SENDING;
    boolean peerRead;
    int localCustomInt;
    final int elemType;
    final V2TIMTextElem textElem;
    final V2TIMCustomElem customElem;
    final V2TIMImageElem imageElem;

    V2TIMMessage(V2TIMTextElem textElem, V2TIMCustomElem customElem, V2TIMImageElem imageElem) {
        this.textElem = textElem;
        this.customElem = customElem;
        this.imageElem = imageElem;
        this.elemType = textElem != null ? V2TIM_ELEM_TYPE_TEXT
                : customElem != null ? V2TIM_ELEM_TYPE_CUSTOM : V2TIM_ELEM_TYPE_IMAGE;
    }

    public String getMsgID() {
        return msgID;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public String getSender() {
        return sender;
    }

    /** The other user of the one-to-one conversation, seen from the user logged in now. */
    public String getUserID() {
        return isSelf() ? receiver : sender;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.getInstance().loginUser);
    }

    /** Seconds since the epoch at which the message was stored. */
    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    /** True once the receiver has marked the conversation read. */
    public boolean isPeerRead() {
        return peerRead;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** A number the app keeps with the message on this device only. */
    public int getLocalCustomInt() {
        return localCustomInt;
    }

    public void setLocalCustomInt(int localCustomInt) {
        this.localCustomInt = localCustomInt;
    }

    /** Group name cards do not exist in one-to-one chats. */
    public String getNameCard() {
        return null;
    }

    /** Friend remarks are never set here. */
    public String getFriendRemark() {
        return null;
    }
}
