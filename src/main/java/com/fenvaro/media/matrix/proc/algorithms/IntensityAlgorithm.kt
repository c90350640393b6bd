/*
 * Base for single-value filters, sharing a stored intensity and one parameter setter.
 */
package com.fenvaro.media.matrix.proc.algorithms

abstract class IntensityAlgorithm(
    key: AlgorithmType
) : Algorithm(key) {
    protected var intensity: Float = 0.0f
    open val paramSetter: ParamSetter = ParamSetter(handle)
}
