/*
 * Maps one signed value onto the shadows and highlights parameters and keeps it in intensity, so
 * applyTo can replay it unless it is zero.
 */
package com.fenvaro.media.matrix.proc.algorithms

import kotlin.math.abs

class ShadowsHighlightsAlgorithm : IntensityAlgorithm(
    AlgorithmType.BASE_SHADOWS
) {

    /**
     * Positive values reduce the highlights parameter below 1,
     * negative values raise the shadows parameter above 0.
     */
    fun setShadowsHighlights(shadowsHighlights: Float) {
        intensity = shadowsHighlights
        // Scales the input by 0.2. For example, input 2 gives tone 0.4, so highlights is 0.6 and
        // shadows is 0. Input -2 gives highlights 1 and shadows 0.4.
        var tone = shadowsHighlights * 0.2f
        val highlights = if (tone > 0f) {
            1 - tone
        } else {
            1f
        }
        val shadows = if (tone < 0f) {
            abs(tone)
        } else {
            0f
        }
        paramSetter.let {
            it.setFloatParam("highlights", highlights)
            it.setFloatParam("shadows", shadows)
        }
    }

    override fun applyTo(dstAlgorithm: Algorithm) {
        val dst = dstAlgorithm as ShadowsHighlightsAlgorithm
        if (intensity != 0f) dst.setShadowsHighlights(intensity)
    }

    companion object

}
