/*
 * Runs an incoming ringing screen for one anchor, which must be present or the screen closes in
 * onCreate. When the view is created it shows the live-room layout, and its title reads that the
 * anchor is calling. It also starts a one-shot timer of 15 to 25 seconds. If the user does not
 * answer in time, the timer hands off to the base class's call-start handling, tagged as not
 * manual. Answering cancels the timer and checks gems against the anchor's video price: too few
 * opens the recharge dialog, and enough runs updateCountDown. That method hides the controls and
 * passes the answer to the base onToggleClick.
 */
package com.lorreto.chat.module.live.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.easy.tracker.util.track
import com.lorreto.chat.R
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.module.billing.coin.LiveRechargeDialogFragment
import com.lorreto.chat.module.helper.HelperManager
import com.lorreto.chat.module.helper.RewardCountdownManager
import com.lorreto.chat.module.helper.visibility.VisibilityListener
import com.lorreto.chat.module.live.PitpatLiveActivity
import com.lorreto.chat.util.RandomUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.ToastUtils
import com.lorreto.chat.util.UiUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RingFragment : BaseLiveFragment() {

    /**
     * Kept so onToggleClick can cancel the no-answer timer before it fires; null until
     * onViewCreated.
     */
    private var timerDisposable: Disposable? = null

    override fun getCurrentPage(): String {
        return "RingFragment"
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
        dataBinding.liveRoomBinding.root.visibility = View.VISIBLE
        // One emission after the drawn delay (for example 18 gives a tick at 18 s), delivered on
        // the main thread; AutoDispose also drops it at ON_DESTROY.
        timerDisposable = Observable.timer(
            RandomUtils.nextInRange(15, 25).toLong(),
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

    override fun updateCallingText() {
        super.updateCallingText()
        // Fills the face_calling_you format with the anchor's name; a null anchor passes null into
        // the format.
        dataBinding.liveRoomBinding.titleText.text =
            String.format(ResourceUtils.getString(R.string.face_calling_you), anchorInfo?.userName)
    }

    override fun onToggleClick() {
        track("ring_answer")
        disposeTimer()
        // Example: price 60 with 40 gems opens the recharge dialog; with 100 gems updateCountDown
        // runs at once.
        val needChargeCoin = !AccountManager.instance.hasEnoughGems(anchorInfo!!.videoChatPrice)
        if (needChargeCoin) {
            isCoinStoreVisible()
        } else {
            updateCountDown()
        }
    }

    /**
     * Every start request routed through this override is tagged as manual (auto_status "yes").
     */
    override fun onCallStartRequested() {
        switchVideoLayout(true)
    }

    /**
     * Calls super.onCallStartRequested explicitly, because calling the override would loop back
     * here.
     */
    private fun switchVideoLayout(isManual: Boolean) {
        super.trackNode.set("auto_status", if (isManual) "yes" else "no")
        track("ring_hangup")
        super.onCallStartRequested()
    }

    /**
     * setVisible(true) resumes answering only while the dialog's activity is alive; hide shows a
     * reward countdown only when HelperManager is ready and an activity remains.
     */
    private fun isCoinStoreVisible() {
        val fragment = LiveRechargeDialogFragment.newInstance(anchorInfo?.userId, trackNode.trackParams)
        fragment.billingDialogListener = object : VisibilityListener {

            override fun setVisible(visible: Boolean) {
                if (visible) {
                    if (UiUtils.isActivityAlive(fragment.activity)) {
                        updateCountDown()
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
     * Hides the action buttons, count text and animation, then calls super.onToggleClick, since
     * this class's override would check gems again.
     */
    private fun updateCountDown() {
        dataBinding.liveRoomBinding.actionLayout.visibility = View.GONE
        dataBinding.liveRoomBinding.countText.visibility = View.GONE
        dataBinding.liveRoomBinding.lottieView.visibility = View.GONE
        super.onToggleClick()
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
        fun newInstance(bundle: Bundle): RingFragment {
            return RingFragment().apply {
                arguments = bundle
            }
        }
    }

}
