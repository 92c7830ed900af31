/*
 * Default sink held by u303a: each method writes straight to android.util.Log at info, debug,
 * warning or error level, with the caller's tag.
 */
package com.opensource.svgaplayer.u3039.u3041

import android.util.Log

class u3041_2 : u3029 {
    override fun ぁ(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    override fun `〩`(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun `〹`(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    override fun ぁ(tag: String, msg: String?, throwable: Throwable?) {
        Log.e(tag, msg, throwable)
    }
}
