/*
 * Holds a portrait lighting choice and a strength, and sends each change through a ParamSetter on
 * the algorithm's handle; applyTo replays both values onto another portrait-blur algorithm.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * Portrait lighting over the person mask: the background treatment and its strength.
 */
class AlgorithmPortraitBlur : Algorithm(
    AlgorithmType.PORTRAIT_BLUR
) {

    enum class LightingType {
        Natural, StageLighting, GrayBlack, GrayWhite
    }

    private val paramSetter = ParamSetter(handle)

    private var lightingType = LightingType.Natural
    private var strength = 0f

    fun setLightingType(lightingType: LightingType) {
        this.lightingType = lightingType
        // The enum's ordinal is what is sent, so reordering the constants changes the number each
        // lighting sends.
        paramSetter.setIntParam("lightingType", lightingType.ordinal)
    }

    fun setStrength(strength: Float) {
        this.strength = strength
        paramSetter.setFloatParam("strength", strength)
    }

    override fun applyTo(dstAlgorithm: Algorithm) {
        val dst = dstAlgorithm as AlgorithmPortraitBlur
        dst.setLightingType(lightingType)
        dst.setStrength(strength)
    }
}
