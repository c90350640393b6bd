/*
 * Configures the fullscreen native ad rule: id 306, layout type 1, and layout params that fill the
 * parent in both dimensions. Its layout is chosen from the media aspect ratio, landscape or
 * portrait.
 */
package nativeads

import android.content.Context
import android.view.ViewGroup
import adresources.NativeLayouts

class FullscreenNativeAdsRule : BaseNativeAdsRule() {
    private val tag = FullscreenNativeAdsRule::class.java.simpleName

    override fun getRuleId(): Int {
        return 306
    }

    override fun getRuleTag(): String {
        return tag
    }

    override fun getLayoutType(): Int {
        return 1
    }

    /**
     * All three tiers pass 6327, so the primary, secondary and fallback lookups are made with
     * identical arguments.
     */
    override fun getPrimaryAdUnitId(context: Context, type: Int): String {
        return getAdUnitId(context, type, 6327)
    }

    override fun getSecondaryAdUnitId(context: Context, type: Int): String {
        return getAdUnitId(context, type, 6327)
    }

    override fun getFallbackAdUnitId(context: Context, type: Int): String {
        return getAdUnitId(context, type, 6327)
    }

    /**
     * Ratios of 1 or more, and exactly 0, give landscape: 1.78 or 0 picks landscape, while 0.5625
     * picks portrait.
     */
    override fun getAdSize(aspectRatio: Float): Int {
        return when {
            aspectRatio >= 1.0f || aspectRatio == 0.0f -> NativeLayouts.fullscreenLandscape

            else -> NativeLayouts.fullscreenPortrait
        }
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams? {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
