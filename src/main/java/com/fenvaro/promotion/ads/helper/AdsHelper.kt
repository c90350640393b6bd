package com.fenvaro.promotion.ads.helper

import android.app.Activity
import android.app.Application
import ads.InterstitialAdCallback
import adcallback.AdLoadCallback
import android.view.ViewGroup

/**
 * The app's switch board for ads. No ad network is built into this app, so no ad is ever loaded:
 * showInterstitialAd answers false and the caller goes on as without an ad.
 */
class AdsHelper private constructor(private val application: Application) {
    @Volatile
    private var adsEnabled = true

    fun setAdsEnabled(enabled: Boolean) {
        adsEnabled = enabled
    }

    fun hideAds() {
        adsEnabled = false
    }

    /** Shows a loaded interstitial ad; false when none is loaded (always, here). */
    fun showInterstitialAd(
        activity: Activity,
        placement: String,
        closeOnResume: Boolean,
        callback: InterstitialAdCallback
    ): Boolean = false

    /** Loads a native ad into container; none ever loads, so the callback hears of the failure. */
    fun loadNativeAd(
        activity: Activity,
        container: ViewGroup?,
        placement: String,
        count: Int,
        preload: Boolean,
        callback: AdLoadCallback
    ) {
        callback.onAdFailed("no ad network")
    }

    /** Releases the native ad shown in container; there is none. */
    fun destroyNativeAd(container: ViewGroup?) {
    }

    companion object {
        @Volatile
        private var instance: AdsHelper? = null

        @JvmStatic
        fun getInstance(application: Application): AdsHelper =
            instance ?: synchronized(this) {
                instance ?: AdsHelper(application).also { instance = it }
            }
    }
}
