package tracking

import android.content.Context
import utils.Logger

/**
 * Usage events of the gallery.
 */
object EventTracker {
    @JvmStatic
    fun logEvent(context: Context, eventName: String) {
        Logger.log("EventTracker", eventName)
    }
}
