/*
 * Drives a lens blur through an intensity, a lens radius, a gradient radius and a touch point,
 * forwarding each to the native handle. Only the intensity and the two radii are kept locally for
 * applyTo to copy.
 */
package com.fenvaro.media.matrix.proc.algorithms

class LensBlurAlgorithm : Algorithm(
    AlgorithmType.LENS_BLUR
) {

    private val paramSetter = ParamSetter(handle)

    private var intensity = 0f
    private var lensRadius = 0f
    private var gradientRadius = 0f

    fun setIntensity(intensity: Float) {
        this.intensity = intensity
        paramSetter.setFloatParam("intensity", intensity)
    }

    fun setLensRadius(radius: Float) {
        lensRadius = radius
        paramSetter.setFloatParam("lens_radius", radius)
    }

    fun setGradientRadius(radius: Float) {
        gradientRadius = radius
        paramSetter.setFloatParam("gradient_radius", radius)
    }

    /**
     * The x and y coordinates go to the native handle as two separate parameters.
     */
    fun setTouchPoint(x: Float, y: Float) {
        paramSetter.setFloatParam("touch_x", x)
        paramSetter.setFloatParam("touch_y", y)
    }

    /**
     * The touch point is not kept, so the destination keeps its own.
     */
    override fun applyTo(dstAlgorithm: Algorithm) {
        val dst = dstAlgorithm as LensBlurAlgorithm
        // All three values are copied even when zero, so a source that was never set resets the
        // destination to 0.
        dst.setIntensity(intensity)
        dst.setLensRadius(lensRadius)
        dst.setGradientRadius(gradientRadius)
    }

    companion object

}
