/*
 * Sharpness filter that stores its value for applyTo and forwards it unchanged. applyTo copies
 * only nonzero values and otherwise leaves the destination's value as it is.
 */
package com.fenvaro.media.matrix.proc.algorithms

class SharpnessAlgorithm : IntensityAlgorithm(AlgorithmType.BASE_SHARPNESS) {
    override fun applyTo(dstAlgorithm: Algorithm) {
        dstAlgorithm as SharpnessAlgorithm
        if (intensity != 0.0f) {
            dstAlgorithm.setSharpness(intensity)
        }
    }

    fun setSharpness(sharpness: Float) {
        intensity = sharpness
        paramSetter.setFloatParam("sharpness", sharpness)
    }

    companion object {}
}
