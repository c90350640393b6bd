package hf

/**
 * Visibility of the ad-filled gift box; hidden, since no ad can load.
 */
object AdHelper {
    @JvmStatic
    fun isGiftVisible(): Boolean = false
}
