/*
 * Sets the "is_ldr" native flag and keeps it locally, but applyTo is empty, so the flag is not
 * copied to another instance.
 */
package com.fenvaro.media.matrix.proc.algorithms

class HdrAlgorithm : Algorithm(
    AlgorithmType.BASE_HDR
) {

    private val paramSetter = ParamSetter(handle)

    private var ldr = false

    fun setLdr(isLdr: Boolean) {
        ldr = isLdr
        paramSetter.setBoolParam("is_ldr", isLdr)
    }

    override fun applyTo(dstAlgorithm: Algorithm) {
    }

    companion object

}
