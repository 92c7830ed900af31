/*
 * Lists the two purchase kinds, and toString returns key, so string templates produce "inapp" or
 * "subs".
 */
package com.lorreto.chat.module.billing.bi.iab.model

enum class SkuType(var key: String) {
    INAPP("inapp"), SUBS("subs");

    override fun toString(): String {
        return key
    }

}
