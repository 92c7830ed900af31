/*
 * Describes one anchor entry in a match listing: a nested AnchorInfo, VIP and like flags, a uid
 * and a room id. Each JSON key maps to a private field exposed through a getter and setter. The
 * value read under "roomid" is stored as liveId.
 */
package com.lorreto.chat.data.model.match;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorreto.chat.data.model.anchor.AnchorInfo;

import java.io.Serializable;

public class MatchAnchorItem implements Serializable {
    @JSONField(name = "anchor")
    private AnchorInfo anchorInfo;

    @JSONField(name = "is_vip")
    private boolean isVip;
    @JSONField(name = "uid")
    private String uid;
    @JSONField(name = "is_like")
    private boolean isLikeUser;

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(AnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /**
     * Declared after its accessors; field position does not affect the JSON mapping, which follows
     * the annotation name.
     */
    @JSONField(name = "roomid")
    private String liveId;

    public boolean isLikeUser() {
        return isLikeUser;
    }

    public void setLikeUser(boolean likeUser) {
        isLikeUser = likeUser;
    }
}
