/*
 * Handles the server reply to sending a prop. A String reply counts as failure and only shows a
 * toast. Otherwise the prop's animation plays in the footer, unless the prop is unknown and its
 * resources are not ready; then a download of its animation starts and nothing plays.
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

internal class VPBPropResponseCallback(
    private val prop: VPBProp,
    private val fragment: FaceLiveFragment,
) : ResponseCallback<Any?> {
    override fun onResponse(o: Any?) {
        if (o is String) {
            ToastUtils.showShort(AppState.appContext, R.string.lx)
            return
        }

        // Known props skip the readiness check and play at once.
        if (!GiftResourceCache.isKnownProp(prop)) {
            if (!GiftResourceCache.isReady(prop)) {
                DownloadManager.getInstance().download(GiftResourceCache.getAnimatePath(prop))
                return
            }
        }

        ChatUtils.showPropAnimation(fragment.getDataBindingOf().footer.svgaView, fragment.getDataBindingOf().footer.coverImage, prop)
    }
}
