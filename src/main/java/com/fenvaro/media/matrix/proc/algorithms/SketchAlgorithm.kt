/*
 * Controls a sketch effect through a stroke intensity and colour and use flags, each forwarded to
 * the native handle, but applyTo is empty, so none of them are copied.
 */
package com.fenvaro.media.matrix.proc.algorithms

class SketchAlgorithm : Algorithm(
    AlgorithmType.LEGACY_SKETCH
) {

    private val paramSetter = ParamSetter(handle)

    private var strokeIntensity = 0f
    private var colorSketch = false
    /**
     * Defaults to true locally, but the flag reaches the native handle only when setUseSketch is
     * called.
     */
    private var useSketch = true

    fun setStrokeIntensity(intensity: Float) {
        strokeIntensity = intensity
        paramSetter.setFloatParam("stroke_intensity", intensity)
    }

    fun setColorSketch(isColorSketch: Boolean) {
        colorSketch = isColorSketch
        paramSetter.setBoolParam("color_sketch", isColorSketch)
    }

    fun setUseSketch(isUseSketch: Boolean) {
        useSketch = isUseSketch
        paramSetter.setBoolParam("use_sketch", isUseSketch)
    }

    override fun applyTo(dstAlgorithm: Algorithm) {
    }

    companion object

}
