/*
 * Renders a source bitmap through a GPU image processor using curve adjustments built from
 * BlurParams, then reports the result. Each process call adds one algorithm per usable element,
 * processes one frame, then removes and releases those algorithms, so the processor keeps none of
 * them between calls. The frame's bytes arrive in the output callback, which turns them into an
 * ARGB bitmap stored in rendered; process then returns that bitmap. setBitmap, and the element
 * setters when render is true, pass the result to the Processor. applyElements instead copies the
 * result back into the caller's mutable bitmap.
 */
package render

import android.graphics.Bitmap
import blur.BlurParams
import com.fenvaro.media.matrix.proc.GpuImageProc
import com.fenvaro.media.matrix.proc.ProcConfig
import com.fenvaro.media.matrix.proc.algorithms.Algorithm
import com.fenvaro.media.matrix.proc.algorithms.CurvesAlgorithm
import com.fenvaro.media.matrix.proc.base.GpuImage
import com.fenvaro.media.matrix.proc.output.ImageDataOutput
import kotlinx.coroutines.runBlocking
import settings.BlurSettings

/**
 * The editor's render surface: draws its bitmap with its elements (the adjustments of BlurParams)
 * through the GPU image processor and reports each rendered bitmap to its Processor.
 */
class RenderView {
    private var processor: Processor? = null
    private val elements = ArrayList<BlurParams>()
    private var bitmap: Bitmap? = null
    private var rendered: Bitmap? = null
    private val output = object : ImageDataOutput {
        override fun onImageOutput(image: ByteArray?, width: Int, height: Int) {
            // A null byte array leaves rendered null, so process returns null and nothing is
            // reported.
            rendered = image?.let {
                // The bytes come four per pixel in RGBA order, and each byte is masked to 0–255
                // and repacked as ARGB. For example, bytes 10, 20, 30, 255 become 0xFF0A141E.
                val colors = IntArray(width * height) { p ->
                    val i = p * 4
                    (it[i + 3].toInt() and 0xff shl 24) or (it[i].toInt() and 0xff shl 16) or
                        (it[i + 1].toInt() and 0xff shl 8) or (it[i + 2].toInt() and 0xff)
                }
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { setPixels(colors, 0, width, 0, 0, width, height) }
            }
        }
    }
    private val gpu = GpuImageProc(ProcConfig.ProcConfigBuilder(0, "RenderView", output, false, false).build())

    fun setProcessor(processor: Processor) {
        this.processor = processor
    }

    /** Drops the bitmap and the elements. */
    fun reset() {
        bitmap = null
        elements.clear()
    }

    fun setElements(list: List<BlurParams>?, render: Boolean) {
        elements.clear()
        list?.let { elements.addAll(it) }
        if (render) render()
    }

    fun addElement(element: BlurParams, render: Boolean) {
        elements.add(element)
        if (render) render()
    }

    fun resetElements(render: Boolean) {
        elements.clear()
        if (render) render()
    }

    /** Renders the bitmap with the elements and reports the result. */
    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        render()
    }

    /** Draws the given elements into the bitmap itself (when it is mutable). */
    fun applyElements(list: List<BlurParams>?, bitmap: Bitmap) {
        // Returns without changing anything when the list is null or empty, or when the bitmap
        // cannot be written to.
        if (list.isNullOrEmpty() || !bitmap.isMutable) return
        // If the processor gave no output, the bitmap is left as it was.
        val out = process(bitmap, list) ?: return
        val pixels = IntArray(out.width * out.height)
        out.getPixels(pixels, 0, out.width, 0, 0, out.width, out.height)
        bitmap.setPixels(pixels, 0, out.width, 0, 0, out.width, out.height)
    }

    fun release() {
        gpu.release()
    }

    private fun render() {
        // Does nothing until setBitmap has supplied a source; reset clears that source again.
        val source = bitmap ?: return
        val out = process(source, elements) ?: return
        processor?.onBitmapReady(out)
    }

    /**
     * Synchronized because the shared processor chain and the rendered field are changed in
     * several steps, and two calls interleaving would mix their algorithms.
     */
    @Synchronized
    private fun process(source: Bitmap, list: List<BlurParams>): Bitmap? {
        // Elements whose type is not CURVES, or that have no curves params, produce no algorithm
        // and are skipped. With none left, the frame is processed unadjusted.
        val algorithms = list.mapNotNull { algorithmFor(it) }
        algorithms.forEach { gpu.addAlgorithm(it) }
        // Cleared before each frame so that an earlier call's bitmap is not returned if this frame
        // produces no output.
        rendered = null
        gpu.processFrame(runBlocking { GpuImage.fromBitmap(source) })
        algorithms.forEach {
            gpu.removeAlgorithm(it)
            it.release()
        }
        return rendered
    }

    private fun algorithmFor(params: BlurParams): Algorithm? {
        val curves = params.curvesParams
        return if (params.type == BlurSettings.BlurType.CURVES && curves != null) {
            CurvesAlgorithm().apply { setCurves(curves.redCurve, curves.greenCurve, curves.blueCurve) }
        } else {
            null
        }
    }
}
