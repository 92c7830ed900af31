/*
 * Configures the shared gift pager for VPBProp pages by storing the click listener, placeholder
 * and spacing before any page is instantiated.
 */
package com.lorreto.chat.module.live.adapter

import android.content.Context
import com.lorreto.chat.data.model.chat.VPBProp
import com.lorreto.chat.module.callback.OnItemClickListener

class GiftWidgetsAdapter(
    context: Context,
    listener: OnItemClickListener<VPBProp>?,
    placeholder: Int,
    spacing: Int
) : AbsWidgetsAdapter<VPBProp>(context) {
    init {
        this.placeholder = placeholder
        this.spacing = spacing
        this.itemClickListener = listener
    }
}
