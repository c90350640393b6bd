package reporting

import android.content.Context
import android.util.Log
import android.util.Pair

/**
 * Reports a caught failure of a feature: the event name with one key and its detail.
 */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    @JvmStatic
    fun report(context: Context, event: String, detail: Pair<String, String?>) {
        Log.e(TAG, "${context.packageName} $event ${detail.first}: ${detail.second}")
    }
}
