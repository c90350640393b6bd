/*
 * Configures the details native ad rule: id 303, its class name as tag, and primary, secondary and
 * fallback ad unit ids fetched by the inherited getAdUnitId with 6322, 6323 and 6321.
 */
package nativeads

import android.content.Context
import adresources.NativeLayouts

class DetailsNativeAdsRule: BaseNativeAdsRule() {
    private val tag = DetailsNativeAdsRule::class.java.simpleName

    override fun getRuleId(): Int {
        return 303
    }

    override fun getRuleTag(): String {
        return tag
    }

    override fun getPrimaryAdUnitId(context: Context, type: Int): String {
        return getAdUnitId(context, type, 6322)
    }

    override fun getSecondaryAdUnitId(context: Context, type: Int): String {
        return getAdUnitId(context, type, 6323)
    }

    override fun getFallbackAdUnitId(context: Context, type: Int): String {
        return getAdUnitId(context, type, 6321)
    }

    /**
     * The details layout is returned for every aspectRatio, including 0.
     */
    override fun getAdSize(aspectRatio: Float): Int {
        return NativeLayouts.details
    }
}
