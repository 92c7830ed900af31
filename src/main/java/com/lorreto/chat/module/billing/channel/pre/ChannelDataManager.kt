/*
 * Keeps the latest pay-channel response fetched through RemoteApiCalls.getPayChannels and passes
 * it to every registered callback. loadChannels either reuses the cached response or starts a new
 * request, disposing any earlier one; either way the result ends in notifyListeners. The cache is
 * tied to the channel type it was fetched for and expires ten minutes after the last successful
 * fetch. One shared instance comes from the companion object, so its listeners and cache are
 * shared by all callers.
 */
package com.lorreto.chat.module.billing.channel.pre

import android.os.SystemClock
import android.text.TextUtils
import com.lorreto.chat.data.api.RemoteApiCalls
import com.lorreto.chat.data.model.billing.PayChannelsResponse
import com.lorreto.chat.module.callback.ResponseCallback
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class ChannelDataManager {

    /**
     * The LinkedHashSet notifies in registration order and stores a callback added twice only
     * once.
     */
    private val listeners: MutableSet<ResponseCallback<PayChannelsResponse?>> =
        LinkedHashSet<ResponseCallback<PayChannelsResponse?>>()
    /**
     * This is the last non-null response. clear() leaves it in place, so a later loadChannels can
     * still reuse it.
     */
    var response: PayChannelsResponse? = null
    /**
     * This holds elapsedRealtime at the last non-null response. It stays 0 until then, but the
     * null response already counts as expired.
     */
    private var lastFetchTime: Long = 0
    /**
     * This is disposed before a new request replaces it and again in clear().
     */
    private var pendingRequest: Disposable? = null
    private var cachedChannelType: String? = null

    fun addListener(callback: ResponseCallback<PayChannelsResponse?>?) {
        if (callback != null) {
            listeners.add(callback)
        }
    }

    fun removeListener(callback: ResponseCallback<PayChannelsResponse?>?) {
        if (callback != null) {
            listeners.remove(callback)
        }
    }

    /**
     * Example: a first call with "USD" fetches. A second "USD" call within ten minutes notifies
     * listeners at once with the cached response. A call with "EUR" fetches again.
     */
    fun loadChannels(channelType: String?) {
        if (isCacheExpired(channelType)) {
            pendingRequest?.dispose()
            pendingRequest = RemoteApiCalls.getPayChannels(
                channelType,
                object : ResponseCallback<PayChannelsResponse?> {
                    override fun onResponse(response: PayChannelsResponse?) {
                        // A null response keeps the old cache and timestamp, but listeners still
                        // receive null.
                        if (response != null) {
                            cachedChannelType = channelType
                            this@ChannelDataManager.response = response
                            lastFetchTime = SystemClock.elapsedRealtime()
                        }
                        notifyListeners(response)
                    }
                })
        } else {
            notifyListeners(response)
        }
    }

    /**
     * 检查缓存是否过期（基于currency变化或10分钟超时）
     */
    private fun isCacheExpired(channelType: String?): Boolean {
        // The cache is expired when there is no response, when the type differs, or after 600000
        // ms. TextUtils.equals counts two nulls as equal. Example: fetched at 1000 ms and checked
        // at 601000 ms gives 600000, which is at least the timeout, so it refetches.
        val timeoutMillis = TimeUnit.MINUTES.toMillis(10)
        return response == null ||
                !TextUtils.equals(channelType, cachedChannelType) ||
                abs(SystemClock.elapsedRealtime() - lastFetchTime) >= timeoutMillis
    }

    /**
     * 通知所有监听器
     */
    private fun notifyListeners(result: PayChannelsResponse?) {
        synchronized(this) {
            for (listener in listeners) {
                listener.onResponse(result)
            }
        }
    }

    /**
     * 清除资源
     */
    fun clear() {
        // This drops every caller's listeners, since the instance is shared.
        listeners.clear()
        pendingRequest?.dispose()
        pendingRequest = null
    }

    companion object {
        /**
         * The instance is created lazily on first access, using lazy's default synchronized
         * initialisation.
         */
        val instance: ChannelDataManager by lazy { ChannelDataManager() }
    }
}
