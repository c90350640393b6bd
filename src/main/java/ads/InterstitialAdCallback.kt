package ads

/**
 * Told when an interstitial ad shows and when it closes.
 */
interface InterstitialAdCallback {
    fun onAdShown()
    fun onAdClosed()
}
