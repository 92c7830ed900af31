/*
 * Pairs a language string with the list of TabInfo entries shown for it; TabConfig keeps a list of
 * these.
 */
package com.lorreto.chat.data.model.discover;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * The discover tabs for one language (main info's languageinfo).
 */
public class LanguageInfo implements Serializable {
    @JSONField(name = "language")
    private String language;
    /**
     * Null when the key is absent; nothing here defaults it to an empty list.
     */
    @JSONField(name = "tabs")
    private List<TabInfo> tabs;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<TabInfo> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabInfo> tabs) {
        this.tabs = tabs;
    }
}
