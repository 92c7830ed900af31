/*
 * Describes a banner with an id, a target uri and two optional media sources, svga and thumbnail.
 */
package com.lorreto.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorreto.chat.util.RandomUtils;

import java.io.Serializable;

public class BannerEntity implements Serializable {

    @JSONField(name = "ID")
    public String id;
    @JSONField(name = "url")
    public String uri;
    @JSONField(name = "svga")
    public String svga;

    @JSONField(name = "thumbnail")
    public String thumbnail;

    public BannerEntity() {
    }

    /**
     * Builds a sample banner for the given uri with exactly one media field set, chosen at random;
     * the other field stays null.
     */
    public BannerEntity(String uri) {
        if (RandomUtils.nextBoolean()) {
            svga = "https://assets.example/img/banner.svga";
        } else {
            thumbnail = "https://media.example/storage/banner.gif";
        }
        this.uri = uri;
    }
}
