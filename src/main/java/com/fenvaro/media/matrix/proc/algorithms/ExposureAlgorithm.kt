/*
 * Stores exposure in the inherited intensity field and sends it as the "exposure" parameter, and
 * applyTo replays it on another ExposureAlgorithm unless it is zero.
 */
package com.fenvaro.media.matrix.proc.algorithms

class ExposureAlgorithm : IntensityAlgorithm(
    AlgorithmType.BASE_EXPOSURE
) {

    fun setExposure(exposure: Float) {
        intensity = exposure
        paramSetter.setFloatParam("exposure", exposure)
    }

    override fun applyTo(dstAlgorithm: Algorithm) {
        val dst = dstAlgorithm as ExposureAlgorithm
        if (intensity != 0f) dst.setExposure(intensity)
    }

    companion object

}
