package holder

/**
 * Holds one loaded ad of any network.
 */
interface AdsHolder {
    fun getAd(): Any?
}
