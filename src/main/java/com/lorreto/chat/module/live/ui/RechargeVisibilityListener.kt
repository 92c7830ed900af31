/*
 * Mirrors the coin store listener for a live recharge dialog. When the dialog hides and
 * HelperManager is ready, the reward countdown starts on the dialog's activity, using the host's
 * tracking parameters. Hide and visibility changes then both check whether the host's video has
 * ended. If it has, they send the CallWithOtherAccept status and make the host show a message and
 * exit.
 */
package com.lorreto.chat.module.live.ui

import com.lorreto.chat.R
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallStatusMessage
import com.lorreto.chat.module.billing.coin.LiveRechargeDialogFragment
import com.lorreto.chat.module.helper.HelperManager
import com.lorreto.chat.module.helper.RewardCountdownManager
import com.lorreto.chat.module.helper.visibility.VisibilityListener
import com.lorreto.chat.util.ResourceUtils

class RechargeVisibilityListener(
    private val fragment: LiveRechargeDialogFragment,
    private val host: MockLiveFragment
) : VisibilityListener {
    override fun hide() {
        with(HelperManager.getSingleton()) {
            if (isReady()) {
                // When the dialog is no longer attached, activity is null and no countdown is
                // shown.
                fragment.activity?.let { activity ->
                    RewardCountdownManager.getInstance().showCountDown(activity, MockLiveFragment.getTrackModel(host).trackParams)
                }
            }
        }

            // This end check runs even when the helper was not ready.
            if (MockLiveFragment.isVideoEnded(host)) {
                MockLiveFragment.triggerCallStatusMessage(host, VideoCallStatusMessage.NewStatus.CallWithOtherAccept)
                host.showMessageAndExit(ResourceUtils.getString(R.string.mj), true)
            }
    }

    /**
     * isVisible is ignored; only the host's ended state decides whether the host exits.
     */
    override fun setVisible(isVisible: Boolean) {
        if (MockLiveFragment.isVideoEnded(host)) {
            MockLiveFragment.triggerCallStatusMessage(host, VideoCallStatusMessage.NewStatus.CallWithOtherAccept)
            host.showMessageAndExit(ResourceUtils.getString(R.string.mj), true)
        }
    }
}
