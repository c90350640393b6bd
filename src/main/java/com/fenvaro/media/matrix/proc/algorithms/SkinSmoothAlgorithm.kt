/*
 * Skin smoothing algorithm with its own parameter setter; the intensity is stored for applyTo and
 * sent as smooth_intensity.
 */
package com.fenvaro.media.matrix.proc.algorithms

class SkinSmoothAlgorithm : Algorithm(AlgorithmType.SKIN_SMOOTH) {
    private var smoothIntensity = 0.0f
    private val paramSetter = ParamSetter(handle)

    override fun applyTo(dstAlgorithm: Algorithm) {
        dstAlgorithm as SkinSmoothAlgorithm
        // A zero intensity is not copied, so the destination keeps its current value.
        if (smoothIntensity != 0.0f) {
            dstAlgorithm.setSmoothIntensity(smoothIntensity)
        }
    }

    fun setSmoothIntensity(intensity: Float) {
        smoothIntensity = intensity
        paramSetter.setFloatParam("smooth_intensity", intensity)
    }

    companion object {}
}
