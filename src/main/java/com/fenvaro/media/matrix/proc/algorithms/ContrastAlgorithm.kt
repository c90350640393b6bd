/*
 * Contrast filter that stores the offset and sends 1 plus it to the native side, so 0 gives 1.0
 * and -0.5 gives 0.5. applyTo copies only nonzero offsets.
 */
package com.fenvaro.media.matrix.proc.algorithms

class ContrastAlgorithm : IntensityAlgorithm(AlgorithmType.BASE_CONTRAST) {
    override fun applyTo(dstAlgorithm: Algorithm) {
        dstAlgorithm as ContrastAlgorithm
        if (intensity != 0.0f) {
            dstAlgorithm.setContrast(intensity)
        }
    }

    fun setContrast(contrast: Float) {
        intensity = contrast
        paramSetter.setFloatParam("contrast", 1.0f + contrast)
    }

    companion object {}
}
