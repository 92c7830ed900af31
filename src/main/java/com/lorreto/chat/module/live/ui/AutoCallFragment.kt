/*
 * Runs an automatic incoming-call screen for one anchor, which must be present or the screen
 * closes in onCreate. When the view is created it writes call state 2 to LiveManager and starts a
 * one-shot timer of 15 to 30 seconds. If the user does not answer in time, the timer hands off to
 * the base class's call-start handling, tagged as not manual. Answering cancels the timer and
 * checks gems against the anchor's video price: too few opens the recharge dialog, and enough
 * starts the auto call at once. The dialog's visible callback resumes that same path.
 */
package com.lorreto.chat.module.live.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.easy.tracker.util.track
import com.lorreto.chat.app.sdks.LiveManager
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.data.model.anchor.AnchorInfo
import com.lorreto.chat.module.billing.coin.LiveRechargeDialogFragment
import com.lorreto.chat.module.helper.HelperManager
import com.lorreto.chat.module.helper.RewardCountdownManager
import com.lorreto.chat.module.helper.visibility.VisibilityListener
import com.lorreto.chat.module.live.PitpatLiveActivity
import com.lorreto.chat.util.RandomUtils
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.UiUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AutoCallFragment : BaseLiveFragment() {

    /**
     * Kept so onToggleClick can cancel the no-answer timer before it fires; null until
     * onViewCreated.
     */
    private var timerDisposable: Disposable? = null

    override fun getCurrentPage(): String {
        return "AutoCallFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onToggleClick dereferences anchorInfo with !!, so a missing anchor closes the host
        // activity here, with no toast.
        if (anchorInfo == null) {
            startCall(0, null, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LiveManager.getInstance()
            .callState.value = 2
        // One emission after the drawn delay (for example 20 gives a tick at 20 s), delivered on
        // the main thread; AutoDispose also drops it at ON_DESTROY.
        timerDisposable = Observable.timer(
            RandomUtils.nextInRange(15, 30).toLong(),
            TimeUnit.SECONDS
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ this.onTimerTick(it) }, { t: Throwable -> ignoreError(t) })
    }

    /**
     * The timer always emits 0 and the value is unused; reaching here counts as an unanswered,
     * non-manual start.
     */
    private fun onTimerTick(l: Long) {
        switchVideoLayout(false)
    }

    override fun onToggleClick() {
        track("auto_answer")
        disposeTimer()
        // Example: price 60 with 40 gems makes needChargeCoin true and opens the dialog; with 100
        // gems the call starts directly.
        val needChargeCoin = !AccountManager.instance.hasEnoughGems(anchorInfo!!.videoChatPrice)
        if (needChargeCoin) {
            isCoinStoreVisible()
        } else {
            loadAnchorAlbum(anchorInfo!!)
        }
    }

    /**
     * Every start request routed through this override is tagged as manual (auto_status "yes").
     */
    override fun onCallStartRequested() {
        switchVideoLayout(true)
    }

    /**
     * setVisible(true) starts the call only while the dialog's activity is alive; hide shows a
     * reward countdown only when HelperManager is ready and an activity remains.
     */
    private fun isCoinStoreVisible() {
        val fragment = LiveRechargeDialogFragment.newInstance(anchorInfo?.userId, trackNode.trackParams)
        fragment.billingDialogListener = object : VisibilityListener {

            override fun setVisible(visible: Boolean) {
                if (visible) {
                    if (UiUtils.isActivityAlive(fragment.activity)) {
                        loadAnchorAlbum(anchorInfo!!)
                    }
                }
            }

            override fun hide() {
                if (HelperManager.getSingleton().isReady()) {
                    fragment.activity?.let {
                        RewardCountdownManager.getInstance()
                            .showCountDown(it, trackNode.trackParams)
                    }
                }
            }

        }
        fragment.show(childFragmentManager)
    }

    /**
     * Hides the action buttons, count text and animation so only the connecting state shows once
     * LiveManager starts the call with the base's callType.
     */
    private fun loadAnchorAlbum(anchorInfo: AnchorInfo) {
        LiveManager.getInstance().startAutoCall(anchorInfo, callType)
        dataBinding.liveRoomBinding.actionLayout.visibility = View.GONE
        dataBinding.liveRoomBinding.countText.visibility = View.GONE
        dataBinding.liveRoomBinding.lottieView.visibility = View.GONE
        showConnecting()
    }

    /**
     * Calls super.onCallStartRequested explicitly, because calling the override would loop back
     * here.
     */
    private fun switchVideoLayout(isManual: Boolean) {
        super.trackNode.set("auto_status", if (isManual) "yes" else "no")
        track("auto_hangup")
        super.onCallStartRequested()
    }

    /**
     * The error code is ignored, a non-null message becomes a short toast, and shouldFinishUi
     * closes the host activity.
     */
    override fun startCall(errorCode: Int, msg: String?, shouldFinishUi: Boolean) {
        msg?.let {
            ToastUtils.showShort(requireContext(), msg)
        }
        if (shouldFinishUi) {
            activity?.finish()
        }
    }

    /**
     * Finishes the activity first, then ends the call through PitpatLiveActivity if a context is
     * still attached.
     */
    override fun onCallReady() {
        activity?.finish()
        context?.let {
            PitpatLiveActivity.endCall(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposeTimer()
    }

    /**
     * Called from both onToggleClick and onDestroy; disposing again, or while null, does nothing.
     */
    private fun disposeTimer() {
        timerDisposable?.dispose()
    }

    private fun ignoreError(throwable: Throwable) {
        // ignore
    }

    companion object {

        /**
         * Arguments are set before attachment, so the fragment manager restores them when it
         * recreates the fragment.
         */
        fun newInstance(bundle: Bundle): AutoCallFragment {
            return AutoCallFragment().apply {
                arguments = bundle
            }
        }
    }

}
