/*
 * Keeps the radius and strength locally and pushes each to the native handle through ParamSetter,
 * so applyTo can replay them on another instance.
 */
package com.fenvaro.media.matrix.proc.algorithms

class DarkCornerAlgorithm : Algorithm(
    AlgorithmType.BASE_DARK_CORNER
) {

    private val paramSetter = ParamSetter(handle)

    private var radius = 0f
    private var strength = 0f

    /**
     * 设置暗角光圈大小
     */
    fun setRadius(radius: Float) {
        this.radius = radius
        paramSetter.setFloatParam("radius", radius)
    }

    /**
     * 设置暗角光圈强度
     */
    fun setStrength(strength: Float) {
        this.strength = strength
        paramSetter.setFloatParam("strength", strength)
    }

    override fun applyTo(dstAlgorithm: Algorithm) {
        val dst = dstAlgorithm as DarkCornerAlgorithm
        // Zero counts as unset, so a zero radius or strength never overwrites the destination's
        // own value.
        if (radius != 0f) dst.setRadius(radius)
        if (strength != 0f) dst.setStrength(strength)
    }

    companion object

}
