package tracking

import android.content.Context
import com.fenvaro.promotion.statistics.repository.StatisticsRepository
import utils.Logger

/**
 * Usage events of the gallery, stored for the statistics upload.
 */
object EventTracker {
    @JvmStatic
    fun logEvent(context: Context, eventName: String) {
        Logger.log("EventTracker", eventName)
        StatisticsRepository.getInstance(context).logEvent(eventName)
    }
}
