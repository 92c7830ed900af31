/*
 * Subclasses the Agora engine event handler without overriding any of its callbacks.
 */
package com.lorreto.chat.module.live.ui

import io.agora.rtc.IRtcEngineEventHandler

class LiveRtcEventHandler : IRtcEngineEventHandler()
