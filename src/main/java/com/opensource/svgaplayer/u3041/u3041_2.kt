package com.opensource.svgaplayer.u3041

import android.graphics.BitmapFactory

internal object u3041_2 {
    /**
     * Returns 1 when either requested size is zero or below, or when the image already fits.
     * Example: a 4000x3000 image with a 1000x750 request has halves of 2000x1500, so the loop goes
     * 1, 2, 4. The result is 4, which decodes to 1000x750.
     */
    fun ぁ(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (reqHeight > 0 && reqWidth > 0 && (height > reqHeight || width > reqWidth)) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // Largest power of two that keeps both dimensions at or above the requested size
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
}
