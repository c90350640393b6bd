/*
 * Applies a colour lookup table loaded from a file path, an asset or a resource. The table is
 * decoded into a GpuImage, and its native handle is passed to the effect as "lut_frame". Each
 * loader records its source, so applyTo can reload the same table on another instance along with
 * the intensity. A load either blocks the caller with runBlocking or runs on Dispatchers.Default,
 * where the handle is set only if the effect is still enabled when decoding finishes.
 */
package com.fenvaro.media.matrix.proc.algorithms

import android.content.res.AssetManager
import android.content.res.Resources
import com.fenvaro.media.matrix.proc.base.GpuImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers

class LookupTableAlgorithm : Algorithm(
    AlgorithmType.LOOKUP_TABLE_FILTER
) {

    private val paramSetter = ParamSetter(handle)

    /**
     * Starts at 1.0 rather than 0, and applyTo copies it unconditionally.
     */
    private var intensity = 1.0f
    /**
     * Each source field is set by its loader and never cleared. After loads from several kinds of
     * source, applyTo reloads all of them in file, asset, resource order, so the resource load
     * sets "lut_frame" last.
     */
    private var filePath: String? = null
    private var assetManager: AssetManager? = null
    private var assetFile: String? = null
    private var resources: Resources? = null
    private var lutResId = 0

    fun setIntensity(intensity: Float) {
        this.intensity = intensity
        paramSetter.setFloatParam("intensity", intensity)
    }

    fun loadFromFile(filePath: String, sync: Boolean) {
        this.filePath = filePath
        // Used only on the sync path, because the async branch repeats the load inline so it can
        // check isEnabled first.
        val load: suspend () -> Unit = {
            val lutFrame = GpuImage.loadFromFile(filePath)
            paramSetter.setLongParam("lut_frame", lutFrame.handle)
        }
        if (sync) {
            runBlocking {
                load()
            }
        } else {
            // Each call creates a fresh scope that is not tied to this object, so the launched job
            // is never cancelled from here.
            CoroutineScope(Dispatchers.Default).launch {
                val lutFrame = GpuImage.loadFromFile(filePath)
                // isEnabled is checked only after decoding, so a table that finishes loading after
                // the effect is disabled is never handed to the native side.
                if (isEnabled) {
                    paramSetter.setLongParam("lut_frame", lutFrame.handle)
                }
            }
        }
    }

    fun loadFromAssets(asset: AssetManager, file: String, sync: Boolean) {
        assetManager = asset
        assetFile = file
        if (sync) {
            runBlocking {
                val lutFrame = GpuImage.loadFromAssets(asset, file)
                paramSetter.setLongParam("lut_frame", lutFrame.handle)
            }
        } else {
            CoroutineScope(Dispatchers.Default).launch {
                val lutFrame = GpuImage.loadFromAssets(asset, file)
                if (isEnabled) {
                    paramSetter.setLongParam("lut_frame", lutFrame.handle)
                }
            }
        }
    }

    fun loadFromResources(resources: Resources, lutResId: Int, sync: Boolean) {
        this.resources = resources
        this.lutResId = lutResId
        if (sync) {
            runBlocking {
                val lutFrame = GpuImage.fromResource(resources, lutResId)
                paramSetter.setLongParam("lut_frame", lutFrame.handle)
            }
        } else {
            CoroutineScope(Dispatchers.Default).launch {
                val lutFrame = GpuImage.fromResource(resources, lutResId)
                if (isEnabled) {
                    paramSetter.setLongParam("lut_frame", lutFrame.handle)
                }
            }
        }
    }

    /**
     * Every reload passes sync = true, so the destination already holds its table when applyTo
     * returns.
     */
    override fun applyTo(dstAlgorithm: Algorithm) {
        val dst = dstAlgorithm as LookupTableAlgorithm
        dst.setIntensity(intensity)
        filePath?.let {
            dst.loadFromFile(it, true)
        }
        val asset = assetManager
        val file = assetFile
        if (asset != null && file != null) {
            dst.loadFromAssets(asset, file, true)
        }
        val res = resources
        // A resource id of 0 is treated as no resource.
        if (res != null && lutResId != 0) {
            dst.loadFromResources(res, lutResId, true)
        }
    }

    companion object

}
