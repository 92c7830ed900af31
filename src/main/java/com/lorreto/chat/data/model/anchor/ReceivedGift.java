/*
 * Holds one row of a user's received gifts, an icon url with a count; fastjson fills both from the
 * annotated keys.
 */
package com.lorreto.chat.data.model.anchor;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A gift a user has received, with how many times (GET /user/{uid}/gifts).
 */
public class ReceivedGift implements Serializable {
    @JSONField(name = "icon")
    private String icon;
    /**
     * Read from "total_count"; it is 0 when the key is missing.
     */
    @JSONField(name = "total_count")
    private int totalCount;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
