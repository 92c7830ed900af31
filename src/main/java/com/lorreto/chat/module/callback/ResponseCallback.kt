package com.lorreto.chat.module.callback

/**
 * Receives a response of type T passed to onResponse; null when the request failed.
 */
interface ResponseCallback<in T> {
    fun onResponse(response: T?)
}
