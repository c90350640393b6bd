/*
 * Configures the banner native ad rule: id 304, its class name as tag, and primary, secondary and
 * fallback ad unit ids fetched by the inherited getAdUnitId with 6325, 6326 and 6324.
 */
package nativeads

import android.content.Context
import adresources.NativeLayouts

class BannerNativeAdsRule: BaseNativeAdsRule() {
    private val tag = BannerNativeAdsRule::class.java.simpleName

    override fun getRuleId(): Int {
        return 304
    }

    override fun getRuleTag(): String {
        return tag
    }

    override fun getPrimaryAdUnitId(context: Context, type: Int): String {
        return getAdUnitId(context, type, 6325)
    }

    override fun getSecondaryAdUnitId(context: Context, type: Int): String {
        return getAdUnitId(context, type, 6326)
    }

    override fun getFallbackAdUnitId(context: Context, type: Int): String {
        return getAdUnitId(context, type, 6324)
    }

    /**
     * Ignores aspectRatio and always gives the banner layout, whatever the media shape.
     */
    override fun getAdSize(aspectRatio: Float): Int {
        return NativeLayouts.banner
    }
}
