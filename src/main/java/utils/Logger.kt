package utils

import android.util.Log

/**
 * The gallery's log calls: a tag and a message, written to logcat at the level the name says.
 */
object Logger {
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
