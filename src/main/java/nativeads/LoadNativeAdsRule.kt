/*
 * Loads native ads in batches through the Google Mobile Ads AdLoader and binds a loaded NativeAd
 * into a NativeAdView. requestAd checks that ads are enabled and hands off to loadHigh; loadAd
 * builds a new loader per call, forwards each ad to the listener and reports shortfalls to
 * failedBlock by counting loaded ads against requestCount. Ad unit ids come from getAdsKey through
 * resolveAdUnitId. bindNativeAdView wires the layout's asset views by id, fills or hides each one,
 * then attaches the ad.
 */
package nativeads

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import adresources.NativeViewIds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import callback.NativeAdCallback
import com.fenvaro.promotion.ads.rule.AbsNativeAdsRule
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import holder.AdsHolder
import wrapper.NativeAdWrapper

class LoadNativeAdsRule : AbsNativeAdsRule() {
    private val tag2 = LoadNativeAdsRule::class.java.simpleName
    /**
     * Replaced on every loadAd call. Each listener checks the loader it was built with, not this
     * field.
     */
    private var adLoader: AdLoader? = null

    /**
     * NativeAdsRegistry stores this rule under this id, calling getLoadRuleId rather than
     * getRuleId.
     */
    override fun getLoadRuleId(): Int {
        return 305
    }

    /**
     * The tiers pass 6319, 6320 and 6318, the same values the exit and medium rules use.
     */
    override fun getPrimaryAdUnitId(context: Context, layer: Int): String {
        return resolveAdUnitId(context, layer, 6319)
    }

    override fun getSecondaryAdUnitId(context: Context, layer: Int): String {
        return resolveAdUnitId(context,layer,6320)
    }

    override fun getFallbackAdUnitId(context: Context, layer: Int): String {
        return resolveAdUnitId(context,layer,6318)
    }

    override fun getRuleTag(): String {
        return tag2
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
        // A count of zero or less returns at once; neither the listener nor failedBlock is called.
        if (requestCount <= 0) return
        // [0] ads loaded so far, [1] ads reported as failed
        val stats = arrayOf(0, 0)
        // Stays null until build() returns; the onAdLoaded check treats null like an idle loader.
        var ownLoader: AdLoader? = null
        val mOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        // type goes straight through as the media aspect ratio option.
        val mNativeAdOptions = NativeAdOptions.Builder()
            .setMediaAspectRatio(type)
            .setAdChoicesPlacement(2)
            .setVideoOptions(mOptions)
            .build()

        // Each delivered ad reaches the listener through notifyAdLoaded, apart from the AdListener
        // callbacks that only count and report failures.
        val nextAd = AdLoader.Builder(context,adUnitId)
            .withNativeAdOptions(mNativeAdOptions)
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    // Everything not yet loaded counts as failed: with 3 requested and 1 loaded,
                    // failedBlock gets the error text and 2.
                    stats[1] = requestCount - stats[0]
                    val msg = error.toString()
                    failedBlock.invoke(msg, stats[1])
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    stats[0] = stats[0] + 1
                    val currentAdLoader = ownLoader
                    // once the loader is idle, the ads that never arrived count as failed
                    if (currentAdLoader == null || !currentAdLoader.isLoading()) {
                        // With 3 requested and 2 loaded when the loader goes idle, failedBlock
                        // gets an empty message and 1; if all 3 arrived nothing is reported.
                        val failCount = requestCount - stats[0]
                        if (failCount > 0) {
                            failedBlock.invoke("", failCount)
                        }
                    }
                }
            })
            .forNativeAd { ad -> notifyAdLoaded(listener,ad) }
            .build()

        // Both are set before loadAds, so callbacks from this request can check the loader's
        // isLoading state.
        ownLoader = nextAd
        adLoader = nextAd

        val adRequest: AdRequest = AdRequest.Builder().build()
        // Asks for requestCount ads in one request; results come back asynchronously through the
        // listeners above.
        adLoader!!.loadAds(adRequest, requestCount)
    }

    override fun requestAd(
        context: Context,
        type: Int,
        layer: Int,
        scenario: String,
        retryCount: Int,
        listener: NativeAdCallback?
    ) {
        // The enabled check runs only when the application context is an Application; otherwise
        // loading goes ahead.
        if (context.applicationContext is Application && !super.isAdsEnabled(context.applicationContext as Application)) {
            return
        }
        // loadHigh is called with no view group and 0 as its seventh argument.
        loadHigh(context, type, null, layer, scenario, retryCount, 0, listener)
    }

    override fun releaseViews(viewGroup: ViewGroup) {
    }

    override fun bindNativeAdView(
        adsHolder: AdsHolder,
        nativeAdView: View
    ): Boolean {
        // Returns false without touching any view when the view is not a NativeAdView or the
        // holder has no NativeAd.
        if (nativeAdView !is NativeAdView) return false
        val adData = adsHolder.getAd()
        if (adData !is NativeAd) return false

        val mediaContainer = nativeAdView.findViewById<FrameLayout?>(NativeViewIds.mediaContainer)
        // Each bind puts a fresh MediaView in the container after removing earlier children, so a
        // reused view holds only one; -1 is MATCH_PARENT both ways.
        if (mediaContainer != null) {
            val newMediaView = MediaView(nativeAdView.context)
            newMediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            mediaContainer.removeAllViews()
            mediaContainer.addView(newMediaView, ViewGroup.LayoutParams(-1, -1))
            nativeAdView.mediaView = newMediaView
        }

        // A layout without one of these ids leaves that field null, and its block below is
        // skipped.
        nativeAdView.headlineView = nativeAdView.findViewById<TextView>(NativeViewIds.headline)
        nativeAdView.bodyView = nativeAdView.findViewById<TextView>(NativeViewIds.body)
        nativeAdView.callToActionView = nativeAdView.findViewById<View>(NativeViewIds.callToAction)
        nativeAdView.iconView = nativeAdView.findViewById<ImageView>(NativeViewIds.icon)
        nativeAdView.advertiserView = nativeAdView.findViewById<TextView>(NativeViewIds.advertiser)

        // headline
        if (nativeAdView.headlineView != null) {
            // A missing headline, body or icon is GONE, while a missing call to action or
            // advertiser is INVISIBLE and keeps its space.
            val nativeAd = adData
            if (nativeAd.headline != null) {
                nativeAdView.headlineView!!.visibility = View.VISIBLE
                (nativeAdView.headlineView as TextView).setText(nativeAd.headline)
            } else {
                nativeAdView.headlineView!!.visibility = View.GONE
            }
        }
        if (nativeAdView.mediaView != null) {
            val nativeAd = adData
            // Without media content the container goes INVISIBLE, keeping its space, and the
            // MediaView gets no content.
            if (nativeAd.mediaContent != null) {
                mediaContainer?.setVisibility(View.VISIBLE)
                nativeAdView.mediaView!!.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                val mediaContent: MediaContent = nativeAd.mediaContent!!
                nativeAdView.mediaView!!.setMediaContent(mediaContent)
            } else if (mediaContainer != null) {
                mediaContainer.visibility = View.INVISIBLE
            }
        }

        // body
        if (nativeAdView.bodyView != null) {
            val nativeAd = adData
            if (nativeAd.body != null) {
                nativeAdView.bodyView!!.visibility = View.VISIBLE
                (nativeAdView.bodyView as TextView).setText(nativeAd.body)
            } else {
                nativeAdView.bodyView!!.visibility = View.GONE
            }
        }

        // call to action
        if (nativeAdView.callToActionView != null) {
            val nativeAd = adData

            // The view is found as a plain View but cast to TextView below, so the layout must use
            // a TextView or subclass.
            if (nativeAd.callToAction != null) {
                nativeAdView.callToActionView!!.visibility = View.VISIBLE
                (nativeAdView.callToActionView as TextView).setText(nativeAd.callToAction)
            } else {
                nativeAdView.callToActionView!!.visibility = View.INVISIBLE
            }
        }

        // icon
        if (nativeAdView.iconView != null) {
            val icon = adData.icon
            var iconDrawable: Drawable? = null
            if (icon != null) {
                iconDrawable = icon.drawable
            }
            // The icon is shown only when both the icon and its drawable exist.
            if (icon != null && iconDrawable != null) {
                nativeAdView.iconView!!.visibility = View.VISIBLE
                (nativeAdView.iconView as ImageView).setImageDrawable(iconDrawable)
            } else {
                nativeAdView.iconView!!.visibility = View.GONE
            }
        }

        // star rating
        if (nativeAdView.starRatingView != null) {
            val nativeAd = adData
            if (nativeAd.starRating != null) {
                nativeAdView.starRatingView!!.visibility = View.VISIBLE
                (nativeAdView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            } else {
                nativeAdView.starRatingView!!.visibility = View.GONE
            }
        }

        // advertiser
        if (nativeAdView.advertiserView != null) {
            val nativeAd = adData
            if (nativeAd.advertiser != null) {
                nativeAdView.advertiserView!!.visibility = View.VISIBLE
                (nativeAdView.advertiserView as TextView).setText(nativeAd.advertiser)
            } else {
                nativeAdView.advertiserView!!.visibility = View.INVISIBLE
            }
        }

        // Runs after every asset view is assigned and filled, so the ad is registered with the
        // finished view.
        nativeAdView.setNativeAd(adData)
        return true
    }

    /**
     * Returns an empty string when the application context is not an Application; otherwise
     * getAdsKey decides.
     */
    private fun resolveAdUnitId(context: Context, layer: Int, tier: Int): String {
        return if (context.applicationContext is Application) {
            getAdsKey(context.applicationContext as Application, layer, tier)
        } else {
            ""
        }
    }
    /**
     * A null callback drops the ad; otherwise each ad is wrapped in a new NativeAdWrapper.
     */
    private fun notifyAdLoaded(
        callback: NativeAdCallback?,
        ad: NativeAd
    ) {
        callback?.onLoaded(NativeAdWrapper(ad))
    }
}
