/*
 * Passes a bitmap to MediaCVJava.hazeRemover and wraps the returned handle in an ImageFrame.
 */
package com.fenvaro.media.cv

import android.graphics.Bitmap
import com.fenvaro.media.cv.utils.ImageFrame

abstract class HazeRemover {
    companion object {
        suspend fun removeHaze(bitmap: Bitmap?) : ImageFrame {
            val handle = MediaCVJava.hazeRemover(bitmap)
            return ImageFrame.fromHandle(handle)
        }
    }
}
