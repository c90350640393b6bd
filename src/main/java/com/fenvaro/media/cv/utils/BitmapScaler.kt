/*
 * Shrinks a bitmap only when it exceeds twice the screen size in both directions. The applied
 * factor is returned with the result; otherwise the factor stays 1 and the same instance comes
 * back.
 */
package com.fenvaro.media.cv.utils

import android.graphics.Bitmap

object BitmapScaler {
    fun scaleToScreen(originBitmap: Bitmap): Pair<Float, Bitmap> {
        var scaleFactor = 1.0f

        val originWidth = originBitmap.width
        val originHeight = originBitmap.height

        val maxWidth = DeviceUtils.screenWidth * 2
        val maxHeight = DeviceUtils.screenHeight * 2

        // Both sides must exceed the limit. The smaller ratio keeps the aspect ratio: a 2160x4800
        // limit and a 4320x6000 bitmap give min(0.5, 0.8) = 0.5, so 2160x3000, truncated by toInt
        // and unfiltered.
        val scaledBitmap = if (originWidth > maxWidth && originHeight > maxHeight) {
            val widthScale = maxWidth * 1.0f / originWidth
            val heightScale = maxHeight * 1.0f / originHeight
            scaleFactor = minOf(widthScale, heightScale)
            Bitmap.createScaledBitmap(
                originBitmap,
                (originWidth * scaleFactor).toInt(),
                (originHeight * scaleFactor).toInt(),
                false
            )
        } else {
            originBitmap
        }

        return Pair(scaleFactor, scaledBitmap)
    }
}
