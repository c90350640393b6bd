/*
 * Loads a native ad through a three-step chain: loadHigh tries the primary ad unit id, and on an
 * empty id or a failed load it moves to commonLoad with the secondary id, then to lowLoad with the
 * fallback id. Subclasses supply the ids and the real loadAd call, which reports failure through
 * its trailing block. Each step passes the same container, style, scenario and callback down
 * unchanged. Only the last step reports failure to the callback, and it first removes the
 * container from the set returned by getLoadedGroups.
 */
package com.fenvaro.promotion.ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import ads.AdsApplication
import android.view.View
import callback.NativeAdCallback
import holder.AdsHolder

abstract class AbsNativeAdsRule : AdsRule {
    private val tag = AbsNativeAdsRule::class.java.simpleName

    /**
     * Backing map returned by getAdCache; subclasses can override the getter to use another store.
     */
    private val adCache: MutableMap<Any, Any> = mutableMapOf()
    /**
     * Set of containers read and trimmed through getLoadedGroups; its element type is nullable
     * because the chain passes the container as ViewGroup?.
     */
    private val loadedGroups: MutableSet<Any?> = mutableSetOf()

    /**
     * Second step of the chain: it tries the secondary ad unit id and hands over to lowLoad both
     * when that id is empty and when loadAd reports an error, so the callback hears nothing from
     * this step.
     */
    private fun commonLoad(
        context: Context,
        source: Int,
        viewGroup: ViewGroup?,
        adStyle: Int,
        scenario: String,
        adChoicesPlacement: Int,
        closeIconRes: Int,
        callback: NativeAdCallback?,
    ) {
        val adUnitId = getSecondaryAdUnitId(context, source)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getRuleTag(), "Common quality AdUnitId is empty")
            }
            lowLoad(context, source, viewGroup, adStyle, scenario, adChoicesPlacement,closeIconRes, callback)
            return
        }

        // The block runs only on failure; errorCode is ignored and the message is logged only when
        // debug is on.
        loadAd(
            context, viewGroup, adUnitId, adStyle, scenario, adChoicesPlacement,closeIconRes, callback
        ) { errorMsg, errorCode ->
            if (isDebugContext(context)) {
                Log.i(getRuleTag(), "Load Common quality failed")
                Log.i(getRuleTag(), errorMsg)
            }

            lowLoad(context, source, viewGroup, adStyle, scenario, adChoicesPlacement,closeIconRes, callback)
        }
    }

    /**
     * Last step: a failure here ends the chain, so this is the only place that calls onFailed,
     * with a fixed message for an empty id or the loader's own message otherwise.
     */
    private fun lowLoad(
        context: Context,
        source: Int,
        viewGroup: ViewGroup?,
        adStyle: Int,
        scenario: String,
        adChoicesPlacement: Int,
        closeIconRes: Int,
        callback: NativeAdCallback?,
    ) {
        val adUnitId = getFallbackAdUnitId(context, source)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getRuleTag(), "Low quality AdUnitId is empty")
            }
            // The container is taken out of the loaded set before the failure is reported, so the
            // set does not keep a container that ended with no ad.
            if (getLoadedGroups().contains(viewGroup)) {
                getLoadedGroups().remove(viewGroup)
            }
            callback?.onFailed("AdUnitId is empty")
            return
        }

        loadAd(
            context, viewGroup, adUnitId, adStyle, scenario, adChoicesPlacement,closeIconRes, callback
        ) { errorMsg, errorCode ->
            if (isDebugContext(context)) {
                Log.i(getRuleTag(), "Load low quality failed")
                Log.i(getRuleTag(), errorMsg)
            }
            if (getLoadedGroups().contains(viewGroup)) {
                getLoadedGroups().remove(viewGroup)
            }
            callback?.onFailed(errorMsg)
        }
    }

    override fun clear() {
    }

    /**
     * Entry point for subclasses. Example: if the primary id is empty and the secondary load
     * fails, control goes from loadHigh to commonLoad to lowLoad, and the callback gets onFailed
     * only if the fallback id is empty or also fails.
     */
    protected fun loadHigh(
        context: Context,
        source: Int,
        viewGroup: ViewGroup?,
        adStyle: Int,
        scenario: String,
        adChoicesPlacement: Int,
        closeIconRes: Int,
        callback: NativeAdCallback?,
    ) {
        val adUnitId = getPrimaryAdUnitId(context, source)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getRuleTag(), "High quality AdUnitId is empty")
            }
            commonLoad(context, source, viewGroup, adStyle, scenario, adChoicesPlacement,closeIconRes, callback)
            return
        }

        loadAd(
            context, viewGroup, adUnitId, adStyle, scenario, adChoicesPlacement,closeIconRes, callback
        ) { errorMsg, errorCode ->
            if (isDebugContext(context)) {
                Log.i(getRuleTag(), "Load high quality failed")
                Log.i(getRuleTag(), errorMsg)
            }
            commonLoad(context, source, viewGroup, adStyle, scenario, adChoicesPlacement,closeIconRes, callback)
        }
    }

    /**
     * Reads the debug flag from the application context; a context whose application object isn't
     * an Application yields false.
     */
    protected fun isDebugContext(context: Context) =
        context.applicationContext.let { if (it is Application) isDebug(it) else false }

    abstract fun getRuleTag(): String

    /**
     * Implementations load into the container with the given id and must call block with a message
     * and code on failure; the chain moves to its next step only from inside that block.
     */
    abstract fun loadAd(
        context: Context,
        container: ViewGroup?,
        adUnitId: String,
        adStyle: Int,
        type: String,
        adChoicesPlacement: Int,
        closeIcon: Int,
        listener: NativeAdCallback?,
        block: (error: String, errorCode: Int) -> Unit,
    )

    abstract fun getPrimaryAdUnitId(context: Context, adSource: Int): String

    abstract fun getSecondaryAdUnitId(
        context: Context, adSource: Int
    ): String

    abstract fun getFallbackAdUnitId(
        context: Context,
        adSource: Int,
    ): String

    abstract fun getLoadRuleId(): Int

    abstract fun preloadInto(
        context: Context,
        type: Int,
        viewGroup: ViewGroup,
        scenario: String,
        layer: Int,
        retryCount: Int,
        loadSuccess: NativeAdCallback?
    )

    abstract fun requestAd(
        context: Context,
        type: Int,
        layer: Int,
        scenario: String,
        retryCount: Int,
        listener: NativeAdCallback?
    )

    abstract fun releaseViews(viewGroup: ViewGroup)

    abstract fun bindNativeAdView(adsHolder: AdsHolder, nativeAdView: View): Boolean

    protected open fun getAdCache() = adCache

    protected open fun getLoadedGroups() = loadedGroups

    /**
     * Returns an empty key when the application doesn't implement AdsApplication.
     */
    open fun getAdsKey(application: Application, source: Int, type: Int): String =
        if (application is AdsApplication) {
            application.getAdsKey(source, type)
        } else {
            ""
        }

    /**
     * Defaults to enabled when the application doesn't implement AdsApplication, while isDebug
     * defaults to false in that case.
     */
    open fun isAdsEnabled(application: Application): Boolean = if (application is AdsApplication) {
        application.adsEnabled()
    } else {
        true
    }

    open fun isDebug(application: Application): Boolean = if (application is AdsApplication) {
        application.debugMode()
    } else {
        false
    }
}
