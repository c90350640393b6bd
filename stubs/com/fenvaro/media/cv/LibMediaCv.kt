/*
 * Stand-in for the native library libmediacv.so, which cannot be loaded here. It does the same
 * jobs in plain Kotlin: a dark-channel haze removal, a document quad estimate (Otsu threshold of
 * the brightness, extreme corners of the part that differs from the border) and a perspective
 * correction of a quad to a rectangle. Results travel as the same FlatBuffers the library writes.
 */
package com.fenvaro.media.cv

import android.graphics.Bitmap
import com.fenvaro.media.cv.utils.ItemListTable
import com.fenvaro.media.cv.utils.ParamTable
import com.fenvaro.media.cv.utils.RootTable
import com.google.flatbuffers.FlatBufferBuilder
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Keeps each result in a map under a handle drawn from one counter that detectors share; the frame
 * getters give null or 0 for an unknown or deleted handle, and a frame is held until
 * deleteImageFrame. Bitmaps are read as ARGB ints, frames stored as RGBA bytes. A detector's
 * process call runs detection on the caller's thread and hands the result, or null, to
 * MediaCVJava.onQuadrilateralDetected. Detection writes corners with x in index and y in total,
 * ordered top-left, top-right, bottom-right, bottom-left, as correction reads them; without four
 * corners, correction takes the whole bitmap.
 */
internal object LibMediaCv {
    private class Frame(val width: Int, val height: Int, val rgba: ByteArray)

    private val handles = AtomicLong(1)
    private val frames = ConcurrentHashMap<Long, Frame>()
    private val detectors = ConcurrentHashMap<Long, QuadrilateralDetector>()

    private fun store(frame: Frame): Long {
        val handle = handles.getAndIncrement()
        frames[handle] = frame
        return handle
    }

    fun imageFrameGetBuffer(handle: Long): ByteArray? = frames[handle]?.rgba
    fun imageFrameGetWidth(handle: Long): Int = frames[handle]?.width ?: 0
    fun imageFrameGetHeight(handle: Long): Int = frames[handle]?.height ?: 0
    fun deleteImageFrame(handle: Long) {
        frames.remove(handle)
    }

    private fun argbOf(bitmap: Bitmap): IntArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels
    }

    private fun argbOf(rgba: ByteArray, width: Int, height: Int): IntArray {
        val pixels = IntArray(width * height)
        for (i in pixels.indices) {
            val o = i * 4
            pixels[i] = (rgba[o + 3].toInt() and 0xff shl 24) or (rgba[o].toInt() and 0xff shl 16) or
                (rgba[o + 1].toInt() and 0xff shl 8) or (rgba[o + 2].toInt() and 0xff)
        }
        return pixels
    }

    private fun rgbaOf(pixels: IntArray): ByteArray {
        val out = ByteArray(pixels.size * 4)
        for (i in pixels.indices) {
            val p = pixels[i]
            out[i * 4] = (p shr 16).toByte()
            out[i * 4 + 1] = (p shr 8).toByte()
            out[i * 4 + 2] = p.toByte()
            out[i * 4 + 3] = (p ushr 24).toByte()
        }
        return out
    }

    // ---- haze removal (dark channel prior) ----

    fun hazeRemover(bitmap: Bitmap?): Long {
        if (bitmap == null) return store(Frame(0, 0, ByteArray(0)))
        val w = bitmap.width
        val h = bitmap.height
        val pixels = argbOf(bitmap)
        val minChannel = IntArray(pixels.size) { i ->
            val p = pixels[i]
            min(min(p shr 16 and 0xff, p shr 8 and 0xff), p and 0xff)
        }
        val dark = minFilter(minChannel, w, h, 7)
        // Atmospheric light: the colour of the haziest pixel.
        var brightest = 0
        for (i in dark.indices) if (dark[i] > dark[brightest]) brightest = i
        val a = pixels[brightest]
        val ar = max(1, a shr 16 and 0xff)
        val ag = max(1, a shr 8 and 0xff)
        val ab = max(1, a and 0xff)
        val am = max(ar, max(ag, ab)).toFloat()
        val out = IntArray(pixels.size)
        for (i in pixels.indices) {
            val t = max(0.1f, 1f - 0.95f * dark[i] / am)
            val p = pixels[i]
            val r = (((p shr 16 and 0xff) - ar) / t + ar).roundToInt().coerceIn(0, 255)
            val g = (((p shr 8 and 0xff) - ag) / t + ag).roundToInt().coerceIn(0, 255)
            val b = (((p and 0xff) - ab) / t + ab).roundToInt().coerceIn(0, 255)
            out[i] = (p and 0xff000000.toInt()) or (r shl 16) or (g shl 8) or b
        }
        return store(Frame(w, h, rgbaOf(out)))
    }

    private fun minFilter(values: IntArray, w: Int, h: Int, radius: Int): IntArray {
        val rows = IntArray(values.size)
        for (y in 0 until h) for (x in 0 until w) {
            var m = 255
            for (k in max(0, x - radius)..min(w - 1, x + radius)) m = min(m, values[y * w + k])
            rows[y * w + x] = m
        }
        val out = IntArray(values.size)
        for (y in 0 until h) for (x in 0 until w) {
            var m = 255
            for (k in max(0, y - radius)..min(h - 1, y + radius)) m = min(m, rows[k * w + x])
            out[y * w + x] = m
        }
        return out
    }

    // ---- quad detection ----

    fun createQuadrilateralDetector(detector: QuadrilateralDetector): Long {
        val handle = handles.getAndIncrement()
        detectors[handle] = detector
        return handle
    }

    fun deleteQuadrilateralDetector(handle: Long) {
        detectors.remove(handle)
    }

    fun quadrilateralDetectorIsBufferFull(handle: Long): Boolean = false

    fun quadrilateralDetectorProcess(handle: Long, data: ByteArray?, width: Int, height: Int, rotation: Int) {
        val result = if (data == null) null else detect(argbOf(data, width, height), width, height)
        MediaCVJava.onQuadrilateralDetected(detectors[handle], result)
    }

    fun detectQuadrilateralsSyncBitmap(bitmap: Bitmap?): ByteArray? {
        if (bitmap == null) return null
        return detect(argbOf(bitmap), bitmap.width, bitmap.height)
    }

    /**
     * Pixels whose brightness falls on the other side of the Otsu threshold than most of the
     * border form the document; its corners are the pixels furthest towards each image corner.
     * Null when that part covers less than 1% of the image.
     */
    private fun detect(pixels: IntArray, width: Int, height: Int): ByteArray? {
        if (width < 2 || height < 2) return null
        val step = max(1, max(width, height) / 256)
        val gray = IntArray(pixels.size) { i ->
            val p = pixels[i]
            ((p shr 16 and 0xff) * 299 + (p shr 8 and 0xff) * 587 + (p and 0xff) * 114) / 1000
        }
        val histogram = IntArray(256)
        var samples = 0
        for (y in 0 until height step step) for (x in 0 until width step step) {
            histogram[gray[y * width + x]]++
            samples++
        }
        val threshold = otsu(histogram, samples)
        var borderBright = 0
        var borderCount = 0
        for (x in 0 until width step step) {
            if (gray[x] > threshold) borderBright++
            if (gray[(height - 1) * width + x] > threshold) borderBright++
            borderCount += 2
        }
        for (y in 0 until height step step) {
            if (gray[y * width] > threshold) borderBright++
            if (gray[y * width + width - 1] > threshold) borderBright++
            borderCount += 2
        }
        val foregroundBright = borderBright * 2 < borderCount
        val best = IntArray(8)
        val score = intArrayOf(Int.MAX_VALUE, Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE)
        var count = 0
        for (y in 0 until height step step) for (x in 0 until width step step) {
            if ((gray[y * width + x] > threshold) != foregroundBright) continue
            count++
            val sum = x + y
            val diff = x - y
            if (sum < score[0]) { score[0] = sum; best[0] = x; best[1] = y }
            if (diff > score[1]) { score[1] = diff; best[2] = x; best[3] = y }
            if (sum > score[2]) { score[2] = sum; best[4] = x; best[5] = y }
            if (diff < score[3]) { score[3] = diff; best[6] = x; best[7] = y }
        }
        if (count * 100 < samples) return null
        val builder = FlatBufferBuilder()
        val points = IntArray(4) { i -> ParamTable.createParamTable(builder, best[i * 2], best[i * 2 + 1]) }
        val list = ItemListTable.createItemListTable(builder, width, height, builder.createVectorOfTables(points))
        val root = RootTable.createRootTable(builder, width, height, builder.createVectorOfTables(intArrayOf(list)))
        RootTable.addRoot(builder, root)
        return builder.sizedByteArray()
    }

    private fun otsu(histogram: IntArray, total: Int): Int {
        var sum = 0.0
        for (i in 0 until 256) sum += i.toDouble() * histogram[i]
        var sumB = 0.0
        var weightB = 0
        var bestVariance = -1.0
        var threshold = 127
        for (i in 0 until 256) {
            weightB += histogram[i]
            if (weightB == 0) continue
            val weightF = total - weightB
            if (weightF == 0) break
            sumB += i.toDouble() * histogram[i]
            val meanB = sumB / weightB
            val meanF = (sum - sumB) / weightF
            val variance = weightB.toDouble() * weightF * (meanB - meanF) * (meanB - meanF)
            if (variance > bestVariance) {
                bestVariance = variance
                threshold = i
            }
        }
        return threshold
    }

    // ---- perspective correction ----

    /**
     * The quad's corners (top-left, top-right, bottom-right, bottom-left) are mapped onto a
     * rectangle as wide and high as the quad's longer opposite edges; the result is then turned
     * by rotate quarter turns clockwise and mirrored (1 horizontally, 2 vertically).
     */
    fun quadrilateralCorrectBitmap(bitmap: Bitmap, bytes: ByteArray?, rotate: Int, mirror: Int): Long {
        val item = bytes?.let { RootTable.getRootAs(ByteBuffer.wrap(it)).getItem(0) }
        val q = FloatArray(8)
        if (item == null || item.itemsLength < 4) {
            q[2] = bitmap.width - 1f; q[4] = bitmap.width - 1f; q[5] = bitmap.height - 1f; q[7] = bitmap.height - 1f
        } else {
            for (i in 0 until 4) {
                val p = item.getItem(i)!!
                q[i * 2] = p.index.toFloat()
                q[i * 2 + 1] = p.total.toFloat()
            }
        }
        val outW = max(1, max(hypot(q[2] - q[0], q[3] - q[1]), hypot(q[4] - q[6], q[5] - q[7])).roundToInt())
        val outH = max(1, max(hypot(q[6] - q[0], q[7] - q[1]), hypot(q[4] - q[2], q[5] - q[3])).roundToInt())
        val src = argbOf(bitmap)
        val sw = bitmap.width
        val sh = bitmap.height
        // Square-to-quad homography: (u, v) in the unit square to the quad (Heckbert).
        val dx1 = q[2] - q[4]; val dx2 = q[6] - q[4]; val dx3 = q[0] - q[2] + q[4] - q[6]
        val dy1 = q[3] - q[5]; val dy2 = q[7] - q[5]; val dy3 = q[1] - q[3] + q[5] - q[7]
        val den = dx1 * dy2 - dx2 * dy1
        val g = if (den == 0f) 0f else (dx3 * dy2 - dx2 * dy3) / den
        val h = if (den == 0f) 0f else (dx1 * dy3 - dx3 * dy1) / den
        val a = q[2] - q[0] + g * q[2]; val b = q[6] - q[0] + h * q[6]; val c = q[0]
        val d = q[3] - q[1] + g * q[3]; val e = q[7] - q[1] + h * q[7]; val f = q[1]
        val straight = IntArray(outW * outH)
        for (y in 0 until outH) {
            val v = if (outH == 1) 0f else y / (outH - 1f)
            for (x in 0 until outW) {
                val u = if (outW == 1) 0f else x / (outW - 1f)
                val w = g * u + h * v + 1f
                val sx = ((a * u + b * v + c) / w).roundToInt().coerceIn(0, sw - 1)
                val sy = ((d * u + e * v + f) / w).roundToInt().coerceIn(0, sh - 1)
                straight[y * outW + x] = src[sy * sw + sx]
            }
        }
        val turns = ((rotate % 4) + 4) % 4
        val rw = if (turns % 2 == 0) outW else outH
        val rh = if (turns % 2 == 0) outH else outW
        val out = IntArray(rw * rh)
        for (y in 0 until outH) for (x in 0 until outW) {
            var tx: Int
            var ty: Int
            when (turns) {
                1 -> { tx = outH - 1 - y; ty = x }
                2 -> { tx = outW - 1 - x; ty = outH - 1 - y }
                3 -> { tx = y; ty = outW - 1 - x }
                else -> { tx = x; ty = y }
            }
            if (mirror == 1) tx = rw - 1 - tx
            if (mirror == 2) ty = rh - 1 - ty
            out[ty * rw + tx] = straight[y * outW + x]
        }
        return store(Frame(rw, rh, rgbaOf(out)))
    }
}
