/*
 * Holds the two typefaces and the mutable selection flag that LanguageMoreViewBinder reads.
 */
package com.lorreto.chat.module.discover.tab.item

import android.graphics.Typeface

class LanguageMoreItem(
    val unSelectedTypeface: Typeface,
    val selctedTypeface: Typeface
) {
    var selected: Boolean = false
}
