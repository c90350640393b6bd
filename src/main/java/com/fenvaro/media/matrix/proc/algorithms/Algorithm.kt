/*
 * Base for GPU image algorithms. Each instance registers a native algorithm when constructed, and
 * subclasses push named parameters to it through a ParamSetter built from that handle. applyTo
 * copies one instance's settings onto another of the same kind, and release disables the instance
 * and then destroys the native side.
 */
package com.fenvaro.media.matrix.proc.algorithms

import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge

abstract class Algorithm(
    key: AlgorithmType
) {
    val nativeHandle = GpuImageProcNativeBridge.createAlgorithm(key.key, this)
    protected val handle: Long
        get() = nativeHandle
    /**
     * Volatile so that background coroutines started by subclasses see a release made on another
     * thread before they set parameters.
     */
    @Volatile
    var isEnabled = true

    /**
     * Subclasses cast dstAlgorithm to their own class, so passing another type throws
     * ClassCastException.
     */
    abstract fun applyTo(dstAlgorithm: Algorithm)

    fun release() {
        isEnabled = false
        GpuImageProcNativeBridge.destroyAlgorithm(nativeHandle)
    }

    inner class ParamSetter(
        algorithmHandle: Long
    ) {
        private val nativeHandle =
            GpuImageProcNativeBridge.createParamSetter(algorithmHandle)

        fun setBoolParam(paramName: String, value: Boolean) {
            GpuImageProcNativeBridge.setBoolParam(nativeHandle, paramName, value)
        }

        fun setBytesParam(paramName: String, value: ByteArray?) {
            GpuImageProcNativeBridge.setBytesParam(nativeHandle, paramName, value)
        }

        fun setFloatParam(paramName: String, value: Float) {
            GpuImageProcNativeBridge.setFloatParam(nativeHandle, paramName, value)
        }

        fun setIntParam(paramName: String, value: Int) {
            GpuImageProcNativeBridge.setIntParam(nativeHandle, paramName, value)
        }

        fun setLongParam(paramName: String, value: Long) {
            GpuImageProcNativeBridge.setLongParam(nativeHandle, paramName, value)
        }
    }
}
