/*
 * Wraps a replaceable VPBProp reference so it can be delivered as an event.
 */
package com.lorreto.chat.app.event

import com.lorreto.chat.data.model.chat.VPBProp

class VpbPropEvent(var vpbProp: VPBProp)
