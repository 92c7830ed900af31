/*
 * Each run() shows the host fragment's autoHideView for ten seconds, which is converted to 10000
 * milliseconds.
 */
package com.lorreto.chat.module.live.ui

import java.util.concurrent.TimeUnit

class AutoHideTask(private val host: MockLiveFragment) {
    fun run() {
        MockLiveFragment.getBinding(host)
            .autoHideView
            .showFor(TimeUnit.SECONDS.toMillis(10L))
    }
}
