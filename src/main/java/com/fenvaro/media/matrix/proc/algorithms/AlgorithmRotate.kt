/*
 * Stores the rotation and sends it through a ParamSetter on the algorithm's handle; applyTo copies
 * it to another rotate algorithm and fails on any other type.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * Turns the frame by a multiple of 90 degrees.
 */
class AlgorithmRotate : Algorithm(
    AlgorithmType.ROTATE
) {

    private val paramSetter = ParamSetter(handle)

    private var rotation = 0

    fun setRotation(rotation: Int) {
        this.rotation = rotation
        paramSetter.setIntParam("rotation", rotation)
    }

    override fun applyTo(dstAlgorithm: Algorithm) {
        (dstAlgorithm as AlgorithmRotate).setRotation(rotation)
    }
}
