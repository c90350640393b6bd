/*
 * A coroutine exception handler that only logs the exception's message under the fragment's tag.
 * The exception is not rethrown, so the failed coroutine leaves only this log line.
 */
package com.fenvaro.lib.photos.editor.view

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CutoutExceptionHandler(key: CoroutineExceptionHandler.Key, private val fragment: CutoutFragment) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(fragment.TAG, "exceptionHandler ${exception.message}")
    }
}
