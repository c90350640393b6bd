/*
 * Stores hue in the inherited intensity and sends it as "hueAdjust" through its own ParamSetter,
 * and applyTo replays it on another HueAlgorithm unless it is zero.
 */
package com.fenvaro.media.matrix.proc.algorithms

class HueAlgorithm : IntensityAlgorithm(
    AlgorithmType.BASE_HUE
) {

    private val params = ParamSetter(handle)

    fun setHue(hue: Float) {
        intensity = hue
        params.setFloatParam("hueAdjust", hue)
    }

    override fun applyTo(dstAlgorithm: Algorithm) {
        val dst = dstAlgorithm as HueAlgorithm
        if (intensity != 0f) dst.setHue(intensity)
    }

    companion object

}
