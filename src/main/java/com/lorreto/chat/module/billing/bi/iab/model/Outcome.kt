/*
 * Pairs an integer status code with optional data. The code-only constructor leaves data null, so
 * Outcome(0) reports isSuccess as true while data is still null.
 */
package com.lorreto.chat.module.billing.bi.iab.model

class Outcome<T> {
    val code: Int
    val data: T?

    constructor(code: Int) {
        this.code = code
        this.data = null
    }

    constructor(data: T, code: Int) {
        this.code = code
        this.data = data
    }

    // a code of 0 means success
    fun isSuccess(): Boolean {
        return code == 0
    }

}
