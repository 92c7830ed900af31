/*
 * Byte-array decoder that turns the whole array into a Bitmap with the given options.
 */
package com.opensource.svgaplayer.u3041

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object u3029 : u3039<ByteArray>() {
    override fun ぁ(data: ByteArray, ops: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeByteArray(data, 0, data.size, ops)
    }
}
