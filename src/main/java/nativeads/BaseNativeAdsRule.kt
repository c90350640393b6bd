/*
 * Loads native ads through the Mobile Ads AdLoader. preloadInto registers a container in
 * getLoadedGroups and starts loadHigh with it, while requestAd starts loadHigh with no container.
 * loadAd's callback inflates the getAdSize layout into a container that is still registered, then
 * hands the wrapped ad to the listener. releaseViews unregisters and empties the container.
 */
package nativeads

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.NativeAdCallback
import com.fenvaro.promotion.ads.rule.AbsNativeAdsRule
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import holder.AdsHolder
import wrapper.NativeAdWrapper

/**
 * A placement that shows one native ad in a container, in the layout getAdSize picks for the
 * container's shape. Ids come from the application's ad keys; tiers fall back as in
 * AbsNativeAdsRule.
 */
abstract class BaseNativeAdsRule : AbsNativeAdsRule() {

    abstract fun getRuleId(): Int

    abstract fun getAdSize(aspectRatio: Float): Int

    open fun getLayoutType(): Int = 0

    open fun getLayoutParams(): ViewGroup.LayoutParams? = null

    override fun getLoadRuleId(): Int = getRuleId()

    protected fun getAdUnitId(context: Context, type: Int, key: Int): String {
        val application = context.applicationContext
        // Returns an empty string when the application context is not an Application, so the ad
        // key lookup is skipped.
        return if (application is Application) getAdsKey(application, type, key) else ""
    }

    override fun preloadInto(
        context: Context,
        type: Int,
        viewGroup: ViewGroup,
        scenario: String,
        layer: Int,
        retryCount: Int,
        loadSuccess: NativeAdCallback?
    ) {
        val application = context.applicationContext
        // Skips the load when the Application reports ads disabled; a context whose application is
        // not an Application still loads.
        if (application is Application && !isAdsEnabled(application)) {
            return
        }
        // Registered before loading so that loadAd's callback finds the container in
        // getLoadedGroups and shows the ad there.
        getLoadedGroups().add(viewGroup)
        loadHigh(context, type, viewGroup, layer, scenario, retryCount, 0, loadSuccess)
    }

    override fun requestAd(
        context: Context,
        type: Int,
        layer: Int,
        scenario: String,
        retryCount: Int,
        listener: NativeAdCallback?
    ) {
        val application = context.applicationContext
        if (application is Application && !isAdsEnabled(application)) {
            return
        }
        loadHigh(context, type, null, layer, scenario, retryCount, 0, listener)
    }

    override fun loadAd(
        context: Context,
        viewGroup: ViewGroup?,
        adUnitId: String,
        requestCount: Int,
        scenario: String,
        type: Int,
        layer: Int,
        listener: NativeAdCallback?,
        failedBlock: (String, Int) -> Unit
    ) {
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                if (viewGroup != null && getLoadedGroups().contains(viewGroup)) {
                    showAd(viewGroup, ad)
                }
                listener?.onLoaded(NativeAdWrapper(ad))
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    failedBlock.invoke(error.toString(), requestCount)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    private fun showAd(viewGroup: ViewGroup, ad: NativeAd) {
        // Width over height: for example, 300 by 250 gives 1.2, and an unmeasured container
        // (height 0) gives 0f.
        val aspectRatio = if (viewGroup.height > 0) viewGroup.width / viewGroup.height.toFloat() else 0f
        val adView = LayoutInflater.from(viewGroup.context).inflate(getAdSize(aspectRatio), viewGroup, false)
        // The old content is removed only when binding succeeds, so a failed bind leaves the
        // previous ad in place.
        if (bindNativeAdView(NativeAdWrapper(ad), adView)) {
            viewGroup.removeAllViews()
            // getLayoutParams defaults to null, so the inflated view's own params are used; these
            // were made from the container during inflate.
            viewGroup.addView(adView, getLayoutParams() ?: adView.layoutParams)
        }
    }

    /**
     * Binds the same views as the loader rule does.
     */
    override fun bindNativeAdView(adsHolder: AdsHolder, nativeAdView: View): Boolean =
        LoadNativeAdsRule().bindNativeAdView(adsHolder, nativeAdView)

    override fun releaseViews(viewGroup: ViewGroup) {
        getLoadedGroups().remove(viewGroup)
        viewGroup.removeAllViews()
    }
}
