/*
 * Turns image bytes into native GpuImage objects, running the native calls on Dispatchers.IO.
 * decodeJpeg reads the decoded width and height back from native code. decodeRgba passes the
 * caller's width and height straight to native code, which builds the GpuImage itself.
 */
package com.fenvaro.media.matrix.proc.output

import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge
import com.fenvaro.media.matrix.proc.base.GpuImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class ImageBytesDecoder {
    companion object {
        suspend fun decodeJpeg(jpeg: ByteArray): GpuImage = withContext(Dispatchers.IO) {
            val handle = GpuImageProcNativeBridge.decodeJpegImage(jpeg)
            val width = GpuImageProcNativeBridge.getImageWidth(handle)
            val height = GpuImageProcNativeBridge.getImageHeight(handle)
            GpuImage(
                handle, width, height
            )
        }

        suspend fun decodeRgba(rgba: ByteArray, width: Int, height: Int): GpuImage =
            withContext(Dispatchers.IO) {
                GpuImageProcNativeBridge.createImageFromRgba(
                    rgba, width, height
                )
            }
    }
}
