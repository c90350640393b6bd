/*
 * Draws the latest frame of a SurfaceTexture into an offscreen RGBA texture and reads it back into
 * a caller's buffer. init builds the shader program, the external texture the SurfaceTexture is
 * attached to, and the framebuffer. Each copy then latches a frame, sizes the target texture,
 * draws a full-screen strip sampled through the frame's transform matrix, and reads the pixels
 * back. The shared quad buffer holds the strip's positions and texture coordinates, and
 * setMirrored rewrites it. init must run before copy, and release deletes the GL objects so a
 * later init starts over.
 */
package v5

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Copies the current image of a SurfaceTexture into an RGBA byte buffer: the external texture is
 * drawn into an offscreen framebuffer and read back. All calls must come from the GL thread.
 */
class TextureCopier {
    /**
     * Zero means not created, which is what release checks before deleting; the same holds for the
     * other GL ids below.
     */
    private var program = 0
    private var oesTexture = 0
    private var framebuffer = 0
    private var targetTexture = 0
    private var targetWidth = 0
    private var targetHeight = 0
    /**
     * Compared by identity in copy, so passing the same SurfaceTexture again skips the detach and
     * attach.
     */
    private var attachedTexture: SurfaceTexture? = null
    private var mirrored = false
    /**
     * Refilled from the SurfaceTexture on every copy and uploaded as uTexMatrix, so it always
     * belongs to the frame just latched.
     */
    private val transform = FloatArray(16)
    /**
     * 4 vertices x 4 floats (x, y, u, v) x 4 bytes = 64 bytes, direct and in native order so GL
     * can read it; one vertex spans 16 bytes, the stride used in copy.
     */
    private val quad: FloatBuffer = ByteBuffer.allocateDirect(4 * 4 * 4).order(ByteOrder.nativeOrder())
        .asFloatBuffer()

    fun init() {
        program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        oesTexture = ids[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture)
        // Linear filtering smooths the frame when it is drawn at a size other than its own.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glGenFramebuffers(1, ids, 0)
        framebuffer = ids[0]
        updateQuad()
    }

    fun setMirrored(mirrored: Boolean) {
        this.mirrored = mirrored
        // Only the quad buffer changes, with no GL call, so this works before init too and takes
        // effect on the next copy.
        updateQuad()
    }

    /**
     * Latches the newest frame and copies it, at width x height, into buffer. onResize is called
     * when the size differs from the last copy, before the draw.
     */
    fun copy(surfaceTexture: SurfaceTexture, width: Int, height: Int, buffer: ByteBuffer, onResize: () -> Unit) {
        // A SurfaceTexture can be attached to one GL texture at a time, so a newly passed one is
        // detached first and then attached to oesTexture.
        if (attachedTexture !== surfaceTexture) {
            surfaceTexture.detachFromGLContext()
            surfaceTexture.attachToGLContext(oesTexture)
            attachedTexture = surfaceTexture
        }
        // getTransformMatrix must follow updateTexImage because the matrix describes the frame
        // that was just latched.
        surfaceTexture.updateTexImage()
        surfaceTexture.getTransformMatrix(transform)
        // The target is (re)allocated on the first copy or when the size changes: copying at
        // 640x480 and then at 1280x720 keeps the same texture id but gives it new 1280x720
        // storage.
        if (targetTexture == 0 || width != targetWidth || height != targetHeight) {
            if (targetTexture == 0) {
                targetTexture = TextureUtils.createTexture(width, height)
            }
            targetWidth = width
            targetHeight = height
            onResize()
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, targetTexture)
            // The null data allocates storage without contents; the draw below fills every pixel.
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
            )
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        // The target is attached on every call, so the framebuffer always renders into the current
        // texture.
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, targetTexture, 0
        )
        // The viewport matches the target, so the strip from -1 to 1 covers all width x height
        // pixels.
        GLES20.glViewport(0, 0, width, height)
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, transform, 0)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val coord = GLES20.glGetAttribLocation(program, "aTexCoord")
        // The same interleaved buffer feeds both attributes with a 16-byte stride: x, y start at
        // float 0 and u, v start at float 2.
        quad.position(0)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(position)
        quad.position(2)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(coord)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // The read starts at the buffer's start and writes width * height * 4 bytes, e.g.
        // 1,228,800 for 640x480.
        buffer.position(0)
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        // Unbinding returns later drawing on this thread to the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    /**
     * The ids are zeroed so a second release deletes nothing, and attachedTexture is cleared so
     * the next copy attaches again.
     */
    fun release() {
        if (program != 0) GLES20.glDeleteProgram(program)
        if (oesTexture != 0) GLES20.glDeleteTextures(1, intArrayOf(oesTexture), 0)
        if (targetTexture != 0) GLES20.glDeleteTextures(1, intArrayOf(targetTexture), 0)
        if (framebuffer != 0) GLES20.glDeleteFramebuffers(1, intArrayOf(framebuffer), 0)
        program = 0
        oesTexture = 0
        targetTexture = 0
        framebuffer = 0
        attachedTexture = null
    }

    /**
     * The strip's vertex order is bottom-left, bottom-right, top-left, top-right. Unmirrored, u
     * runs 0 at x = -1 to 1 at x = 1; mirrored, it runs 1 to 0.
     */
    private fun updateQuad() {
        // x, y, u, v for a full-screen strip; mirroring swaps the u coordinates.
        val left = if (mirrored) 1f else 0f
        val right = 1f - left
        quad.position(0)
        quad.put(floatArrayOf(-1f, -1f, left, 0f, 1f, -1f, right, 0f, -1f, 1f, left, 1f, 1f, 1f, right, 1f))
        // The buffer is rewound after the write; copy sets its own positions before each draw
        // anyway.
        quad.position(0)
    }

    /**
     * Compiles both shaders, attaches them and links, returning the program id.
     */
    private fun createProgram(vertex: String, fragment: String): Int {
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertex))
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragment))
        GLES20.glLinkProgram(program)
        return program
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    companion object {
        /**
         * Positions pass through unchanged. The two given texture components are extended by GL to
         * (u, v, 0, 1), so the translation part of uTexMatrix applies.
         */
        private const val VERTEX_SHADER = """
            attribute vec4 aPosition;
            attribute vec4 aTexCoord;
            uniform mat4 uTexMatrix;
            varying vec2 vTexCoord;
            void main() {
                gl_Position = aPosition;
                vTexCoord = (uTexMatrix * aTexCoord).xy;
            }
        """
        /**
         * Sampling an external texture needs samplerExternalOES and its extension; sTexture keeps
         * its default unit 0, the one copy activates.
         */
        private const val FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            uniform samplerExternalOES sTexture;
            varying vec2 vTexCoord;
            void main() {
                gl_FragColor = texture2D(sTexture, vTexCoord);
            }
        """
    }
}
