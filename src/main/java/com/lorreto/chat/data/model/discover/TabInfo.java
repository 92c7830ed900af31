/*
 * Carries one tab's key and title as read from JSON; both stay null when their keys are absent.
 */
package com.lorreto.chat.data.model.discover;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TabInfo implements Serializable {
    @JSONField(name = "key")
    public String key = null;
    @JSONField(name = "title")
    public String title = null;
}
