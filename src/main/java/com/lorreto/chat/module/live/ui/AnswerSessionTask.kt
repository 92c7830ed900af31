/*
 * Holds a MockLiveFragment so that run() forwards to MockLiveFragment.triggerLiveSession for it.
 */
package com.lorreto.chat.module.live.ui

class AnswerSessionTask(
    private val host: MockLiveFragment
) {
    fun run() = MockLiveFragment.triggerLiveSession(host)
}
