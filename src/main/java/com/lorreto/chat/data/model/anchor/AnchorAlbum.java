package com.lorreto.chat.data.model.anchor;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One photo of an anchor's album (GET /user/{uid}/albums?type=photo).
 */
public class AnchorAlbum implements Serializable {
    @JSONField(name = "url")
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
