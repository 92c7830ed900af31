package com.lorreto.chat.module.callback

/**
 * Receives a response of type T passed to onResponse.
 */
interface ResponseCallback<T> {
    fun onResponse(response: T)
}
