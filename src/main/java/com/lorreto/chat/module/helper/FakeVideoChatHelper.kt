/*
 * Keeps a persisted queue of FakeVideoCall entries and, for accounts that are not paid, launches
 * them one at a time as mock incoming video calls. The singleton loads the queue from Cache under
 * "fake_video_calls" when it is built. offerLast and pollFirst change the queue and rewrite that
 * cache entry while holding the mutex. startTimer checks every 30 seconds on an IO coroutine
 * through shouldFakeVideoCall, then polls and launches on Main, then requests downloads for queued
 * videos. lastCallTime limits launches to one per 20 seconds, and nothing here changes it except
 * setLastCallTime.
 */
package com.lorreto.chat.module.helper

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.lorreto.chat.activity.PitpatHomeActivity
import com.lorreto.chat.app.AppState
import com.lorreto.chat.app.user.AccountManager
import com.lorreto.chat.data.api.ApiResponseHandler
import com.lorreto.chat.data.api.UserApi
import com.lorreto.chat.data.model.other.FakeVideoCall
import com.lorreto.chat.module.chat.helper.DownloadManager
import com.lorreto.chat.module.live.PitpatLiveActivity
import com.lorreto.chat.util.ChatUtils
import com.lorreto.chat.util.cache.Cache
import com.lorreto.chat.util.Logger
import com.lorreto.chat.util.network.ApiClient
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class FakeVideoChatHelper private constructor() {
    /**
     * Filled only by prepareFakeVideos, where it blocks duplicate adds and repeat fetches; the
     * timer and queue paths never read it.
     */
    private val fakeVideoCallList: MutableList<FakeVideoCall> = ArrayList()

    /**
     * The 20 is only a starting capacity; ArrayDeque grows past it. All access after construction
     * goes through mutex.
     */
    private val callQueue = ArrayDeque<FakeVideoCall>(20)
    private val mutex: Mutex = Mutex()

    private var timer: Timer? = null

    /**
     * Starts at construction time, so no call can launch within 20 seconds of the singleton being
     * created unless setLastCallTime moves it.
     */
    private var lastCallTime = System.currentTimeMillis()

    init {
        var json = ""
        // Any read or parse exception is swallowed, leaving the queue empty.
        try {
            val jsonByteArray = Cache.getInstance().get("fake_video_calls")
            // Payloads of 2 bytes or fewer are skipped, so an empty JSON array "[]" is never
            // parsed.
            if (jsonByteArray.size > 2) {
                json = String(jsonByteArray, Charsets.UTF_8)
            }
            if (!TextUtils.isEmpty(json) && json.length > 1) {
                val list =
                    JSON.parseObject(json, object : TypeReference<ArrayDeque<FakeVideoCall>>() {})
                if (list != null) {
                    // 只存最近2天
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val call = iterator.next()
                        // 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which fits in Int. Older
                        // entries stay out of the queue, and the cache drops them at the next
                        // rewrite.
                        if (System.currentTimeMillis() - call.receiveTime > 2 * 24 * 60 * 60 * 1000) {
                            iterator.remove()
                            continue
                        }
                        callQueue.offerLast(call)
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    companion object {
        private var instance: FakeVideoChatHelper? = null
            private set

        fun getInstance(): FakeVideoChatHelper {
            if (instance == null) {
                synchronized(FakeVideoChatHelper::class.java) {
                    if (instance == null) {
                        instance = FakeVideoChatHelper()
                    }
                }
            }
            return instance!!
        }
    }

    @SuppressLint("CheckResult")
    fun prepareFakeVideos() {
        // Paid accounts never fetch. Once the list holds any entry, later calls do nothing.
        if (!AccountManager.instance.isPaid && fakeVideoCallList.isEmpty()) {
            ApiClient.retrofit.create(UserApi::class.java).getFakeVideoMedias().subscribe({
                // When the handler returns true, the response is dropped and nothing is added.
                if (ApiResponseHandler.handle(it)) {
                    return@subscribe
                }
                val fakeVideoList = it.data ?: return@subscribe

                for (fakeVideo in fakeVideoList) {
                    // Entries with an empty videoUrl are skipped. contains relies on FakeVideoCall
                    // equality to reject repeats.
                    if (!TextUtils.isEmpty(fakeVideo.videoUrl) && !fakeVideoCallList.contains(
                            fakeVideo
                        )
                    ) {
                        fakeVideoCallList.add(fakeVideo)
                        if (!DownloadManager.getInstance().isCompleted(fakeVideo.videoUrl)) {
                            DownloadManager.getInstance().downloadQuietly(fakeVideo.videoUrl)
                            Logger.log("FakeVideoChatHelper", "download video:" + fakeVideo.videoUrl)
                        }
                    }
                }
                Logger.log("FakeVideoChatHelper", "prepareFakeVideos success")
            }, {
                Logger.log("FakeVideoChatHelper", "prepareFakeVideos failure")
            })
        }
    }

    fun startTimer() {
        // The old timer is cancelled first so repeated calls never leave two timers running. For
        // paid accounts the method stops here, with the cancelled timer still in the field.
        timer?.cancel()
        if (AccountManager.instance.isPaid)
            return
        timer = Timer().apply {
            // Delay 0 and period 30000 make the first check run at once and then every 30 seconds.
            // Each tick starts its own coroutine, so slow ticks can overlap; the mutex keeps their
            // queue access in order.
            schedule(object : TimerTask() {
                override fun run() {
                    GlobalScope.launch(Dispatchers.IO) {
                        if (shouldFakeVideoCall(false)) {
                            val fakeVideoCall = pollFirst()
                            fakeVideoCall?.let {
                                withContext(Dispatchers.Main) {
                                    Logger.log("FakeVideoChatHelper", "schedule launchFakeVideoCall")
                                    launchFakeVideoCall(it)
                                }
                            }
                        }
                        // Runs on every tick, even when no call was launched, so every queued
                        // video keeps getting a download request.
                        cacheVideos()
                    }
                }
            }, 0, 30000)
        }
    }

    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    fun getLastCallTime(): Long {
        return lastCallTime
    }

    fun setLastCallTime(lastCallTime: Long) {
        this.lastCallTime = lastCallTime
    }

    suspend fun clear() {
        mutex.withLock {
            callQueue.clear()
        }
        // Called after the lock is released, so the in-memory clear and the cache removal are
        // separate steps.
        Cache.getInstance().remove("fake_video_calls")
    }

    private suspend fun pollFirst(): FakeVideoCall? {
        mutex.withLock {
            // The cache is rewritten only when an entry was actually removed; polling an empty
            // queue writes nothing.
            val model = callQueue.pollFirst()
            model?.let {
                val json = JSON.toJSONString(callQueue)
                val data = json.toByteArray(Charsets.UTF_8)
                Cache.getInstance().put("fake_video_calls", data)
            }
            return model
        }
    }

    suspend fun offerLast(fakeVideoCall: FakeVideoCall) {
        // If the video is already local and the 20-second gate passes, the call launches at once
        // and is never queued. Otherwise its download starts when needed and it waits in the queue
        // for a timer tick.
        var callBeforeDownload = DownloadManager.getInstance().isCompleted(fakeVideoCall.videoUrl)
        if (callBeforeDownload && shouldFakeVideoCall(true)) {
            withContext(Dispatchers.Main) {
                Logger.log("FakeVideoChatHelper", "offerLast launchFakeVideoCall")
                launchFakeVideoCall(fakeVideoCall)
            }
        } else {
            Logger.log("FakeVideoChatHelper", "offerLast not launchFakeVideoCall:" + fakeVideoCall.videoUrl)
            if (!callBeforeDownload) {
                DownloadManager.getInstance().downloadQuietly(fakeVideoCall.videoUrl)
            }
            mutex.withLock {
                callQueue.offerLast(fakeVideoCall)
                val json = JSON.toJSONString(callQueue)
                val data = json.toByteArray(Charsets.UTF_8)
                Cache.getInstance().put("fake_video_calls", data)
            }
        }
    }

    private suspend fun cacheVideos() {
        mutex.withLock {
            val iterator = callQueue.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (!DownloadManager.getInstance().isCompleted(item.videoUrl)) {
                    DownloadManager.getInstance().downloadQuietly(item.videoUrl)
                }
            }
        }
    }

    private suspend fun shouldFakeVideoCall(afterDownLoad: Boolean): Boolean {
        if (AccountManager.instance.isPaid) {
            return false
        }
        if (!ChatUtils.shouldShowNotification()) {
            return false
        }

        // With afterDownLoad true the queue is not checked, because offerLast has already
        // confirmed its own video is local. Example: lastCallTime 10:00:00 and now 10:00:15 gives
        // 15000 < 20000, so the result is false.
        if (afterDownLoad) {
            return System.currentTimeMillis()
                .minus(lastCallTime) >= 20000L
        }
        // 根据当前状态来判断是否发送假视频通话
        mutex.withLock {
            //检查是否有队列中最早的本地已有且可以播放的假视频通话
            callQueue.peekFirst()?.let {
                // Only the head of the queue is checked. If its video is not downloaded, the
                // result is false even when later entries are ready.
                if (!DownloadManager.getInstance().isCompleted(it.videoUrl)) {
                    return false
                }
            } ?:
            //本地无可播放的假视频
            return false
        }
        //本地有可播放的假视频, 检查是否和上个FakeVideoCall间隔20秒
        return System.currentTimeMillis()
            .minus(lastCallTime) >= 20000L
    }

    fun launchFakeVideoCall(fakeVideoCall: FakeVideoCall) {
        // Uses the local file path when the download is complete and falls back to the remote URL
        // otherwise.
        var url = fakeVideoCall.videoUrl
        if (DownloadManager.getInstance().isCompleted(fakeVideoCall.videoUrl)) {
            url = DownloadManager.getInstance().getExistingPath(fakeVideoCall.videoUrl)
        }

        // When the home activity is among running tasks, the mock call starts directly. Otherwise
        // it goes through the deep link built below.
        if (ChatUtils.isActivityInRunningTasks(
                PitpatHomeActivity::class.java.name,
                AppState.getAppContext()
            )
        ) {
            PitpatLiveActivity.mockCall(
                AppState.getAppContext(),
                fakeVideoCall.userId,
                url,
                fakeVideoCall.mute
            )
        } else {
            val builder = Uri.parse("lorreto://receive_mock").buildUpon()
            // mute is sent as "1" or "0" in the query string.
            builder.appendQueryParameter("callerId", fakeVideoCall.userId)
                .appendQueryParameter("url", url)
                .appendQueryParameter("mute", if (fakeVideoCall.mute) "1" else "0")

            val intent = Intent(Intent.ACTION_VIEW, builder.build())
            // NEW_TASK is needed because startActivity is called on the application context, not
            // on an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            AppState.getAppContext().startActivity(intent)
        }
    }
}
