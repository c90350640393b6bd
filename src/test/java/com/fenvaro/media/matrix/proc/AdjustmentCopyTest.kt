package com.fenvaro.media.matrix.proc

import android.app.Application
import com.fenvaro.media.matrix.proc.algorithms.CurvesAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.ExposureAlgorithm
import com.fenvaro.media.matrix.proc.base.ToneCurve
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Adjustments set on one pipeline's algorithm are copied to another one (as the preview's
 * effects are copied to the capture pipeline), and a tone curve reaches the GPU as its lookup
 * table.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdjustmentCopyTest {
    private fun params(handle: Long) = GpuImageProcNativeBridge.algorithm(handle)!!.params

    @Test
    fun curvesStayUsableAndAreCopied() {
        val curve = ToneCurve()
        curve.addPoint(0.5f, 0.3f)
        val table = curve.buildLookupTable()
        val gradient = IntArray(256) { (table[it] * 255).toInt().coerceIn(0, 255) }
        val source = CurvesAlgorithm()
        source.setCurves(gradient, null, gradient)

        // The algorithm is still alive after its curves are set.
        assertNotNull(GpuImageProcNativeBridge.algorithm(source.nativeHandle))
        val copy = CurvesAlgorithm()
        source.applyTo(copy)
        val red = params(copy.nativeHandle)["red_gradient"] as ByteArray
        assertArrayEquals(ByteArray(256) { gradient[it].toByte() }, red)
        assertEquals(GpuImageProcNativeBridge.NULL, params(copy.nativeHandle)["green_gradient"])
        // A point raised above the diagonal brightens the middle tones.
        assert(gradient[128] > 128) { "middle ${gradient[128]}" }
    }

    @Test
    fun zeroExposureIsNotCopied() {
        val source = ExposureAlgorithm()
        val copy = ExposureAlgorithm()
        source.applyTo(copy)
        assertNull(params(copy.nativeHandle)["exposure"])
        source.setExposure(0.4f)
        source.applyTo(copy)
        assertEquals(0.4f, params(copy.nativeHandle)["exposure"])
    }
}
