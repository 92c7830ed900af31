/*
 * Keeps the discover tab list in tabs: saveLanguages filters per-language tab sets and stores them
 * as JSON in ConfigPreferences, and loadTabs reads them back and picks the set for the device
 * language, else the English one. With nothing stored, or with neither language present, tabs is
 * built from string-array resources instead.
 */
package com.lorreto.chat.module.discover.tab

import android.os.Build
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.lorreto.chat.R
import com.lorreto.chat.app.AppContext
import com.lorreto.chat.data.local.ConfigPreferences
import com.lorreto.chat.data.model.discover.LanguageInfo
import com.lorreto.chat.data.model.discover.TabConfig
import com.lorreto.chat.data.model.discover.TabInfo
import java.util.Locale

object TabConfigManager {
    var tabs: List<TabInfo>? = null

    fun saveLanguages(languageInfos: List<LanguageInfo>?) {
        if (languageInfos.isNullOrEmpty()) {
            return
        }

        var config: TabConfig? = null
        for (info in languageInfos) {
            // Entries with no language code or no tabs are dropped; if none remain, config stays
            // null, nothing is written and the config saved earlier stays in place.
            if (info != null
                && !TextUtils.isEmpty(info.language)
                && info.tabs != null
                && info.tabs.size != 0
            ) {
                if (config == null) {
                    config = TabConfig()
                }
                config.languageInfos.add(info)
            }
        }
        if (config != null) {
            ConfigPreferences.getInstance().setString(
                "home_tab_config",
                JSON.toJSONString(config)
            )
        }
    }

    fun loadTabs() {
        val tabJson = ConfigPreferences.getInstance()
            .getString("home_tab_config")
        if (TextUtils.isEmpty(tabJson)) {
            loadDefaultTabs()
            return
        }

        val tabConfig = JSON.parseObject(tabJson, TabConfig::class.java)
        // A stored config that parses to nothing, or has no languages, returns with tabs
        // unchanged, while an empty stored string loads the resource defaults.
        if (tabConfig == null
            || tabConfig.languageInfos == null
            || tabConfig.languageInfos.isEmpty()
        ) {
            return
        }

        // From API 24 the primary language is the first entry of the locale list; older versions
        // expose a single locale.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AppContext.getContext().resources.configuration.locales[0]
        } else {
            AppContext.getContext().resources.configuration.locale
        }
        val language = locale.language
        var info: LanguageInfo? = null
        var defaultLanguage: LanguageInfo? = null

        // For example, device language "fr" with stored en and de entries finds no match and uses
        // en; with only de stored, the resource defaults load.
        for (lang in tabConfig.languageInfos) {
            if (TextUtils.equals(Locale.ENGLISH.language, lang.language)) {
                defaultLanguage = lang
            }
            if (TextUtils.equals(language, lang.language)) {
                info = lang
                break
            }
        }
        // Fall back to the English tabs when the device language has none
        if (info == null) {
            info = defaultLanguage
        }
        if (info == null) {
            loadDefaultTabs()
            return
        }
        tabs = info.tabs
    }

    private fun loadDefaultTabs() {
        val resources = AppContext.getContext().resources
        val tabKeys = resources.getStringArray(R.array.home_tab_default_key)
        val tabValues = resources.getStringArray(R.array.tab_languages)

        tabs = ArrayList()
        // Keys and titles pair by index, so the title array must be at least as long as the key
        // array; an empty key array leaves tabs empty.
        for (i in 0..tabKeys.size - 1) {
            val tabInfo = TabInfo().apply {
                key = tabKeys[i]
                title = tabValues[i]
            }
            (tabs as? MutableList<TabInfo>)?.add(tabInfo)
        }
    }
}
