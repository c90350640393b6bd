/*
 * Per-channel tone curves. Three optional int arrays are stored for applyTo and sent to the native
 * side as 256-byte gradients, and a null array clears its channel.
 */
package com.fenvaro.media.matrix.proc.algorithms

class CurvesAlgorithm : Algorithm(AlgorithmType.BASE_CURVES) {
    private val paramSetter = ParamSetter(handle)
    private var rGradient: IntArray? = null
    private var gGradient: IntArray? = null
    private var bGradient: IntArray? = null

    override fun applyTo(dstAlgorithm: Algorithm) {
        (dstAlgorithm as CurvesAlgorithm).setCurves(rGradient, gGradient, bGradient)
    }

    fun setCurves(rGradient: IntArray?, gGradient: IntArray?, bGradient: IntArray?) {
        this.rGradient = rGradient
        this.gGradient = gGradient
        this.bGradient = bGradient
        // Each non-null array must hold at least 256 entries or indexing throws. Values are
        // truncated to a byte, so 255 becomes -1 and 300 becomes 44.
        if (rGradient != null) {
            paramSetter.setBytesParam("red_gradient", ByteArray(256) { index -> rGradient[index].toByte() })
        } else {
            paramSetter.setBytesParam("red_gradient", null)
        }
        if (gGradient != null) {
            paramSetter.setBytesParam("green_gradient", ByteArray(256) { index -> gGradient[index].toByte() })
        } else {
            paramSetter.setBytesParam("green_gradient", null)
        }
        if (bGradient != null) {
            paramSetter.setBytesParam("blue_gradient", ByteArray(256) { index -> bGradient[index].toByte() })
        } else {
            paramSetter.setBytesParam("blue_gradient", null)
        }
    }

    companion object {}
}
