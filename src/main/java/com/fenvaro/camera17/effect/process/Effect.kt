/*
 * Wraps one image-processing algorithm chosen by an effect id, builds it once in the constructor
 * and exposes typed setters for it. Each setter reads algorithm, checks its concrete type and
 * returns silently on a mismatch, so calling a setter meant for another effect does nothing. All
 * the legacy special, funny and lomo ids share LegacyCameraAlgorithm, which is told which variant
 * to run through the numeric id. copy builds a fresh Effect for the same id and has the source
 * algorithm apply itself to the new one.
 */
package com.fenvaro.camera17.effect.process

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import com.fenvaro.media.matrix.proc.algorithms.Algorithm
import com.fenvaro.media.matrix.proc.algorithms.BeautyAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.BlendAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.DarkCornerAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.HdrAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.LegacyCameraAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.LookupTableAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.AlgorithmMirror
import com.fenvaro.media.matrix.proc.algorithms.AlgorithmPortraitBlur
import com.fenvaro.media.matrix.proc.algorithms.AlgorithmRotate
import com.fenvaro.media.matrix.proc.algorithms.BackgroundBlurAlgorithm
import com.fenvaro.media.matrix.proc.algorithms.SketchAlgorithm

class Effect(val effectId: EffectId, val context: Context) {
    /**
     * Assigned only in the init block, so it is fixed after construction; it stays null for
     * ORIGINAL, the one id the when below does not match, and EffectPipeline.setEffects skips such
     * effects.
     */
    var algorithm: Algorithm? = null
        private set

    /**
     * Returns early unless the algorithm is BeautyAlgorithm, so it has an effect only after the
     * algorithm has been assigned.
     */
    private fun setBeautyParams(
        smooth: Float = 0.5f, whiten: Float = 0.2f,
        eyeSize: Float = 0.2f, cheekThining: Float = 0.2f
    ) {
        val beautyAlgorithm = algorithm
        if (beautyAlgorithm !is BeautyAlgorithm) return
        beautyAlgorithm.setSkinSmooth(smooth)
        beautyAlgorithm.setSkinColor(whiten)
        beautyAlgorithm.setEyeMagnify(eyeSize)
        beautyAlgorithm.setFaceSlim(cheekThining)
    }

    init {
        when (effectId) {
            EffectId.BEAUTY -> {
                algorithm = BeautyAlgorithm(context.assets)
                // Applies the defaults once: 0.5 smoothing and 0.2 each for whitening, eye size
                // and cheek slimming; the function is private, so this class offers no later way
                // to change them.
                setBeautyParams()
            }
            EffectId.LUT -> algorithm = LookupTableAlgorithm()
            EffectId.LEGACY_SKETCH -> algorithm = SketchAlgorithm()
            EffectId.ROTATION -> algorithm = AlgorithmRotate()
            EffectId.MIRROR -> algorithm = AlgorithmMirror()
            EffectId.BLEND -> algorithm = BlendAlgorithm()
            EffectId.BACKGROUND_BLUR -> algorithm = BackgroundBlurAlgorithm()
            EffectId.HDR -> algorithm = HdrAlgorithm()
            EffectId.DARK_CORNER -> algorithm = DarkCornerAlgorithm()
            EffectId.PORTRAIT_BLUR -> algorithm = AlgorithmPortraitBlur()
            EffectId.LEGACY_SPECIAL_INVERT,
            EffectId.LEGACY_SPECIAL_RELIEF,
            EffectId.LEGACY_SPECIAL_PENCIL,
            EffectId.LEGACY_SPECIAL_BW,
            EffectId.LEGACY_SPECIAL_INK,
            EffectId.LEGACY_FUNNY_PINCH,
            EffectId.LEGACY_FUNNY_WAVE,
            EffectId.LEGACY_FUNNY_TWO_PART,
            EffectId.LEGACY_FUNNY_SPHERE,
            EffectId.LEGACY_FUNNY_MAGIC,
            EffectId.LEGACY_LOMO_WARM,
            EffectId.LEGACY_LOMO_FILM,
            EffectId.LEGACY_LOMO_FALL,
            EffectId.LEGACY_LOMO_COLD,
            EffectId.LEGACY_LOMO_OLD,
            EffectId.LEGACY_LOMO_CYAN -> {
                // The full enum id is passed as the type, so LEGACY_LOMO_CYAN sends 0xff11;
                // LEGACY_SKETCH is not in this group and gets SketchAlgorithm instead.
                algorithm = LegacyCameraAlgorithm().apply {
                    setTypeId(effectId.id)
                }
            }
            else -> {}
        }
    }

    // True when every bit of 0xFF00 is set in the effect id
    fun isLegacy(): Boolean {
        // Parses to 65280 (0xff00). For LEGACY_SPECIAL_INVERT, 0xff02 and 0xff00 gives 0xff00, so
        // the result is true; ids 1 to 10 give 0 and return false.
        val legacyMask = Integer.parseInt("FF00", 16).toLong()
        return (effectId.id and legacyMask) == legacyMask
    }

    /**
     * The ids are matched in init to choose an algorithm, tested by isLegacy against its mask, and
     * passed to LegacyCameraAlgorithm as the type id for the legacy group.
     */
    enum class EffectId(val id: Long) {
        ORIGINAL(1),
        BEAUTY(2),
        LUT(3),
        ROTATION(4),
        MIRROR(5),
        BLEND(6),
        BACKGROUND_BLUR(7),
        HDR(8),
        DARK_CORNER(9),
        PORTRAIT_BLUR(10),
        LEGACY_SKETCH(0x0ff1),
        LEGACY_SPECIAL_INVERT(0xff02),
        LEGACY_SPECIAL_RELIEF(0xff03),
        LEGACY_SPECIAL_PENCIL(0xff04),
        LEGACY_SPECIAL_BW(0xff05),
        LEGACY_SPECIAL_INK(0xff06),
        LEGACY_FUNNY_PINCH(0xff07),
        LEGACY_FUNNY_WAVE(0xff08),
        LEGACY_FUNNY_TWO_PART(0xff09),
        LEGACY_FUNNY_SPHERE(0xff0a),
        LEGACY_FUNNY_MAGIC(0xff0b),
        LEGACY_LOMO_WARM(0xff0c),
        LEGACY_LOMO_FILM(0xff0d),
        LEGACY_LOMO_FALL(0xff0e),
        LEGACY_LOMO_COLD(0xff0f),
        LEGACY_LOMO_OLD(0xff10),
        LEGACY_LOMO_CYAN(0xff11),
    }

    /**
     * Does nothing unless the effect was built as LUT; the resources, resource id and reverseY
     * flag go straight to loadFromResources.
     */
    fun setLutResource(
        resources: Resources,
        resourceId: Int,
        reverseY: Boolean
    ) {
        val lut = algorithm
        if (lut !is LookupTableAlgorithm) return
        lut.loadFromResources(resources, resourceId, reverseY)
    }

    fun setLutIntensity(intensity: Float) {
        val lut = algorithm
        if (lut !is LookupTableAlgorithm) return
        lut.setIntensity(intensity)
    }

    fun setRotation(rotationDegree: Int) {
        val rotationAlgorithm = algorithm
        if (rotationAlgorithm !is AlgorithmRotate) return
        rotationAlgorithm.setRotation(rotationDegree)
    }

    fun setMirrored(mirrored: Boolean) {
        val mirrorAlgorithm = algorithm
        if (mirrorAlgorithm !is AlgorithmMirror) return
        mirrorAlgorithm.setMirror(mirrored)
    }

    fun setBlendBitmap(bitmap: Bitmap, recycle: Boolean) {
        val blendAlgorithm = algorithm
        if (blendAlgorithm !is BlendAlgorithm) return
        blendAlgorithm.setBlendBitmap(bitmap, recycle)
    }

    fun setPortraitLighting(
        lightingMode: Int, lightingStrength: Float
    ) {
        val portraitAlgorithm = algorithm
        if (portraitAlgorithm !is AlgorithmPortraitBlur) return
        // Only modes 0 to 3 change the lighting type; any other value leaves the current type in
        // place, but the strength below is still applied.
        when (lightingMode) {
            0 -> portraitAlgorithm.setLightingType(AlgorithmPortraitBlur.LightingType.Natural)
            1 -> portraitAlgorithm.setLightingType(AlgorithmPortraitBlur.LightingType.StageLighting)
            2 -> portraitAlgorithm.setLightingType(AlgorithmPortraitBlur.LightingType.GrayBlack)
            3 -> portraitAlgorithm.setLightingType(AlgorithmPortraitBlur.LightingType.GrayWhite)
        }
        portraitAlgorithm.setStrength(lightingStrength)
    }

    fun setDarkCornerIntensity(intensity: Float) {
        val alg = algorithm
        if (alg !is DarkCornerAlgorithm) return
        alg.setStrength(intensity)
    }

    fun setDarkCornerFeather(feather: Float) {
        val alg = algorithm
        if (alg !is DarkCornerAlgorithm) return
        alg.setRadius(feather)
    }

    fun setHdrEnabled(enabled: Boolean) {
        val alg = algorithm
        if (alg !is HdrAlgorithm) return
        alg.setLdr(enabled)
    }

    fun setLegacyParams(
        width: Int, height: Int, isPreview: Boolean
    ) {
        val legacy = algorithm
        if (legacy !is LegacyCameraAlgorithm) return
        // Applies only to the shared LegacyCameraAlgorithm; LEGACY_SKETCH uses SketchAlgorithm, so
        // this call returns without change for it.
        legacy.apply {
            setInputWidth(width)
            setInputHeight(height)
            setPreview(isPreview)
        }
    }

    companion object {
        @JvmStatic
        fun copy(srcEffect: Effect): Effect {
            val effect = Effect(srcEffect.effectId, srcEffect.context)
            effect.algorithm?.let { algorithm ->
                srcEffect.algorithm?.applyTo(algorithm)
            }
            return effect
        }
    }
}
