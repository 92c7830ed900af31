/*
 * Wraps one TrumpetInfo so it can be delivered as an event.
 */
package com.lorreto.chat.app.event

import com.lorreto.chat.widget.notify.TrumpetInfo

class TrumpetInfoEvent(val trumpetInfo: TrumpetInfo)
