/*
 * Writes a duration given in seconds to the footer; 90 becomes 90000 ms before formatting.
 */
package com.lorreto.chat.module.live.ui

import com.lorreto.chat.util.TimeFormatter

internal fun showDuration(
    fragment: FaceLiveFragment,
    duration: Int,
) {
    val dataBinding = fragment.getDataBindingOf()
    dataBinding.footer.durationText.text = TimeFormatter.formatDuration((duration * 1000L))
}
