/*
 * Handles the result of sending a gift prop. A String response is treated as failure and shows a
 * toast. Otherwise the prop animation plays in the host toolbar if its resource is known or ready.
 * If neither, a download of its animation file is started, and no animation plays on this call.
 */
package com.lorreto.chat.module.live.ui

import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.data.model.chat.VPBProp
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.chat.helper.DownloadManager
import com.lorreto.chat.module.chat.helper.GiftResourceCache
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.ToastUtils

class PropSendCallback(
    private val prop: VPBProp,
    private val host: MockLiveFragment
) : ResponseCallback<Any?> {
    override fun onResponse(any: Any?) {
        if (any is String) {
            ToastUtils.showShort(AppState.getAppContext(), R.string.lx)
        } else if (GiftResourceCache.isKnownProp(prop) || GiftResourceCache.isReady(prop)) {
            val svgaView = MockLiveFragment.getBinding(host).toolbarBinding.svgaView
            val coverImage = MockLiveFragment.getBinding(host).toolbarBinding.coverImage
            ChatUtils.showPropAnimation(svgaView, coverImage, prop)
        } else if (!GiftResourceCache.isReady(prop)) {
            DownloadManager.getInstance().download(GiftResourceCache.getAnimatePath(prop))
        }
    }
}
