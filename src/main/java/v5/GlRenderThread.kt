package v5

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper

/**
 * A thread with its own looper and an EGL context made current on it. Subclasses set up their GL
 * objects in [onInit] and free them in [onRelease], both called on this thread.
 */
open class GlRenderThread : Thread() {
    @Volatile
    private var handler: Handler? = null
    @Volatile
    private var ready = false
    // Nullable: where no EGL implementation is present (a JVM host), the EGL constants are null.
    private var eglDisplay: EGLDisplay? = EGL14.EGL_NO_DISPLAY
    private var eglContext: EGLContext? = EGL14.EGL_NO_CONTEXT
    private var eglSurface: EGLSurface? = EGL14.EGL_NO_SURFACE
    private val readyLock = Object()

    /**
     * Waits until the thread has run [onInit]; false once it has ended without getting there.
     */
    fun isReady(): Boolean {
        synchronized(readyLock) {
            while (!ready && isAlive) {
                readyLock.wait(10)
            }
        }
        return ready
    }

    fun getHandler(): Handler? = handler

    override fun run() {
        Looper.prepare()
        handler = Handler(Looper.myLooper()!!)
        onInit()
        synchronized(readyLock) {
            ready = true
            readyLock.notifyAll()
        }
        Looper.loop()
        onRelease()
    }

    /**
     * Creates the EGL context with a 1x1 pbuffer and makes it current.
     */
    open fun onInit() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1)
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        EGL14.eglChooseConfig(
            eglDisplay,
            intArrayOf(
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE
            ), 0, configs, 0, 1, count, 0
        )
        eglContext = EGL14.eglCreateContext(
            eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
            intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0
        )
        eglSurface = EGL14.eglCreatePbufferSurface(
            eglDisplay, configs[0], intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE), 0
        )
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
    }

    /**
     * Destroys the EGL context, after subclasses have freed their GL objects.
     */
    open fun onRelease() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroySurface(eglDisplay, eglSurface)
            EGL14.eglDestroyContext(eglDisplay, eglContext)
            EGL14.eglTerminate(eglDisplay)
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY
    }

    /**
     * Stops the looper; [onRelease] then runs on this thread.
     */
    fun release() {
        handler?.looper?.quitSafely()
    }

    /**
     * Gives the texture new storage of the given size.
     */
    fun resizeTexture(textureId: Int, width: Int, height: Int) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
        )
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }
}
