package com.fenvaro.media.matrix.proc.glutils

/**
 * A GL texture with its size and the native frame that stands for it. Subclasses that need a
 * native frame of their own create it in createNativeHandle; release hands the frame back.
 */
open class GlTexture(
    handle: Long = 0L,
    val id: Int,
    val width: Int,
    val height: Int
) {
    constructor(textureId: Int, width: Int, height: Int) : this(0L, textureId, width, height)

    private val givenHandle = handle

    val handle: Long by lazy { if (givenHandle != 0L) givenHandle else createNativeHandle() }

    open fun createNativeHandle(): Long = 0L

    fun release() {
        dispatchRelease()
    }

    open fun dispatchRelease() {
    }
}
