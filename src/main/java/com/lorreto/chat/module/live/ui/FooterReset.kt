/*
 * Unchecks the footer mute switch, returning it to off.
 */
package com.lorreto.chat.module.live.ui

internal fun resetFooterToggle(fragment: FaceLiveFragment) {
    val dataBinding = fragment.getDataBindingOf()
    dataBinding.footer.muteSwitch.isChecked = false
}
