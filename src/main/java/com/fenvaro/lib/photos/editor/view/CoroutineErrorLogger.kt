/*
 * Coroutine exception handler registered under CoroutineExceptionHandler.Key that only logs the
 * uncaught throwable's message at error level, tagged with the fragment's background tag, and does
 * not rethrow it.
 */
package com.fenvaro.lib.photos.editor.view

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorLogger(private val fragment: CutoutBackgroundFragment) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        Log.e(fragment.backgroundFragmentTag, " error  =" + throwable.message)
    }
}
