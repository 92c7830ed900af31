/*
 * Handles the answer to a gift confirmation. A true response sends the gift message to the anchor,
 * with a PropSendCallback handling the send result; any other response shows a short toast.
 */
package com.lorreto.chat.module.live.ui

import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.data.model.chat.VPBProp
import com.lorreto.chat.module.callback.ResponseCallback
import com.lorreto.chat.module.message.conversation.MessageHelper
import com.lorreto.chat.util.ToastUtils

class GiftConfirmCallback(
    private val anchorInfo: AnchorInfo,
    private val prop: VPBProp,
    private val host: MockLiveFragment
) : ResponseCallback<Any?> {
    override fun onResponse(any: Any?) {
        // Null and false both take the toast branch. A non-null value that is not a Boolean makes
        // the cast throw ClassCastException.
        if (any as Boolean? == true) {
            MessageHelper.sendGiftMessage(
                anchorInfo.userId,
                anchorInfo.userName,
                prop,
                PropSendCallback(prop, host)
            )
        } else {
            ToastUtils.showShort(AppState.getAppContext(), R.string.lx)
        }
    }
}
