/*
 * Holds a tab's title, key, two typefaces and the mutable selection flag that
 * LanguageHeaderViewBinder reads.
 */
package com.lorreto.chat.module.discover.tab.item

import android.graphics.Typeface

class TabItem(
    val title: String,
    val key: String,
    val unSelectedTypeface: Typeface,
    val selectedTypeface: Typeface
) {
    var selected: Boolean = false
}
