/*
 * Holds one shared Retrofit instance and the API service proxies built from it, each created
 * lazily on first access. Every service goes through retrofit, so the first service access also
 * builds Retrofit: base URL from a string resource read through the app context, the HTTP client
 * from AppLog.getHttpClient(), FastJson for bodies and RxJava 3 return types.
 */
package com.lorreto.chat.util.network

import com.lorreto.chat.R
import com.lorreto.chat.app.AppState
import com.lorreto.chat.data.api.AnchorApi
import com.lorreto.chat.data.api.CallApi
import com.lorreto.chat.data.api.FollowApi
import com.lorreto.chat.data.api.NearbyApi
import com.lorreto.chat.data.api.PayApi
import com.lorreto.chat.data.api.UserApi
import com.lorreto.chat.util.AppLog
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.fastjson.FastJsonConverterFactory

object ApiClient {

    // 延迟初始化 Retrofit 对象
    @JvmStatic
    val retrofit by lazy {
        // Built on first access, so AppState must already hold an app context by then; Kotlin's
        // default lazy is synchronized, so concurrent first callers share one instance.
        Retrofit.Builder()
            .baseUrl(AppState.getAppContext().getString(R.string.api_base_url))
            .client(AppLog.getHttpClient())
            .addConverterFactory(FastJsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    // 延迟初始化 API 接口
    @JvmStatic
    val accountApi: UserApi by lazy { retrofit.create(UserApi::class.java) }

    /**
     * Private and lazy, so this proxy is created only when code inside this object reads it; the
     * same holds for the other private proxies below.
     */
    private val anchorApi: AnchorApi by lazy { retrofit.create(AnchorApi::class.java) }

    @JvmStatic
    val videoCallApi: CallApi by lazy { retrofit.create(CallApi::class.java) }

    private val followApi: FollowApi by lazy { retrofit.create(FollowApi::class.java) }

    private val payApi: PayApi by lazy { retrofit.create(PayApi::class.java) }

    private val nearbyApi: NearbyApi by lazy { retrofit.create(NearbyApi::class.java) }

}
