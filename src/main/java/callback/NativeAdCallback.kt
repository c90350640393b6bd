package callback

import wrapper.NativeAdWrapper

/**
 * Told of each loaded native ad, or of the failure that ended the last tier.
 */
interface NativeAdCallback {
    fun onLoaded(ad: NativeAdWrapper)

    fun onFailed(error: String)
}
