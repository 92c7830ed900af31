/*
 * Retrofit interface that posts one behaviour event as a form-encoded request: the event name plus
 * any number of extra fields.
 */
package com.lorreto.chat.module.analysis

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AnalysisApi {
    @FormUrlEncoded
    @POST("/app/user/behavior/analysis")
    fun postEvent(@Field("event_name") eventName: String, @FieldMap params: Map<String, String?>):retrofit2.Call<String?>
}
