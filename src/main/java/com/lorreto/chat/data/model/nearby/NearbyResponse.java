/*
 * Wraps a nearby-listing response: a location string and the list read under "items". Both stay
 * null if their keys are missing, so callers must check the list before iterating.
 */
package com.lorreto.chat.data.model.nearby;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class NearbyResponse implements Serializable {
    @JSONField(name = "location")
    private String location;

    @JSONField(name = "items")
    private List<NearbyInfo> nearbyInfos;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<NearbyInfo> getNearbyInfos() {
        return nearbyInfos;
    }

    public void setNearbyInfos(List<NearbyInfo> nearbyInfos) {
        this.nearbyInfos = nearbyInfos;
    }
}
