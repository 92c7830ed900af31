/*
 * Holds one queued item's label, value and image URL for display.
 */
package com.lorreto.chat.widget.notify

class TrumpetInfo {
    @JvmField
    var label: String? = null
    @JvmField
    var value: String? = null
    @JvmField
    var imageUrl: String? = null
}
