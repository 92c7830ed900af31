/*
 * Log sink contract; u3041_2 maps its four methods onto android.util.Log levels.
 */
package com.opensource.svgaplayer.u3039.u3041

interface u3029 {
    fun `〩`(tag: String, msg: String)
    fun `〹`(tag: String, msg: String)
    fun ぁ(tag: String, msg: String)
    fun ぁ(tag: String, msg: String?, throwable: Throwable?)
}
