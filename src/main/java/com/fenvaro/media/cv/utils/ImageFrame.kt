/*
 * Holds a native image frame copied out as width, height and raw pixel bytes, and turns them into
 * a bitmap on first use.
 */
package com.fenvaro.media.cv.utils

import android.graphics.Bitmap
import com.fenvaro.media.cv.MediaCVJava
import java.nio.ByteBuffer

data class ImageFrame(
    val width: Int,
    val height: Int,
    val buffer: ByteArray
) {
    /**
     * Built once and cached; buffer must hold width*height*4 ARGB_8888 bytes, so a 2x2 frame needs
     * 16.
     */
    val bitmap: Lazy<Bitmap> = lazy {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(buffer))
        bitmap
    }

    companion object {
        fun fromHandle(handle: Long): ImageFrame {
            val frame = ImageFrame(
                MediaCVJava.imageFrameGetWidth(handle),
                MediaCVJava.imageFrameGetHeight(handle),
                MediaCVJava.imageFrameGetBuffer(handle)!!
            )
            // All fields are copied first, then the native frame is freed, so the handle must not
            // be used after this returns.
            MediaCVJava.deleteImageFrame(handle)
            return frame
        }
    }
}
