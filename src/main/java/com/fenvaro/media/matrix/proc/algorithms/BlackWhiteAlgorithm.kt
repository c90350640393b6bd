/*
 * Black-and-white filter whose intensity is stored for applyTo and forwarded as the native
 * intensity parameter; applyTo copies it only when it is nonzero.
 */
package com.fenvaro.media.matrix.proc.algorithms

class BlackWhiteAlgorithm : IntensityAlgorithm(AlgorithmType.BASE_BLACK_WHITE) {
    override fun applyTo(dstAlgorithm: Algorithm) {
        dstAlgorithm as BlackWhiteAlgorithm
        if (intensity != 0.0f) {
            dstAlgorithm.setBlackWhiteIntensity(intensity)
        }
    }

    fun setBlackWhiteIntensity(intensity: Float) {
        this.intensity = intensity
        paramSetter.setFloatParam("intensity", intensity)
    }

    companion object {}
}
