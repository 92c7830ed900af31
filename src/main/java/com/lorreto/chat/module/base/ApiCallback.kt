/*
 * Callback contract for an API call: fetch may throw and returns a nullable response, and only
 * onSuccess accepts null.
 */
package com.lorreto.chat.module.base

import com.lorreto.chat.data.ApiResponse

interface ApiCallback {
    fun onSuccess(response: ApiResponse<*>?)

    fun onFailure(response: ApiResponse<*>)

    fun onComplete(response: ApiResponse<*>)

    @Throws(Exception::class)
    fun fetch(): ApiResponse<*>?

    fun onResponse(response: ApiResponse<*>)
}
