package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.lorreto.chat.data.model.anchor.AnchorInfo;

import java.io.Serializable;

/**
 * The chat being shown: the other user's id and name, the chat type (1: one-to-one) and, once
 * loaded, the other user's profile.
 */
public class ChatInfo implements Serializable {
    private String id;
    private String chatName;
    private int type = 1;
    private AnchorInfo anchorInfo;

    public ChatInfo() {
    }

    public ChatInfo(String id, String chatName) {
        this.id = id;
        this.chatName = chatName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(AnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }
}
