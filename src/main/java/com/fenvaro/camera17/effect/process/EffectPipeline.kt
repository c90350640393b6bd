/*
 * Mirrors the set of algorithms registered with one GpuImageProc and forwards frames and textures
 * to it. setEffects swaps the whole set, removing the previous algorithms before adding the new
 * ones in list order. After release, adding, removing and frame calls to the processor are
 * skipped, while the local list still changes.
 */
package com.fenvaro.camera17.effect.process

import com.fenvaro.media.matrix.proc.GpuImageProc
import com.fenvaro.media.matrix.proc.ProcConfig
import com.fenvaro.media.matrix.proc.algorithms.Algorithm
import com.fenvaro.media.matrix.proc.base.GpuImage
import com.fenvaro.media.matrix.proc.glutils.GlTexture
import javax.microedition.khronos.egl.EGLContext

class EffectPipeline(options: ProcConfig) {
    private val gpuImageProc: GpuImageProc = GpuImageProc(options)
    private val algorithms = arrayListOf<Algorithm>()

    /**
     * Volatile so that a release on one thread is seen by threads that submit frames or effects.
     */
    @Volatile
    private var mIsReleased = false

    /**
     * Without removing the old algorithms first, each setEffects call would add to those still
     * registered.
     */
    private fun releaseLastEffects() {
        algorithms.forEach {
            if (!mIsReleased) {
                gpuImageProc.removeAlgorithm(it)
            }
        }
        algorithms.clear()
    }

    fun setEffects(effects: List<Effect>) {
        releaseLastEffects()
        effects.forEach {
            val algorithm = it.algorithm
            // Effects without an algorithm, such as ORIGINAL, are skipped.
            if (null != algorithm) {
                algorithms.add(algorithm)
                if (!mIsReleased) {
                    gpuImageProc.addAlgorithm(algorithm)
                }
            }
        }
    }

    fun setEglContextListener(listener: (EGLContext?) -> Unit) {
        gpuImageProc.setEglContextListener(listener)
    }

    val elapsedTime: Long
        get() = gpuImageProc.getElapsedTime()

    fun release() {
        mIsReleased = true
        gpuImageProc.release()
    }

    fun processFrame(image: GpuImage){
        if (!mIsReleased){
            gpuImageProc.processFrame(image)
        }
    }

    fun processGlFrame(image: GlTexture){
        if (!mIsReleased){
            gpuImageProc.processTexture(image)
        }
    }

}
