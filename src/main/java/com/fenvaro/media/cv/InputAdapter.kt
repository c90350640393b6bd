/*
 * Sealed base holding the FrameListener that subclasses hand frames to.
 */
package com.fenvaro.media.cv

sealed class InputAdapter {
    var frameListener: FrameListener? = null
}
