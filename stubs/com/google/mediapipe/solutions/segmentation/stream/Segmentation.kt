/*
 * Stand-in for the MediaPipe person-segmentation solution (a graph with its model, run by the
 * native library mediapipe_jni, which cannot load here). It finds the subject simply: colours seen
 * on the frame's border are background, the rest is the subject; the mask is softened at its edge
 * and the subject's bounding box is reported as the one detection (there is no face model here).
 * Results go to the listener on the sending thread.
 */
package com.google.mediapipe.solutions.segmentation.stream

import android.content.Context
import android.graphics.Bitmap
import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge
import com.google.mediapipe.formats.proto.DetectionProto
import com.google.mediapipe.formats.proto.LocationDataProto
import com.google.mediapipe.framework.TextureFrame
import com.google.mediapipe.solutioncore.ErrorListener
import com.google.mediapipe.solutioncore.ResultListener

class Segmentation(context: Context, private val options: SegmentationOptions) {
    private var resultListener: ResultListener<SegmentationResult>? = null
    private var errorListener: ErrorListener? = null
    @Volatile
    private var closed = false

    fun setResultListener(listener: ResultListener<SegmentationResult>) {
        resultListener = listener
    }

    fun setErrorListener(listener: ErrorListener) {
        errorListener = listener
    }

    fun send(bitmap: Bitmap) {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        segment(pixels, bitmap.width, bitmap.height, System.nanoTime() / 1000)
    }

    /** Only textures whose pixels the shared GL context knows can be read. */
    fun send(frame: TextureFrame) {
        val image = GpuImageProcNativeBridge.textureImage(frame.textureName)?.pixels
        if (image == null) {
            errorListener?.onError("texture ${frame.textureName} cannot be read", null)
        } else {
            segment(image.copyOf(), frame.width, frame.height, frame.timestamp)
        }
        frame.release()
    }

    fun close() {
        closed = true
    }

    private fun segment(pixels: IntArray, width: Int, height: Int, timestamp: Long) {
        if (closed || width == 0 || height == 0) return
        // Colours quantised to 4 bits a channel; a border colour and its neighbours are background.
        fun cell(p: Int) = ((p shr 20 and 0xf) shl 8) or ((p shr 12 and 0xf) shl 4) or (p shr 4 and 0xf)
        val background = BooleanArray(4096)
        fun mark(p: Int) {
            val c = cell(p)
            for (dr in -1..1) for (dg in -1..1) for (db in -1..1) {
                val r = (c shr 8) + dr; val g = (c shr 4 and 0xf) + dg; val b = (c and 0xf) + db
                if (r in 0..15 && g in 0..15 && b in 0..15) background[(r shl 8) or (g shl 4) or b] = true
            }
        }
        for (x in 0 until width) { mark(pixels[x]); mark(pixels[(height - 1) * width + x]) }
        for (y in 0 until height) { mark(pixels[y * width]); mark(pixels[y * width + width - 1]) }
        val subject = FloatArray(pixels.size) { if (background[cell(pixels[it])]) 0f else 1f }
        // The edge is softened over a few pixels; a stronger edge trim keeps it narrower.
        val feather = Math.max(1, Math.round(minOf(width, height) / 64f * (1f - options.trimMaskEdgeIntensity)))
        val confidence = soften(subject, width, height, feather)
        var left = width; var top = height; var right = -1; var bottom = -1
        val mask = IntArray(pixels.size) {
            val a = Math.round(confidence[it] * 255)
            if (a >= 128) {
                val x = it % width; val y = it / width
                left = minOf(left, x); right = maxOf(right, x); top = minOf(top, y); bottom = maxOf(bottom, y)
            }
            val rgb = if (options.clearTransparent && a == 0) 0 else pixels[it] and 0xffffff
            (a shl 24) or rgb
        }
        val detections = if (right < 0) emptyList() else listOf(
            DetectionProto.Detection(
                LocationDataProto.LocationData(
                    LocationDataProto.LocationData.RelativeBoundingBox(
                        left.toFloat() / width, top.toFloat() / height,
                        (right - left + 1).toFloat() / width, (bottom - top + 1).toFloat() / height
                    )
                )
            )
        )
        val input = IntArray(pixels.size) { pixels[it] or (0xff shl 24) }
        resultListener?.run(SegmentationResult(width, height, input, mask, timestamp, detections))
    }

    private fun soften(values: FloatArray, width: Int, height: Int, radius: Int): FloatArray {
        val out = FloatArray(values.size)
        for (y in 0 until height) for (x in 0 until width) {
            var sum = 0f; var n = 0
            for (dy in -radius..radius) for (dx in -radius..radius) {
                val sx = x + dx; val sy = y + dy
                if (sx < 0 || sy < 0 || sx >= width || sy >= height) continue
                sum += values[sy * width + sx]; n++
            }
            out[y * width + x] = sum / n
        }
        return out
    }
}
