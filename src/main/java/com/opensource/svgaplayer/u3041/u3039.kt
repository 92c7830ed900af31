/*
 * Shared decode logic for the byte-array and file decoders: subclasses supply the raw decode, and
 * the sized overload builds the options for it.
 */
package com.opensource.svgaplayer.u3041

import android.graphics.Bitmap
import android.graphics.BitmapFactory

abstract class u3039<T> {
    public abstract fun ぁ(data: T, ops: BitmapFactory.Options): Bitmap?

    public fun ぁ(data: T, width: Int, height: Int): Bitmap? {
        val options = BitmapFactory.Options()
        // With both sizes positive, the first pass only reads bounds and returns null; otherwise a
        // single full decode runs.
        options.inJustDecodeBounds = width > 0 && height > 0
        // RGB_565 uses two bytes per pixel and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565
        val bitmap = this.ぁ(data, options)

        if (!options.inJustDecodeBounds) {
            return bitmap
        } else {
            // For example, a 1000x800 image asked for at 200x200 gets sample size 4, which decodes
            // to about 250x200.
            options.inSampleSize = u3041_2.ぁ(options, width, height)
            options.inJustDecodeBounds = false
            return this.ぁ(data, options)
        }
    }
}
