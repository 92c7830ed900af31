/*
 * File decoder that decodes the image at the given path with the passed options.
 */
package com.opensource.svgaplayer.u3041

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object u303a : u3039<String>() {
    override fun ぁ(data: String, ops: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeFile(data, ops)
    }
}
