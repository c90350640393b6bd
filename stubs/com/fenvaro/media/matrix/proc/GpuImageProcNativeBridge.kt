/*
 * Stand-in for the GPU image-processing native bridge (JNI into the native GL renderer, which
 * cannot be loaded here). It keeps the native objects' state in plain Kotlin: algorithms with
 * their parameters, decoded images, render targets with their attached surfaces, and it passes
 * frames on from sources and copy buffers to the outputs, so the Kotlin side runs as it would; a
 * camera source gets its external texture (and so its SurfaceTexture) when first enabled.
 * It draws nothing on textures; an image processor's still images get the plain per-pixel
 * algorithms (mirror, the legacy invert and black-and-white, the lookup table filter, the portrait
 * background blur over the alpha mask) applied on the CPU, the others pass through unchanged.
 * Textures that other stand-ins (the MediaPipe segmentation) make in the shared GL context are
 * kept with their pixels, so a texture with known pixels is processed like a still image.
 */
package com.fenvaro.media.matrix.proc

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.fenvaro.media.matrix.proc.algorithms.Algorithm
import com.fenvaro.media.matrix.proc.algorithms.AlgorithmType
import com.fenvaro.media.matrix.proc.base.GpuImage
import com.fenvaro.media.matrix.proc.glutils.GlTexture
import com.fenvaro.media.matrix.proc.glutils.SurfaceTextureSource
import com.fenvaro.media.matrix.proc.output.TextureDataOutput
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object GpuImageProcNativeBridge {
    class AlgorithmState(val key: Int) {
        val params = ConcurrentHashMap<String, Any?>()
    }

    /** pixels: ARGB, row by row; null when only the size is known. */
    class ImageState(val width: Int, val height: Int, val pixels: IntArray? = null)

    class ProcState {
        val algorithms = java.util.concurrent.CopyOnWriteArrayList<Long>()
        @Volatile var eglContextListener: ((javax.microedition.khronos.egl.EGLContext?) -> Unit)? = null
    }

    class TextureFrameState(val id: Int, val width: Int, val height: Int)

    class RenderTargetState {
        val surfaces = ConcurrentHashMap<Int, Any>()
        @Volatile var drawing = false
        @Volatile var submittedFrames = 0
    }

    class SourceState(val source: SoftReference<SurfaceTextureSource>) {
        @Volatile var width = 0
        @Volatile var height = 0
        @Volatile var enabled = true
        @Volatile var texture = 0
        val transform = FloatArray(16)
    }

    private val handles = AtomicLong(1)
    private val objects = ConcurrentHashMap<Long, Any>()
    // A param setter's handle maps to its algorithm's handle.
    private val paramSetters = ConcurrentHashMap<Long, Long>()
    // A copy buffer's handle maps to its output's handle (0 before one is set).
    private val copyBuffers = ConcurrentHashMap<Long, Long>()

    private fun put(value: Any): Long {
        val handle = handles.getAndIncrement()
        objects[handle] = value
        return handle
    }

    fun algorithm(handle: Long): AlgorithmState? = objects[handle] as? AlgorithmState

    // ---- algorithms ----

    fun createAlgorithm(key: Int, algorithm: Algorithm): Long = put(AlgorithmState(key))

    fun destroyAlgorithm(handle: Long) {
        objects.remove(handle)
    }

    fun createParamSetter(algorithmHandle: Long): Long {
        val handle = handles.getAndIncrement()
        paramSetters[handle] = algorithmHandle
        return handle
    }

    private fun setParam(setter: Long, name: String, value: Any?) {
        val algorithm = paramSetters[setter]?.let { algorithm(it) } ?: return
        algorithm.params[name] = value ?: NULL
    }

    fun setBoolParam(setter: Long, name: String, value: Boolean) = setParam(setter, name, value)
    fun setBytesParam(setter: Long, name: String, value: ByteArray?) = setParam(setter, name, value)
    fun setFloatParam(setter: Long, name: String, value: Float) = setParam(setter, name, value)
    fun setIntParam(setter: Long, name: String, value: Int) = setParam(setter, name, value)
    fun setLongParam(setter: Long, name: String, value: Long) = setParam(setter, name, value)

    /** Stored for a parameter that was set to null. */
    val NULL = Any()

    // ---- images ----

    private fun imageOf(bitmap: Bitmap?): Long {
        if (bitmap == null) return 0L
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return put(ImageState(bitmap.width, bitmap.height, pixels))
    }

    fun createFromBytes(bytes: ByteArray): Long = imageOf(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
    fun createFromBitmap(bitmap: Bitmap): Long = imageOf(bitmap)
    fun decodeJpegImage(jpeg: ByteArray): Long = createFromBytes(jpeg)
    fun getWidth(handle: Long): Int = (objects[handle] as? ImageState)?.width
        ?: (objects[handle] as? TextureFrameState)?.width ?: 0
    fun getHeight(handle: Long): Int = (objects[handle] as? ImageState)?.height
        ?: (objects[handle] as? TextureFrameState)?.height ?: 0
    fun getImageWidth(handle: Long): Int = getWidth(handle)
    fun getImageHeight(handle: Long): Int = getHeight(handle)

    fun createImageFromRgba(rgba: ByteArray, width: Int, height: Int): GpuImage {
        require(rgba.size >= width * height * 4) { "rgba holds ${rgba.size} bytes, less than $width x $height x 4" }
        val pixels = IntArray(width * height) {
            val i = it * 4
            (rgba[i + 3].toInt() and 0xff shl 24) or (rgba[i].toInt() and 0xff shl 16) or
                (rgba[i + 1].toInt() and 0xff shl 8) or (rgba[i + 2].toInt() and 0xff)
        }
        return GpuImage(put(ImageState(width, height, pixels)), width, height)
    }

    /** The image as RGBA bytes, or null when its pixels are unknown. */
    fun readImageRgba(handle: Long): ByteArray? {
        val image = objects[handle] as? ImageState ?: return null
        val pixels = image.pixels ?: return null
        val rgba = ByteArray(pixels.size * 4)
        pixels.forEachIndexed { index, p ->
            rgba[index * 4] = (p shr 16).toByte()
            rgba[index * 4 + 1] = (p shr 8).toByte()
            rgba[index * 4 + 2] = p.toByte()
            rgba[index * 4 + 3] = (p ushr 24).toByte()
        }
        return rgba
    }

    // ---- image processors ----

    fun createImageProc(contextHandle: Long, threadName: String, streamMode: Boolean, gpuRecopy: Boolean): Long =
        put(ProcState())

    fun addProcAlgorithm(proc: Long, algorithm: Long) {
        (objects[proc] as? ProcState)?.algorithms?.add(algorithm)
    }

    /** The algorithms the processor runs on each frame, in order: what the GPU would draw with. */
    fun procAlgorithms(proc: Long): List<AlgorithmState> =
        (objects[proc] as? ProcState)?.algorithms?.mapNotNull { algorithm(it) } ?: emptyList()

    fun removeProcAlgorithm(proc: Long, algorithm: Long) {
        (objects[proc] as? ProcState)?.algorithms?.remove(algorithm)
    }

    /**
     * The processor's GL thread is told at once that its context is ready. There is no EGL context
     * to name on the JVM (EGLContext's class set-up needs the device's EGL library), so it gets
     * null: no context to share, as MediaPipe takes it.
     */
    fun setProcEglContextListener(proc: Long, listener: (javax.microedition.khronos.egl.EGLContext?) -> Unit) {
        (objects[proc] as? ProcState)?.eglContextListener = listener
        listener(null)
    }

    // ---- textures of the GL share group ----

    private val textures = ConcurrentHashMap<Int, ImageState>()
    private val textureNames = java.util.concurrent.atomic.AtomicInteger(1)

    /** A new texture holding the ARGB pixels; returns its name. */
    fun createTexture(width: Int, height: Int, argb: IntArray): Int {
        val name = textureNames.getAndIncrement()
        textures[name] = ImageState(width, height, argb)
        return name
    }

    fun textureImage(name: Int): ImageState? = textures[name]

    fun deleteTexture(name: Int) {
        textures.remove(name)
    }

    fun releaseImageProc(proc: Long) {
        objects.remove(proc)
    }

    /**
     * Runs the processor's algorithms, in the order they were added, over a copy of the image and
     * returns the new image's handle (0 for an unknown image or processor).
     */
    fun processImage(proc: Long, image: Long): Long {
        val state = objects[proc] as? ProcState ?: return 0L
        val source = objects[image] as? ImageState ?: return 0L
        val pixels = source.pixels?.copyOf() ?: return put(ImageState(source.width, source.height))
        state.algorithms.forEach { handle ->
            val algorithm = algorithm(handle) ?: return@forEach
            applyOnCpu(algorithm, pixels, source.width, source.height)
        }
        return put(ImageState(source.width, source.height, pixels))
    }

    /**
     * A texture whose pixels are known is processed like a still image; any other frame passes
     * through: nothing is drawn on it.
     */
    fun processTexture(proc: Long, frame: Long): Long {
        val state = objects[frame] as? TextureFrameState ?: return frame
        val texture = textures[state.id] ?: return frame
        val input = put(ImageState(texture.width, texture.height, texture.pixels))
        val result = processImage(proc, input)
        objects.remove(input)
        return result
    }

    private fun gray(p: Int): Int {
        val y = ((p shr 16 and 0xff) * 299 + (p shr 8 and 0xff) * 587 + (p and 0xff) * 114) / 1000
        return (p and -0x1000000) or (y shl 16) or (y shl 8) or y
    }

    private fun applyOnCpu(algorithm: AlgorithmState, pixels: IntArray, width: Int, height: Int) {
        when (algorithm.key) {
            AlgorithmType.MIRROR.key -> if (algorithm.params["mirror"] == true) {
                for (row in 0 until height) pixels.reverse(row * width, row * width + width)
            }
            AlgorithmType.LEGACY_CAMERA.key -> when (algorithm.params["type_id"]) {
                0xff02L -> for (i in pixels.indices) pixels[i] = pixels[i] xor 0x00ffffff
                0xff05L -> for (i in pixels.indices) pixels[i] = gray(pixels[i])
            }
            AlgorithmType.LOOKUP_TABLE_FILTER.key -> ((algorithm.params["lut_frame"] as? Long)?.let { objects[it] } as? ImageState)?.let {
                lookUp(pixels, it, algorithm.params["intensity"] as? Float ?: 1f)
            }
            AlgorithmType.PORTRAIT_BLUR.key -> portraitBlur(
                pixels, width, height,
                algorithm.params["strength"] as? Float ?: 0f, algorithm.params["lightingType"] as? Int ?: 0
            )
        }
    }

    /**
     * Each colour looked up in the table (8 x 8 tiles, one for each of 64 blue levels, red across
     * and green down a tile) and mixed with the colour by the intensity.
     */
    private fun lookUp(pixels: IntArray, lut: ImageState, intensity: Float) {
        val table = lut.pixels ?: return
        val tile = maxOf(1, lut.width / 8)
        for (i in pixels.indices) {
            val p = pixels[i]
            val blue = (p and 0xff) * 63 / 255
            val x = minOf(lut.width - 1, blue % 8 * tile + (p shr 16 and 0xff) * (tile - 1) / 255)
            val y = minOf(lut.height - 1, blue / 8 * tile + (p shr 8 and 0xff) * (tile - 1) / 255)
            val q = table[y * lut.width + x]
            fun mix(shift: Int) = Math.round((p shr shift and 0xff) * (1 - intensity) + (q shr shift and 0xff) * intensity)
            pixels[i] = (p and -0x1000000) or (mix(16) shl 16) or (mix(8) shl 8) or mix(0)
        }
    }

    /**
     * The alpha channel is the person mask: the background (alpha 0) is blurred, by a radius that
     * grows with the strength, and lit by the lighting type (1 stage: darkened, 2 grey-black,
     * 3 grey-white); the person (alpha 255) is kept. The result is opaque.
     */
    private fun portraitBlur(pixels: IntArray, width: Int, height: Int, strength: Float, lighting: Int) {
        val radius = Math.round(strength.coerceIn(0f, 1f) * minOf(width, height) / 8f)
        val background = boxBlur(pixels, width, height, radius)
        for (i in pixels.indices) {
            var bg = background[i]
            when (lighting) {
                1 -> bg = scale(bg, 0.3f, 0)
                2 -> bg = scale(gray(bg), 0.5f, 0)
                3 -> bg = scale(gray(bg), 0.5f, 255)
            }
            val a = (pixels[i] ushr 24) / 255f
            val p = pixels[i]
            fun mix(shift: Int) = Math.round((p shr shift and 0xff) * a + (bg shr shift and 0xff) * (1 - a))
            pixels[i] = (0xff shl 24) or (mix(16) shl 16) or (mix(8) shl 8) or mix(0)
        }
    }

    /** Each channel moved toward target, keeping the given share of the way from it. */
    private fun scale(p: Int, keep: Float, target: Int): Int {
        fun c(shift: Int) = Math.round(target + ((p shr shift and 0xff) - target) * keep)
        return (p and -0x1000000) or (c(16) shl 16) or (c(8) shl 8) or c(0)
    }

    private fun boxBlur(pixels: IntArray, width: Int, height: Int, radius: Int): IntArray {
        if (radius <= 0) return pixels.copyOf()
        fun pass(src: IntArray, horizontal: Boolean): IntArray {
            val out = IntArray(src.size)
            for (y in 0 until height) for (x in 0 until width) {
                var r = 0; var g = 0; var b = 0; var n = 0
                for (d in -radius..radius) {
                    val sx = if (horizontal) x + d else x
                    val sy = if (horizontal) y else y + d
                    if (sx < 0 || sy < 0 || sx >= width || sy >= height) continue
                    val p = src[sy * width + sx]
                    r += p shr 16 and 0xff; g += p shr 8 and 0xff; b += p and 0xff; n++
                }
                out[y * width + x] = (src[y * width + x] and -0x1000000) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
            return out
        }
        return pass(pass(pixels, true), false)
    }

    // ---- frames and outputs ----

    fun createTextureDataOutput(output: SoftReference<TextureDataOutput>): Long = put(output)

    fun createTextureFrame(frame: SoftReference<*>, id: Int, width: Int, height: Int): Long =
        put(TextureFrameState(id, width, height))

    fun releaseTextureFrame(handle: Long) {
        objects.remove(handle)
    }

    fun createCopyAndCacheBuffer(contextHandle: Long, threadName: String): Long {
        val handle = handles.getAndIncrement()
        copyBuffers[handle] = 0L
        return handle
    }

    fun setCopyAndCacheBufferOutput(buffer: Long, output: Long) {
        copyBuffers[buffer] = output
    }

    /**
     * Hands the frame to the buffer's output as a texture of the same id and size.
     */
    @Suppress("UNCHECKED_CAST")
    fun copyAndCacheFrame(buffer: Long, frame: Long) {
        val output = (objects[copyBuffers[buffer] ?: return] as? SoftReference<TextureDataOutput>)?.get() ?: return
        val state = objects[frame] as? TextureFrameState ?: return
        output.onFrameAvailable(GlTexture(handle = frame, id = state.id, width = state.width, height = state.height))
    }

    fun releaseCopyAndCacheBuffer(buffer: Long) {
        copyBuffers.remove(buffer)
    }

    // ---- render targets ----

    fun createSurfaceRenderTarget(contextHandle: Long, threadName: String): Long = put(RenderTargetState())

    fun attachRenderSurface(target: Long, surface: Any, key: Int, onScreen: Boolean) {
        (objects[target] as? RenderTargetState)?.surfaces?.put(key, surface)
    }

    /** The surfaces that the render targets draw into. */
    fun renderSurfaces(): List<Any> = objects.values.filterIsInstance<RenderTargetState>().flatMap { it.surfaces.values }

    fun isRenderSurfaceAttached(target: Long, key: Int): Boolean =
        (objects[target] as? RenderTargetState)?.surfaces?.containsKey(key) == true

    fun detachRenderSurface(target: Long, key: Int) {
        (objects[target] as? RenderTargetState)?.surfaces?.remove(key)
    }

    fun submitRenderTargetFrame(target: Long, frame: Long) {
        (objects[target] as? RenderTargetState)?.let { it.submittedFrames++ }
    }

    fun setRenderTargetDrawing(target: Long, drawing: Boolean) {
        (objects[target] as? RenderTargetState)?.drawing = drawing
    }

    fun releaseSurfaceRenderTarget(target: Long) {
        objects.remove(target)
    }

    // ---- surface texture sources ----

    fun createSurfaceTextureSource(source: SoftReference<SurfaceTextureSource>, contextHandle: Long, threadName: String): Long =
        put(SourceState(source))

    fun setSurfaceTextureSourceWidth(handle: Long, width: Int) {
        (objects[handle] as? SourceState)?.width = width
    }

    fun setSurfaceTextureSourceHeight(handle: Long, height: Int) {
        (objects[handle] as? SourceState)?.height = height
    }

    fun setSurfaceTextureSourceBufferSize(handle: Long, width: Int, height: Int) {
        (objects[handle] as? SourceState)?.let {
            it.width = width
            it.height = height
        }
    }

    fun updateSurfaceTextureSourceTransform(handle: Long, matrix: FloatArray) {
        (objects[handle] as? SourceState)?.let { matrix.copyInto(it.transform, 0, 0, 16) }
    }

    /**
     * An enabled source emits the new frame to its listener.
     */
    fun notifySurfaceTextureSourceFrameAvailable(handle: Long) {
        val state = objects[handle] as? SourceState ?: return
        if (!state.enabled) return
        val source = state.source.get() ?: return
        val frame = put(TextureFrameState(state.texture, state.width, state.height))
        source.emitFrame(frame, state.texture, state.width, state.height)
    }

    /** A source enabled the first time gets its external texture, which its SurfaceTexture wraps. */
    fun setSurfaceTextureSourceEnabled(handle: Long, enabled: Boolean) {
        val state = objects[handle] as? SourceState ?: return
        state.enabled = enabled
        if (enabled && state.texture == 0) {
            state.texture = textureNames.getAndIncrement()
            state.source.get()?.createTexture(state.texture)
        }
    }

    fun releaseSurfaceTextureSource(handle: Long) {
        objects.remove(handle)
    }
}
