/*
 * Colour temperature filter that starts from zero. The value is stored, forwarded unchanged as
 * temperature, and copied by applyTo only when it is nonzero.
 */
package com.fenvaro.media.matrix.proc.algorithms

class TemperatureAlgorithm : IntensityAlgorithm(AlgorithmType.BASE_COLOR_TEMPERATURE) {
    init {
        intensity = 0.0f
    }

    override fun applyTo(dstAlgorithm: Algorithm) {
        dstAlgorithm as TemperatureAlgorithm
        if (intensity != 0.0f) {
            dstAlgorithm.setTemperature(intensity)
        }
    }

    fun setTemperature(temperature: Float) {
        intensity = temperature
        paramSetter.setFloatParam("temperature", temperature)
    }

    companion object {}
}
