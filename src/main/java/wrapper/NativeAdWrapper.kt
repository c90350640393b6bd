/*
 * Hands a NativeAd to code that works through AdsHolder; getAd returns it as is.
 */
package wrapper

import com.google.android.gms.ads.nativead.NativeAd
import holder.AdsHolder

class NativeAdWrapper(private val nativeAd: NativeAd) : AdsHolder {
    override fun getAd(): Any? = nativeAd
}
