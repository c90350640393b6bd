/*
 * Exposes a SurfaceTexture whose images are copied into a four-byte-per-pixel array and passed to
 * frameListener. Construction starts a FrameRenderer GL thread and fails if that thread throws
 * during setup. Frame-available events arrive on a separate HandlerThread and are reposted to the
 * renderer's handler, where the texture is copied into a reusable buffer sized by setSurfaceSize.
 * The adapter observes its LifecycleOwner and releases the renderer on destroy.
 */
package com.fenvaro.media.cv

import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fenvaro.media.cv.utils.Rotation
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import v5.GlRenderThread
import v5.TextureCopier
import v5.TextureUtils

class SurfaceInputAdapter(lifecycleOwner : LifecycleOwner) : InputAdapter(), DefaultLifecycleObserver {

    /**
     * Inner class, so the renderer reads this adapter's frameListener directly; it is built before
     * init runs.
     */
    private val renderer = FrameRenderer()
    private var pendingError : Throwable? = null
    init {
        renderer.name = "SurfaceInputAdapter"
        // Guards pendingError between the renderer's uncaught-exception handler and the wait loop;
        // the handler writes the error and notifies under it.
        val lock = Object()
        // Set a uncaught exception handler on renderer thread.
        renderer.uncaughtExceptionHandler =
            Thread.UncaughtExceptionHandler { thread, e ->
                synchronized(lock) {
                    pendingError = e
                    // Wake up the waiting thread if any.
                    lock.notify()
                }
            }
        renderer.start()
        try {
            // If the renderer is not ready, block until the renderer thread reports an error.
            if (!renderer.isReady()) {
                synchronized (lock) {
                    while (pendingError == null) {
                        lock.wait()
                    }
                }
            }
        } catch (e : InterruptedException) {
            Thread.currentThread().interrupt()
            Log.e(TAG, "thread was unexpectedly interrupted: " + e.message)
            throw RuntimeException(e);
        }
        // Checks for error in thread setup.
        renderer.uncaughtExceptionHandler = null
        // A setup error releases the renderer and fails the constructor with that error as the
        // cause.
        if (pendingError != null) {
            renderer.release()
            throw RuntimeException(pendingError)
        }
        // Posted to the main thread because androidx Lifecycle only accepts observers added there.
        MainScope().launch {
            lifecycleOwner.lifecycle.addObserver(this@SurfaceInputAdapter)
        }
    }
    val surfaceTexture : SurfaceTexture get() = renderer.surfaceTexture

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        renderer.release()
        owner.lifecycle.removeObserver(this)
    }

    fun setSurfaceSize(width : Int, height : Int) {
        renderer.setSize(width, height)
    }

    companion object {
        private const val TAG = "SurfaceInputAdapter"
    }

    fun setMirrored(mirror : Boolean) {
        renderer.setMirrored(mirror)
    }

    inner class FrameRenderer : GlRenderThread(), SurfaceTexture.OnFrameAvailableListener {
            private val texture : SurfaceTexture = SurfaceTexture(0)
            private val textureCopier = TextureCopier()
            private var textureId : Int = 0
            private var width : Int = 0
            private var height : Int = 0
            private var pixelBuffer : ByteBuffer? = null
            /**
             * Set when a size arrives before getHandler() is available, so that onInit allocates
             * buffers for it.
             */
            private val sizeDirty = AtomicBoolean(false)
            private val handler : Handler
            private val renderThread = HandlerThread("tex_in_th_")

            init {
                renderThread.start()
                handler = Handler(renderThread.looper)
                texture.setOnFrameAvailableListener(this, handler)
            }

            private fun handleFrame(surfaceTexture: SurfaceTexture) {
                // Ignores callbacks for any other texture and, from API 26 where isReleased
                // exists, for a released one.
                if (surfaceTexture == texture && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !surfaceTexture.isReleased())) {
                    // With no listener or a full native buffer the frame is dropped;
                    // updateTexImage still consumes it so newer frames can queue.
                    if (frameListener == null || frameListener!!.isFull()) {
                        surfaceTexture.updateTexImage() // Drop frame.
                        return
                    }
                    textureCopier.copy(surfaceTexture, width, height, pixelBuffer!!) { resizeTexture(textureId, width, height) }
                    // The same backing array is reused for every frame until the size changes, so
                    // a listener that keeps the data past onFrame must copy it.
                    frameListener?.onFrame(pixelBuffer!!.array(), width, height, Rotation.ROTATION_0)
                }
            }
            val surfaceTexture : SurfaceTexture
                get() = texture
            /**
             * Repeating the current size does nothing. With no handler yet, the size is stored and
             * flagged for onInit; otherwise the update is posted so allocateBuffers runs on the
             * renderer's handler thread.
             */
            fun setSize(width : Int, height : Int) {
                if (this.width != width || this.height != height) {
                    if (getHandler() == null) {
                        this.width = width
                        this.height = height
                        sizeDirty.set(true)
                    } else {
                        getHandler()?.post(Runnable {
                            this@FrameRenderer.width = width
                            this@FrameRenderer.height = height
                            allocateBuffers()
                        })
                    }
                }
            }
            override fun onInit() {
                super.onInit()
                GLES20.glClearColor(0f, 0f, 0f, 1f)
                textureCopier.init()
                if (sizeDirty.get()) {
                    allocateBuffers()
                }
            }
            /**
             * Frees GL objects before releasing the SurfaceTexture, then stops the callback thread
             * with quitSafely, which lets already queued messages run first.
             */
            override fun onRelease() {
                super.onRelease()
                textureCopier.release()
                if (textureId != 0) {
                    GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
                }
                texture.release()
                renderThread.quitSafely()
            }

            /**
             * Runs on renderThread; handleFrame is posted to the renderer's handler, and if
             * getHandler() is null the event is dropped.
             */
            override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
                surfaceTexture?.let{ frame ->
                    getHandler()?.post(Runnable {
                        handleFrame(frame)
                    })
                }
            }
            /**
             * Recreates the copy-target texture and pixel buffer for the current size; for
             * example, 1280x720 gives 1280*720*4 = 3,686,400 bytes.
             */
            private fun allocateBuffers() {
                sizeDirty.set(false)
                // Create render target texture.
                texture.setDefaultBufferSize(width, height)
                if (textureId != 0) {
                    GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
                }
                textureId = TextureUtils.createTexture(width, height)
                // Create pixel buffer. A heap buffer, because frames are handed on through array().
                pixelBuffer = ByteBuffer.allocate(width * height * 4)
                pixelBuffer!!.order(ByteOrder.nativeOrder())
            }
            fun setMirrored(mirrored : Boolean) {
                textureCopier.setMirrored(mirrored)
            }
        }
}
