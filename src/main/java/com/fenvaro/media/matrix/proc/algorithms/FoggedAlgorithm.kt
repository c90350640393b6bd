/*
 * Sends a fog intensity to the native handle and keeps it locally, but applyTo copies nothing, so
 * a destination keeps its own intensity.
 */
package com.fenvaro.media.matrix.proc.algorithms

class FoggedAlgorithm : Algorithm(
    AlgorithmType.FOGGED
) {

    private val paramSetter = ParamSetter(handle)

    private var intensity = 0f

    fun setIntensity(intensity: Float) {
        this.intensity = intensity
        paramSetter.setFloatParam("intensity", intensity)
    }

    override fun applyTo(dstAlgorithm: Algorithm) {
    }

    companion object

}
