/*
 * Registers a background blur algorithm with a parameter setter, and applyTo copies no settings.
 */
package com.fenvaro.media.matrix.proc.algorithms

class BackgroundBlurAlgorithm : Algorithm(AlgorithmType.BACKGROUND_BLUR) {
    private val paramSetter = ParamSetter(handle)

    override fun applyTo(dstAlgorithm: Algorithm) {

    }

}
