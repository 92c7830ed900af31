/*
 * Fetches a reward by id and, when the reward has a positive countDown, runs a once-per-second
 * countdown that is pushed to registered listeners on the main thread. loadReward resets the
 * shared position, cancels running work and starts the request. onResponse stores the reward and
 * schedules the countdown three seconds later. stopCountDown tears down the pending start, the
 * request and the ticker, and it also runs when the ticker completes.
 */
package com.lorreto.chat.module.helper

import android.app.Activity
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import com.easy.tracker.core.TrackParams
import com.lorreto.chat.app.AppState
import com.lorreto.chat.data.ApiResponse
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.model.billing.RewardResponse
import com.lorreto.chat.module.home.CountDownActivity
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.ResourceUtils
import com.lorreto.chat.util.UiUtils
import com.lorreto.chat.widget.CountDownView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class RewardCountdownManager {

    interface CountDownListener {
        fun onTime(seconds: Int)
        fun onMove(x: Int, y: Int) {}
        fun onStartTime(second: Int) {}
        fun onStopTime(focus: Boolean) {}
    }

    private var countDownDisposable: Disposable? = null
    private var rewardDisposable: Disposable? = null
    private var reward: RewardResponse? = null

    private var position: Point? = null

    private val listeners: MutableList<CountDownListener> = mutableListOf()

    /**
     * Main-looper handler, so the delayed start runs on the main thread and stopCountDown can
     * cancel it with one call.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    fun getReward() = reward

    fun setReward(r: RewardResponse?) {
        reward = r
    }

    fun loadReward(id: Int) {
        // The position goes back to the default corner before each load, which discards any move
        // made by listeners.
        position = getCurrentPosition()
        stopCountDown()
        rewardDisposable = ChatUtils.subscribeIoThenMain(
            RemoteApiCalls.getReward2(id),
            { onResponse(it) },
            { logError(it) })
    }

    private fun onResponse(apiResponse: ApiResponse<RewardResponse>) {
        // When the handler returns true, the response counts as handled and the stored reward is
        // left unchanged.
        if (ApiResponseHandler.handle(apiResponse))
            return
        val data = apiResponse.data?.apply {
            if (countDown > 0) {
                // the countdown starts after a short delay
                handler.postDelayed({
                    // Emits 0 up to countDown - 1, the first at once and then one per second. With
                    // countDown 5, listeners see 4, 3, 2, 1, 0, and completion calls
                    // stopCountDown.
                    countDownDisposable = io.reactivex.rxjava3.core.Observable.intervalRange(
                        0,
                        countDown.toLong(),
                        0,
                        1,
                        TimeUnit.SECONDS
                    )
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            for (l in listeners) {
                                l.onTime((countDown - it - 1).toInt())
                            }
                        }, { ignoreError(it) }, {
                            stopCountDown()
                        })
                    for (l in listeners) {
                        l.onStartTime(CountDownView.sStartTime)
                    }
                }, 3000L)
            }
        }
        // Stored even when data is null, which clears any earlier reward.
        setReward(data)
    }

    private fun ignoreError(t: Throwable) {
    }

    private fun logError(t: Throwable) {
        t.printStackTrace()
    }

    fun updatePosition(from: CountDownListener?, x: Int, y: Int) {
        // When no position has been computed yet, the coordinates are dropped, but listeners are
        // still told.
        position?.x = x
        position?.y = y
        for (l in listeners)
            // Skips the sender, so the view that was dragged does not get its own move back.
            if (l != from)
                l.onMove(x, y)
    }

    fun getPosition(): Point {
        if (position == null)
            position = getCurrentPosition()
        return position!!
    }

    private fun getCurrentPosition(): Point {
        // Default spot: the left edge in RTL layouts, otherwise 100dp from the right edge, and
        // 241dp above the bottom of the screen.
        val x = if (UiUtils.isRtlLayout()) {
            0
        } else {
            UiUtils.getScreenWidth(AppState.getAppContext()) - ResourceUtils.dpToPx(100f)
        }
        return Point(x, UiUtils.getScreenHeight(AppState.getAppContext()) - ResourceUtils.dpToPx(241f))
    }

    val isCountingDown: Boolean
        get() {
            // False during the three-second delay before the ticker starts, and after
            // stopCountDown disposes it.
            return (countDownDisposable != null && !countDownDisposable!!.isDisposed)
        }

    fun stopCountDown() {
        // The null token removes every pending runnable, including a countdown start that has not
        // fired yet.
        handler.removeCallbacksAndMessages(null)
        if (rewardDisposable != null && !rewardDisposable!!.isDisposed)
            rewardDisposable!!.dispose()
        if (countDownDisposable != null && !countDownDisposable!!.isDisposed)
            countDownDisposable!!.dispose()
        for (l in listeners) {
            l.onStopTime(true)
        }
    }

    fun addListener(listener: CountDownListener?) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener)
    }

    fun removeListener(listener: CountDownListener?) {
        if (listeners.contains(listener))
            listeners.remove(listener)
    }

    fun showCountDown(activity: Activity, params: TrackParams?) {
        if (isCountingDown) {
            // Stores 257 in HelperManager, which setState accepts here because a countdown is
            // live. That value differs from ACTION_CONTINUE_REGISTER, so isReady returns false
            // afterwards.
            HelperManager.getSingleton().setState(257)
            CountDownActivity.launch(activity, true, params)
        }
    }

    companion object {
        private var instance: RewardCountdownManager? = null

        @JvmStatic
        fun getInstance(): RewardCountdownManager {
            if (instance == null) {
                synchronized(RewardCountdownManager::class.java) {
                    if (instance == null)
                        instance = RewardCountdownManager()
                }
            }
            return instance!!
        }
    }
}
