/*
 * Configures a camera-style effect with a type id, an input width and height, and a preview flag.
 * Each setter stores its value and forwards it to the native handle, so applyTo can copy the
 * configuration to another instance.
 */
package com.fenvaro.media.matrix.proc.algorithms

class LegacyCameraAlgorithm : Algorithm(
    AlgorithmType.LEGACY_CAMERA
) {

    private val paramSetter = ParamSetter(handle)

    private var typeId = 0L
    private var inputWidth = 0
    private var inputHeight = 0
    private var preview = false

    fun setTypeId(typeId: Long) {
        this.typeId = typeId
        paramSetter.setLongParam("type_id", typeId)
    }

    fun setInputWidth(width: Int) {
        inputWidth = width
        paramSetter.setIntParam("input_width", width)
    }

    fun setInputHeight(height: Int) {
        inputHeight = height
        paramSetter.setIntParam("input_height", height)
    }

    fun setPreview(isPreview: Boolean) {
        preview = isPreview
        paramSetter.setBoolParam("is_preview", isPreview)
    }

    override fun applyTo(dstAlgorithm: Algorithm) {
        val dst = dstAlgorithm as LegacyCameraAlgorithm
        // A zero id, width or height is treated as unset and leaves the destination's value in
        // place.
        if (typeId != 0L) dst.setTypeId(typeId)
        if (inputWidth != 0) dst.setInputWidth(inputWidth)
        if (inputHeight != 0) dst.setInputHeight(inputHeight)
        // Preview has no unset state, so it is always copied, including false.
        dst.setPreview(preview)
    }

    companion object

}
