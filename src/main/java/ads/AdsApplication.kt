package ads

/**
 * Implemented by the Application that serves ad-unit ids and the ad switches.
 */
interface AdsApplication {
    fun getAdsKey(source: Int, type: Int): String

    fun adsEnabled(): Boolean

    fun debugMode(): Boolean
}
