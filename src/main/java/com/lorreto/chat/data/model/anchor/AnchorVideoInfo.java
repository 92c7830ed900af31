/*
 * Holds one entry of an anchor's video album as fastjson reads it, pairing the media and thumbnail
 * urls with the lock state and coin price.
 */
package com.lorreto.chat.data.model.anchor;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One video of an anchor's album (GET /user/{uid}/albums?type=video). locked 1 means it must be
 * bought (coins) unless the user is VIP; 0 is free.
 */
public class AnchorVideoInfo implements Serializable {
    /**
     * Public and without accessors, so callers read and write the field directly; fastjson fills
     * it from key "ID".
     */
    @JSONField(name = "ID")
    public String ID;
    @JSONField(name = "uid")
    private String uid;
    @JSONField(name = "url")
    private String url;
    @JSONField(name = "thumbnail")
    private String thumbnail;
    /**
     * An int flag, not a boolean: 1 is locked and 0 is free, and it is also 0 when the key is
     * missing, since that is the int default.
     */
    @JSONField(name = "locked")
    private int locked;
    @JSONField(name = "coins")
    private int coins;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }
}
