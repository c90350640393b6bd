package com.fenvaro.media.matrix.proc

import com.fenvaro.media.matrix.proc.algorithms.Algorithm
import com.fenvaro.media.matrix.proc.base.GpuImage
import com.fenvaro.media.matrix.proc.glutils.GlTexture
import com.fenvaro.media.matrix.proc.output.ImageDataOutput
import com.fenvaro.media.matrix.proc.output.TextureDataOutput
import javax.microedition.khronos.egl.EGLContext

/**
 * Runs the added algorithms, in the order they were added, over each frame on the GPU and hands
 * the result to the config's output: as RGBA bytes to an ImageDataOutput, as a texture to a
 * TextureDataOutput.
 */
class GpuImageProc(private val config: ProcConfig) {
    private val handle = GpuImageProcNativeBridge.createImageProc(
        config.parentContext, config.threadName, config.isStreamMode, config.isWithGpuRecopy
    )

    fun addAlgorithm(algorithm: Algorithm) {
        GpuImageProcNativeBridge.addProcAlgorithm(handle, algorithm.nativeHandle)
    }

    fun removeAlgorithm(algorithm: Algorithm) {
        GpuImageProcNativeBridge.removeProcAlgorithm(handle, algorithm.nativeHandle)
    }

    /**
     * The listener is told the processor's EGL context once its GL thread has made one (null when
     * it has none to share).
     */
    fun setEglContextListener(listener: (EGLContext?) -> Unit) {
        GpuImageProcNativeBridge.setProcEglContextListener(handle, listener)
    }

    /**
     * The native handle of the processor's GL context; other GL objects share that context by it.
     */
    fun getElapsedTime(): Long = handle

    fun processFrame(image: GpuImage) {
        deliver(GpuImageProcNativeBridge.processImage(handle, image.handle), 0)
    }

    fun processTexture(texture: GlTexture) {
        deliver(GpuImageProcNativeBridge.processTexture(handle, texture.handle), texture.id)
    }

    private fun deliver(result: Long, textureId: Int) {
        val width = GpuImageProcNativeBridge.getImageWidth(result)
        val height = GpuImageProcNativeBridge.getImageHeight(result)
        when (val output = config.output) {
            is ImageDataOutput -> output.onImageOutput(
                GpuImageProcNativeBridge.readImageRgba(result), width, height
            )
            is TextureDataOutput -> output.onFrameAvailable(GlTexture(result, textureId, width, height))
        }
    }

    fun release() {
        GpuImageProcNativeBridge.releaseImageProc(handle)
    }
}
