package com.fenvaro.media.matrix.proc

import com.fenvaro.media.matrix.proc.output.FrameOutput

class ProcConfig private constructor(
    val parentContext: Long,
    val threadName: String,
    val output: FrameOutput,
    val isStreamMode: Boolean,
    val isWithGpuRecopy: Boolean,
) {
    data class ProcConfigBuilder(val parentContext: Long,
                       val threadName: String,
                       val output: FrameOutput,
                       val isStreamMode: Boolean,
                       val withGpuRecopy: Boolean) {
        /**
         * Only this ProcConfigBuilder can create a ProcConfig, because the constructor is private. Its
         * withGpuRecopy becomes isWithGpuRecopy.
         */
        fun build() = ProcConfig(
            parentContext, threadName,
            output, isStreamMode, withGpuRecopy
        )
    }
}
