/*
 * Holds one privilege page's title, subtitle and background image, each as an integer resource id.
 */
package com.lorreto.chat.module.billing.vip

data class VipPrivilege(
    val title: Int,
    val subtitle: Int,
    val backgroundImg: Int
) {
    override fun toString(): String {
        return "VipPrivilegeDes(title=$title, subtitle=$subtitle, backgroundImg=$backgroundImg)"
    }
}
