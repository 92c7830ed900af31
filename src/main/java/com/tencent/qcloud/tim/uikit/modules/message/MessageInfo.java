package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * One row of a chat: the IM message with its display type, its decoded payload (a model of
 * modules.chat.model for custom messages) or text, and the local state of the row.
 */
public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    /** An image message of the IM SDK; MSG_TYPE_IMAGE is one sent as a custom "remote_image". */
    public static final int MSG_TYPE_TIM_IMAGE = 32;
    public static final int MSG_TYPE_AUDIO = 48;
    public static final int MSG_TYPE_IMAGE = 128;
    public static final int MSG_TYPE_VIDEO = 129;
    public static final int MSG_TYPE_CALL_STATUS = 130;
    public static final int MSG_TYPE_CALL_INVITE = 131;
    public static final int MSG_TYPE_GIFT = 132;
    public static final int MSG_TYPE_EMOJI = 134;
    public static final int MSG_TYPE_GIFT_REQUEST = 135;

    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    private final V2TIMMessage timMessage;
    private final int type;
    private final long createdAt = System.currentTimeMillis() / 1000;
    private Object data;
    private Object content;
    private Object extra;
    private String dataPath;
    private boolean firstInGroup;

    public MessageInfo(V2TIMMessage timMessage, int type) {
        this.timMessage = timMessage;
        this.type = type;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    /** The display type, which picks the row's holder. */
    public int getType() {
        return type;
    }

    public boolean isSelf() {
        return timMessage.getSender() == null || timMessage.isSelf();
    }

    public boolean isGroup() {
        return false;
    }

    public String getSender() {
        return timMessage.getSender();
    }

    public String getNickName() {
        return timMessage.getNickName();
    }

    /** Seconds since the epoch: when the message was stored, or when this row was made before that. */
    public long getTime() {
        return timMessage.getTimestamp() > 0 ? timMessage.getTimestamp() : createdAt;
    }

    public int getStatus() {
        return timMessage.getStatus();
    }

    /** For an own message: the other user has read it. */
    public boolean isRead() {
        return timMessage.isPeerRead();
    }

    /** For a voice message: 1 once it has been played here, 0 before. */
    public int getPlayStatus() {
        return timMessage.getLocalCustomInt();
    }

    public void setPlayStatus(int status) {
        timMessage.setLocalCustomInt(status);
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /** Local file of a voice message, once downloaded. */
    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    /** True when the row before it in the chat is from another sender, or there is none. */
    public boolean isFirstInGroup() {
        return firstInGroup;
    }

    public void setFirstInGroup(boolean firstInGroup) {
        this.firstInGroup = firstInGroup;
    }
}
