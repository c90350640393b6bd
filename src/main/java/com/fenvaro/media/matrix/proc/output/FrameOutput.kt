package com.fenvaro.media.matrix.proc.output

/**
 * Where a processing pipeline hands its result frames; nativeHandle is the native sink.
 */
abstract class FrameOutput {
    abstract val nativeHandle: Long
}
