/*
 * Feeds an Android SurfaceTexture into a native texture source that holds only a SoftReference to
 * this object. createTexture builds the SurfaceTexture and reports it to the listener. Its
 * frame-available callbacks run on a private HandlerThread and are forwarded to native code.
 * updateFrame latches the newest image and pushes its transform matrix. emitFrame wraps a native
 * handle as a GlTexture for the listener. stop sets a flag, ends the thread and frees the native
 * source.
 */
package com.fenvaro.media.matrix.proc.glutils

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge
import com.fenvaro.media.matrix.proc.base.FrameConsumer
import java.lang.ref.SoftReference

class SurfaceTextureSource(
    contextHandle: Long,
    private val listener: SurfaceTextureListener,
    width: Int,
    height: Int,
    threadName: String
) : SurfaceTexture.OnFrameAvailableListener {

    private val nativeHandle =
        GpuImageProcNativeBridge.createSurfaceTextureSource(SoftReference(this), contextHandle, threadName)

    /**
     * Volatile so updateFrame can read it without the lock. onFrameAvailable and stop both lock,
     * so no notification can start once stop has set the flag and gone on to free the native
     * source.
     */
    @Volatile
    private var stopped = false
    private val thread = HandlerThread("onFrameAvailable")
    private val handler: Handler

    private var texture: SurfaceTexture? = null
    /**
     * Allocated with 16 floats on first use, the 4x4 matrix size getTransformMatrix fills, then
     * reused for every frame.
     */
    private var transformMatrix: FloatArray? = null

    init {
        GpuImageProcNativeBridge.setSurfaceTextureSourceWidth(nativeHandle, width)
        GpuImageProcNativeBridge.setSurfaceTextureSourceHeight(nativeHandle, height)
        thread.start()
        handler = Handler(thread.looper)
    }

    fun stop() {
        synchronized(this) {
            stopped = true
        }
        thread.quitSafely()
        GpuImageProcNativeBridge.releaseSurfaceTextureSource(nativeHandle)
    }

    fun createTexture(textureId: Int) {
        texture = SurfaceTexture(textureId).apply {
            setOnFrameAvailableListener(this@SurfaceTextureSource, handler)
            listener.onTextureCreated(this)
        }
    }

    fun releaseTexture(textureId: Int) {
        // The listener is told while the texture is still valid, before it is released.
        listener.onTextureReleased(texture)
        texture?.setOnFrameAvailableListener(null)
        texture?.release()
        texture = null
    }

    fun setBufferSize(width: Int, height: Int) {
        GpuImageProcNativeBridge.setSurfaceTextureSourceBufferSize(nativeHandle, width, height)
    }

    fun updateFrame() {
        if (stopped) return
        texture?.apply {
            // updateTexImage must run on the thread whose GL context is current for this texture.
            updateTexImage()
            val matrix = (transformMatrix ?: FloatArray(16)).also {
                transformMatrix = it
            }
            getTransformMatrix(matrix)
            GpuImageProcNativeBridge.updateSurfaceTextureSourceTransform(nativeHandle, matrix)
        }
    }

    override fun onFrameAvailable(texture: SurfaceTexture) {
        synchronized(this) {
            if (stopped) return
            GpuImageProcNativeBridge.notifySurfaceTextureSourceFrameAvailable(nativeHandle)
        }
    }

    /**
     * Unlike onFrameAvailable, this does not check stopped or take the lock.
     */
    fun notifyFrameAvailable() {
        GpuImageProcNativeBridge.notifySurfaceTextureSourceFrameAvailable(nativeHandle)
    }

    fun emitFrame(
        handle: Long,
        textureId: Int,
        width: Int,
        height: Int,
    ) {
        listener.consume(
            GlTexture(
                handle = handle,
                id = textureId,
                width = width,
                height = height,
            )
        )
    }

    fun setEnabled(enabled: Boolean) {
        GpuImageProcNativeBridge.setSurfaceTextureSourceEnabled(nativeHandle, enabled)
    }

    interface SurfaceTextureListener : FrameConsumer {
        fun onTextureCreated(texture: SurfaceTexture)
        fun onTextureReleased(texture: SurfaceTexture?)
    }

    companion object
}
