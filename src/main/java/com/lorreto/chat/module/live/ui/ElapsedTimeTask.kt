/*
 * Each run() adds one to the host's call state and shows that count as elapsed seconds in the
 * toolbar duration text.
 */
package com.lorreto.chat.module.live.ui

import com.lorreto.chat.databinding.ActivityLiveBinding
import com.lorreto.chat.util.TimeFormatter

class ElapsedTimeTask(
    private val host: MockLiveFragment
) {
    fun run() {
        val durationView = parentBinding.toolbarBinding.durationText

        // For example, a stored value of 59 becomes 60 and is formatted from 60000 ms.
        callState++

        durationView.text = TimeFormatter.formatDuration(callState * 1000L)
    }

    private inline val parentBinding: ActivityLiveBinding
        get() = MockLiveFragment.getBinding(host)

    /**
     * The count is stored on the host, not in this task.
     */
    private inline var callState: Int
        get() = MockLiveFragment.getCallState(host)
        set(value) {
            MockLiveFragment.setCallState(host, value)
        }
}
