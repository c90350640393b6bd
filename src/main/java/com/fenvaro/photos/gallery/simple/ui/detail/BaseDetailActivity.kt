/*
 * Hosts a detail fragment supplied by subclasses and manages how the screen exits. onCreate
 * applies the theme before the base setup, reads the calling fragment's tag from the intent, and
 * builds the fragment. When there is saved state, it uses the instance the fragment manager
 * restored instead. A back press may first show an interstitial ad; closing the ad, or resuming
 * after recreation while the ad flag was set, leads to finishAfterTransition, which returns the
 * current item to the caller. Lifecycle steps are posted on the EventBus.
 */
package com.fenvaro.photos.gallery.simple.ui.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ads.InterstitialAdCallback
import com.fenvaro.photos.gallery.data.GalleryMode
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import com.fenvaro.photos.gallery.simple.base.BaseGalleryActivity
import com.fenvaro.photos.gallery.simple.ext.setImmersiveMode
import com.fenvaro.photos.gallery.simple.widget.video.PlayerController
import com.fenvaro.promotion.ads.helper.AdsHelper
import events.DetailClosedEvent
import events.DetailPausedEvent
import events.DetailRestartedEvent
import org.greenrobot.eventbus.EventBus
import utils.ThemeHelper

abstract class BaseDetailActivity : BaseGalleryActivity() {

    /**
     * Built in onCreate and swapped for the restored instance when saved state exists, so it is
     * only valid after onCreate.
     */
    protected lateinit var mDetailFragment: DetailFragment

    /**
     * Tag of the calling fragment from the intent; when it is null there is no shared-element
     * return and the screen finishes without animation.
     */
    private var fromFragment: String? = null

    private var showInterstitialAd = false
    /**
     * True from onSaveInstanceState until the next onResume, and sent with DetailClosedEvent when
     * the activity is destroyed.
     */
    private var isSaved = false
    private var isRestored = false

    abstract fun applyTheme(isDark: Boolean)

    open fun isDarkMode(): Boolean {
        return ThemeHelper.getInstance(this).isDarkTheme()
    }

    abstract fun createDetailFragment(extras: Bundle?): DetailFragment

    override fun finishAfterTransition() {
        // Hands the current item back to the calling fragment for the shared element transition.
        val item: MediaItem? = mDetailFragment.currentItem()
        val intent = Intent().apply {
            // The caller gets RESULT_OK only when both a current item and a caller tag exist;
            // otherwise it gets RESULT_CANCELED.
            if (item != null && fromFragment != null) {
                putExtra("key-result-shared", item)
                fromFragment?.let {
                    putExtra("args-from-fragment", it)
                }
                setResult(Activity.RESULT_OK, this)
            } else {
                setResult(Activity.RESULT_CANCELED, this)
            }
        }
        // A restored activity, or one with no caller, skips the shared-element exit and finishes
        // without animation.
        if (fromFragment == null || isRestored) {
            overridePendingTransition(0, 0)
            finish()
            return
        }
        super.finishAfterTransition()
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // When an interstitial ad is shown, the activity finishes once the ad is closed.
        showInterstitialAd = AdsHelper.getInstance(application)
            .showInterstitialAd(this, "", true, object : InterstitialAdCallback {
                override fun onAdShown() {
                }

                override fun onAdClosed() {
                    finishAfterTransition()
                }
            })
        // If no ad was shown, back proceeds at once; otherwise onAdClosed finishes the screen
        // later.
        if (!showInterstitialAd) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate for the window to use it.
        val isDark = isDarkMode()
        applyTheme(isDark)
        super.onCreate(savedInstanceState)
        PlayerController.getInstance(applicationContext).bindActivity(this)
        setContentView(GalleryLayouts.activityDetail)
        val extras = intent.extras
        extras?.let {
            fromFragment = it.getString("args-from-fragment")
        }
        mDetailFragment = createDetailFragment(extras)
        mDetailFragment.arguments = intent.extras
        // After recreation the fragment manager already holds a DetailFragment, so that instance
        // replaces the newly built one.
        savedInstanceState?.let {
            supportFragmentManager.fragments.forEach {
                if (it is DetailFragment) {
                    mDetailFragment = it
                }
            }
        }
        setImmersiveMode(
            isDark, if (GalleryMode.modeChecker.mode == 5 ||
                GalleryMode.modeChecker.mode == 4
            ) 0 else Int.MAX_VALUE,
            isFullScreen
        )
        isRestored = savedInstanceState != null
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(DetailClosedEvent(fromFragment, isSaved))
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post(DetailPausedEvent())
    }

    override fun onRestart() {
        super.onRestart()
        EventBus.getDefault().post(DetailRestartedEvent())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        showInterstitialAd =
            savedInstanceState.getBoolean("key-show-interstitial-ad")
    }

    override fun onResume() {
        super.onResume()
        isSaved = false
        // The ad flag is restored from saved state, so coming back after the ad ends the screen.
        if (showInterstitialAd) {
            finishAfterTransition()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putBoolean(
                "key-show-interstitial-ad",
                showInterstitialAd
            )
        }
        isSaved = true
    }

    fun addDetailFragment() {
        supportFragmentManager.beginTransaction().apply {
            replace(GalleryIds.detailContainer, mDetailFragment)
        }.commit()
    }
}
