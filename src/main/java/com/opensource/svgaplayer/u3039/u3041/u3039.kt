/*
 * Logging entry point: each method returns at once unless the u303a switch is on, and that switch
 * starts off. Otherwise it forwards to the sink u303a holds, which by default is a u3041_2 writing
 * to android.util.Log.
 */
package com.opensource.svgaplayer.u3039.u3041

object u3039 {
    fun ぁ(tag: String, msg: String) {
        if (!u303a.`〩`()) {
            return
        }
        u303a.ぁ()?.ぁ(tag, msg)
    }

    fun `〩`(tag: String, msg: String) {
        if (!u303a.`〩`()) {
            return
        }
        u303a.ぁ()?.`〩`(tag, msg)
    }

    fun `〹`(tag: String, msg: String) {
        if (!u303a.`〩`()) {
            return
        }
        u303a.ぁ()?.`〹`(tag, msg)
    }

    fun `〺`(tag: String, msg: String) {
        if (!u303a.`〩`()) {
            return
        }
        // Logs msg at error level with no throwable.
        u303a.ぁ()?.ぁ(tag, msg, null)
    }

    fun ぁ(tag: String, error: Throwable) {
        if (!u303a.`〩`()) {
            return
        }
        // Uses the throwable's own message as the text, which may be null.
        u303a.ぁ()?.ぁ(tag, error.message, error)
    }

    fun ぁ(tag: String, msg: String, error: Throwable) {
        if (!u303a.`〩`()) {
            return
        }
        u303a.ぁ()?.ぁ(tag, msg, error)
    }
}
