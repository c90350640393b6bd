/*
 * Blend algorithm that turns a bitmap into a GPU image and passes that image's handle as the
 * source frame, either synchronously or on a background coroutine.
 */
package com.fenvaro.media.matrix.proc.algorithms

import android.graphics.Bitmap
import com.fenvaro.media.matrix.proc.base.GpuImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class BlendAlgorithm : Algorithm(AlgorithmType.BASE_BLEND) {
    private var blendBitmap: Bitmap? = null
    private val paramSetter = ParamSetter(handle)

    override fun applyTo(dstAlgorithm: Algorithm) {
        dstAlgorithm as BlendAlgorithm
        blendBitmap?.also {
            // Gives the destination its own Bitmap made from this one and sets it in blocking
            // mode, so the parameter is in place when applyTo returns.
            dstAlgorithm.setBlendBitmap(Bitmap.createBitmap(it), true)
        }
    }

    fun setBlendBitmap(bitmap: Bitmap, blocking: Boolean) {
        blendBitmap = bitmap
        if (blocking) {
            return runBlocking {
                val gpuImage = GpuImage.fromBitmap(bitmap)
                paramSetter.setLongParam("src_image_frame", gpuImage.handle)
            }
        }
        CoroutineScope(Dispatchers.Default).launch {
            val gpuImage = GpuImage.fromBitmap(bitmap)
            // Skipped if release ran while the image was being built.
            if (isEnabled) {
                paramSetter.setLongParam("src_image_frame", gpuImage.handle)
            }
        }
    }

    companion object {}
}
