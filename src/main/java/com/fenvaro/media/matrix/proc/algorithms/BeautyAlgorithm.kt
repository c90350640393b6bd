/*
 * Face beauty algorithm that keeps four intensities locally and mirrors each one to the native
 * algorithm by parameter name. The constructor loads a lookup image from assets in the background
 * and hands over its handle, unless the algorithm was released in the meantime.
 */
package com.fenvaro.media.matrix.proc.algorithms

import android.content.res.AssetManager
import com.fenvaro.media.matrix.proc.base.GpuImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BeautyAlgorithm(
    assetManager: AssetManager
) : Algorithm(AlgorithmType.BEAUTY) {
    private var skinSmooth = 0.0f
    private var skinColor = 0.0f
    private var eyeMagnify = 0.0f
    private var faceSlim = 0.0f
    private val paramSetter: ParamSetter = ParamSetter(handle)

    init {
        // Runs off the caller's thread, so the lut_frame parameter may arrive after construction
        // returns.
        CoroutineScope(Dispatchers.Default).launch {
            val gpuImage = GpuImage.loadFromAssets(
                assetManager,
                "skin_brightness_lut.png"
            )
            if (isEnabled) {
                paramSetter.setLongParam("lut_frame", gpuImage.handle)
            }
        }
    }

    /**
     * Only nonzero values are copied, so a zero here leaves the destination's own value unchanged;
     * for example, skinSmooth 0 with a destination at 0.4 stays 0.4.
     */
    override fun applyTo(dstAlgorithm: Algorithm) {
        dstAlgorithm as BeautyAlgorithm
        if (skinSmooth != 0.0f) {
            dstAlgorithm.setSkinSmooth(skinSmooth)
        }
        if (skinColor != 0.0f) {
            dstAlgorithm.setSkinColor(skinColor)
        }
        if (eyeMagnify != 0.0f) {
            dstAlgorithm.setEyeMagnify(eyeMagnify)
        }
        if (faceSlim != 0.0f) {
            dstAlgorithm.setFaceSlim(faceSlim)
        }
    }

    /**
     * Each setter stores the value for applyTo and then forwards it unchanged.
     */
    fun setEyeMagnify(eyeMagnify: Float) {
        this.eyeMagnify = eyeMagnify
        paramSetter.setFloatParam("eye_magnify_intensity", eyeMagnify)
    }

    fun setFaceSlim(faceSlim: Float) {
        this.faceSlim = faceSlim
        paramSetter.setFloatParam("face_slim_intensity", faceSlim)
    }

    fun setSkinColor(skinColor: Float) {
        this.skinColor = skinColor
        paramSetter.setFloatParam("skin_color_intensity", skinColor)
    }

    fun setSkinSmooth(skinSmooth: Float) {
        this.skinSmooth = skinSmooth
        paramSetter.setFloatParam("skin_smooth_intensity", skinSmooth)
    }

    companion object {}
}
