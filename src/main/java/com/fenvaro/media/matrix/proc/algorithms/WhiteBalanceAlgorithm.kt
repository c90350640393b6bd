/*
 * White balance filter that sends an x value and a y value as two native parameters, and applyTo
 * copies no settings.
 */
package com.fenvaro.media.matrix.proc.algorithms

class WhiteBalanceAlgorithm : IntensityAlgorithm(AlgorithmType.BASE_W_BALANCE) {
    override fun applyTo(dstAlgorithm: Algorithm) {

    }

    fun setWhiteBalance(bx: Float, by: Float) {
        paramSetter.setFloatParam("wBalanceX", bx)
        paramSetter.setFloatParam("wBalanceY", by)
    }

    companion object {}
}
