package com.fenvaro.media.matrix.proc.algorithms

/**
 * Flips the frame horizontally when mirrored, as the front camera shows it.
 */
class AlgorithmMirror : Algorithm(
    AlgorithmType.MIRROR
) {

    private val paramSetter = ParamSetter(handle)

    private var mirror = false

    fun setMirror(mirror: Boolean) {
        this.mirror = mirror
        paramSetter.setBoolParam("mirror", mirror)
    }

    override fun applyTo(dstAlgorithm: Algorithm) {
        (dstAlgorithm as AlgorithmMirror).setMirror(mirror)
    }
}
