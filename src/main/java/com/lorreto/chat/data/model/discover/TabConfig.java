/*
 * Wraps the per-language tab lists under key "languageinfos" so they can be stored and read back
 * as one object.
 */
package com.lorreto.chat.data.model.discover;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The discover tabs of every language, as kept in ConfigPreferences (home_tab_config).
 */
public class TabConfig implements Serializable {
    /**
     * Starts empty, so a config whose JSON lacks the key still returns a list; passing null to the
     * setter replaces it with null.
     */
    @JSONField(name = "languageinfos")
    private List<LanguageInfo> languageInfos = new ArrayList<>();

    public List<LanguageInfo> getLanguageInfos() {
        return languageInfos;
    }

    public void setLanguageInfos(List<LanguageInfo> languageInfos) {
        this.languageInfos = languageInfos;
    }
}
