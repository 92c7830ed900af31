/*
 * Sends tracked events to a backend over HTTP through AnalysisApi. init must run first: it builds
 * the Retrofit client from the tracking_base_url string resource, the app's logging HTTP client
 * and a FastJson converter. Until then api is null and logEvent sends nothing. Each event is
 * posted asynchronously and its outcome is only logged.
 */
package com.lorreto.chat.module.analysis

import com.easy.tracker.core.TrackParams
import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.easy.tracker.core.TrackProvider
import com.lorreto.chat.app.user.UserCenter
import com.lorreto.chat.util.AppLog
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.fastjson.FastJsonConverterFactory
import java.util.LinkedHashMap

class MockTrackProvider : TrackProvider() {
    private var enabled: Boolean = true

    //数据分析api
    private var api: AnalysisApi? = null

    private var name: String = "MockTrackProvider"
    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun getName(): String {
        return name
    }

    override fun init() {
        api = Retrofit.Builder().baseUrl(AppState.getAppContext().getString(R.string.tracking_base_url)).client(
            AppLog.getHttpClient()).addConverterFactory(FastJsonConverterFactory.create()).build().create(
            AnalysisApi::class.java)
    }

    override fun logEvent(eventName: String, params: TrackParams) {

        //上报数据分析
        val tempParams: MutableMap<String, String> = LinkedHashMap()
        // Null values are dropped, and LinkedHashMap keeps the insertion order of the rest.
        for (entry in params) {
            val key = entry.key
            val value = entry.value
            if (value != null) {
                tempParams[key] = value
            }
        }
        // These are added after the event's own params, so they overwrite any uid or app_id
        // already present.
        tempParams["uid"] = UserCenter.currentUserId()
        tempParams["app_id"] = "13"
        // enqueue runs the request off the caller's thread, and both callbacks only log.
        api?.postEvent(eventName, tempParams)?.enqueue(object : retrofit2.Callback<String?> {
            override fun onResponse(call: retrofit2.Call<String?>, response: Response<String?>) {
                AppLog.log(TAG, "$eventName postEvent success")
            }

            override fun onFailure(call: retrofit2.Call<String?>, t: Throwable) {
                AppLog.log(TAG, "$eventName postEvent failed")
            }

        })
    }

    companion object {
        private const val TAG = "MockTrackProvider"
    }
}
