/*
 * Wraps an AnchorInfo from key "anchor" together with a distance string, so a nearby list reuses
 * the full anchor fields.
 */
package com.lorreto.chat.data.model.nearby;

import com.alibaba.fastjson.annotation.JSONField;
import com.lorreto.chat.data.model.anchor.AnchorInfo;

import java.io.Serializable;

/**
 * One anchor near the user, with how far away (text such as "1.2km").
 */
public class NearbyInfo implements Serializable {
    @JSONField(name = "anchor")
    private AnchorInfo anchorInfo;
    /**
     * Text for display, not a number; nothing here parses it or converts units.
     */
    @JSONField(name = "distance")
    private String distance;

    public AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(AnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
