/*
 * Vibrance filter that stores the value and forwards it with no scaling; applyTo copies it to
 * another instance only when it is nonzero.
 */
package com.fenvaro.media.matrix.proc.algorithms

class VibranceAlgorithm : IntensityAlgorithm(AlgorithmType.BASE_VIBRANCE) {
    override fun applyTo(dstAlgorithm: Algorithm) {
        dstAlgorithm as VibranceAlgorithm
        if (intensity != 0.0f) {
            dstAlgorithm.setVibrance(intensity)
        }
    }

    fun setVibrance(vibrance: Float) {
        intensity = vibrance
        paramSetter.setFloatParam("vibrance", 0.0f + vibrance)
    }

    companion object {}
}
