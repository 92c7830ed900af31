/*
 * Click listener bound to one prop: each click forwards that prop and its fragment to sendGift.
 */
package com.lorreto.chat.module.live.ui

import android.view.View
import com.lorreto.chat.data.model.chat.VPBProp

internal class PropClickListener(
    private val fragment: FaceLiveFragment,
    private val prop: VPBProp,
) : View.OnClickListener {
    override fun onClick(view: View) {
        sendGift(fragment, prop)
    }
}
