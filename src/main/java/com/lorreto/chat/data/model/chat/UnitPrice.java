/*
 * Holds a user id and that user's video chat price; having no @JSONField annotations, any JSON
 * mapping goes by the property names uid and videoChatPrice.
 */
package com.lorreto.chat.data.model.chat;

import java.io.Serializable;

public class UnitPrice implements Serializable {

    private String uid;

    private int videoChatPrice;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getVideoChatPrice() {
        return videoChatPrice;
    }

    public void setVideoChatPrice(int videoChatPrice) {
        this.videoChatPrice = videoChatPrice;
    }
}
