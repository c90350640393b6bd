/*
 * Configures the exit native ad rule: id 308, its class name as tag, and primary, secondary and
 * fallback ad unit ids fetched by getAdUnitId with 6319, 6320 and 6318, the values the medium
 * rules pass.
 */
package nativeads

import android.content.Context
import adresources.NativeLayouts

class ExitNativeAdsRule: BaseNativeAdsRule() {
    private val tag = ExitNativeAdsRule::class.java.simpleName

    override fun getRuleId(): Int {
        return 308
    }

    override fun getRuleTag(): String {
        return tag
    }

    override fun getPrimaryAdUnitId(context: Context, type: Int): String {
        return getAdUnitId(context, type, 6319)
    }

    override fun getSecondaryAdUnitId(context: Context, type: Int): String {
        return getAdUnitId(context, type, 6320)
    }

    override fun getFallbackAdUnitId(context: Context, type: Int): String {
        return getAdUnitId(context, type, 6318)
    }

    /**
     * Ignores aspectRatio and always gives the exit layout.
     */
    override fun getAdSize(aspectRatio: Float): Int {
        return NativeLayouts.exit
    }
}
