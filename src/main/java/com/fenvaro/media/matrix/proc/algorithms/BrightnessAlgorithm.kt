/*
 * Brightness filter that stores the unscaled value and sends one fifth of it to the native side,
 * so 1.0 becomes 0.2. Because applyTo scales from the stored value, the scaling is applied only
 * once.
 */
package com.fenvaro.media.matrix.proc.algorithms

class BrightnessAlgorithm : IntensityAlgorithm(AlgorithmType.BASE_BRIGHTNESS) {
    override fun applyTo(dstAlgorithm: Algorithm) {
        dstAlgorithm as BrightnessAlgorithm
        if (intensity != 0.0f) {
            dstAlgorithm.setBrightness(intensity)
        }
    }

    fun setBrightness(brightness: Float) {
        intensity = brightness
        paramSetter.setFloatParam("brightness", brightness * 0.2f)
    }

    companion object {}
}
