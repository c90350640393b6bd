/*
 * Entry point for the gallery: a lazily created singleton holds a one-time init flag, while
 * companion helpers pack options into Intent extras and launch the camera detail or selection
 * screens. The Activity and Fragment selection launchers write the same extra keys, so the
 * selection screen reads one set of keys whichever caller started it. Initialization runs
 * GalleryInitializer and then obtains MediaDataRepository inside one coroutine, so the repository
 * is requested only after the initializer returns. releaseResources frees the Glide manager but
 * keeps the singleton.
 */
package com.fenvaro.photos.gallery.simple

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fenvaro.photos.gallery.simple.data.MediaDataRepository
import com.fenvaro.photos.gallery.simple.ui.detail.camera.CameraSimpleDetailActivity
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity
import common.GalleryInitializer
import common.GalleryScope
import imageloader.AppGlideManager
import kotlinx.coroutines.launch
import provider.GalleryDirProvider
import utils.ThemeHelper

class SimpleGallery {

    /**
     * Guards onPermissionGranted so the init coroutine is launched at most once per instance.
     */
    private var initialized = false

    companion object {
        /**
         * Kept in the companion for the life of the process; releaseResources does not clear it.
         */
        private var instance: SimpleGallery? = null

        /**
         * Synchronized so concurrent first calls create one instance; the !! cannot fail because
         * the null branch has just assigned it.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): SimpleGallery {
            if (instance == null) {
                instance = SimpleGallery()
            }
            return instance!!
        }

        /**
         * 释放底层资源，但保留实例本身。
         */
        @JvmStatic
        fun releaseResources() {
            AppGlideManager.getInstance().release()
        }

        /**
         * Java-callable shortcut that always opens the detail screen without full-screen mode.
         */
        @JvmStatic
        fun openCameraDetail(context: Context, uri: Uri, albumPath: String?) {
            startCameraDetail(context, uri, albumPath, false)
        }

        /**
         * The URI travels as the Intent data, not as an extra. A null albumPath is still stored
         * under key-album-path. BaseGalleryActivity.onCreate reads key-full-screen back into
         * isFullScreen.
         */
        fun startCameraDetail(
            context: Context, uri: Uri, albumPath: String? = null,
            fullScreen: Boolean = false
        ) {
            val intent = Intent(context, CameraSimpleDetailActivity::class.java)
            intent.data = uri

            val extras = Bundle()
            extras.putString("key-album-path", albumPath)
            extras.putBoolean("key-full-screen", fullScreen)
            intent.putExtras(extras)
            context.startActivity(intent)
        }

        /**
         * Java entry point. It passes null for the extra bundle and false for full-screen, camera
         * button, sample, dark theme and GIF filtering, which equal the Kotlin defaults for those
         * options.
         */
        @JvmStatic
        fun startSelectForResult(
            activity: Activity, requestCode: Int, mediaType: Int, minCount: Int,
            maxCount: Int, containVideo4K: Boolean, finishActivity: Boolean
        ) {
            startSelectForResultWithBundle(
                activity, requestCode, mediaType, minCount, maxCount,
                containVideo4K, finishActivity, null, false, false, false, false, false
            )
        }

        /**
         * Starts the selection screen for a result, so the choice reaches the caller's
         * onActivityResult under requestCode. With only activity and requestCode given, it sends
         * media type 1, min 1, max 9, 4K video allowed and finish-activity true.
         */
        fun startSelectForResultWithBundle(
            activity: Activity, requestCode: Int,
            mediaType: Int = 1,
            minCount: Int = 1,
            maxCount: Int = 9,
            containVideo4K: Boolean = true,
            finishActivity: Boolean = true,
            selectBundle: Bundle? = null,
            fullScreen: Boolean = false,
            containCamera: Boolean = false,
            containSample: Boolean = false,
            darkTheme: Boolean = false,
            filterOutGif: Boolean = false
        ) {
            val intent = Intent(activity, CGallerySelectActivity::class.java)
            val extras = Bundle()
            extras.putInt("args-media-type", mediaType)
            extras.putInt("args-max-select-count", maxCount)
            extras.putInt("args-min-select-count", minCount)
            extras.putBoolean("args-contain-video-4K", containVideo4K)
            extras.putBoolean("args-finish-activity", finishActivity)

            // Added only when given, so the receiver sees no args-select-bundle key rather than a
            // null one.
            if (selectBundle != null) {
                extras.putBundle("args-select-bundle", selectBundle)
            }
            extras.putBoolean("key-full-screen", fullScreen)
            extras.putBoolean("args-contain-camera-btn", containCamera)
            extras.putBoolean(
                "args-contain-sample", containSample
            )
            extras.putBoolean("args-filter-out-gif", filterOutGif)
            extras.putBoolean("args-dark-theme", darkTheme)

            intent.putExtras(extras)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Returns the bundle variant's result, which is false when the fragment has no context.
         */
        @JvmStatic
        fun startSelectFromFragment(
            fragment: Fragment, requestCode: Int, mediaType: Int, minCount: Int,
            maxCount: Int, containVideo4K: Boolean, finishActivity: Boolean
        ): Boolean {
            return startSelectFromFragmentWithBundle(
                fragment, requestCode, mediaType, minCount, maxCount, containVideo4K,
                finishActivity, null, false, false, false, false, false
            )
        }

        fun startSelectFromFragmentWithBundle(
            fragment: Fragment, requestCode: Int,
            mediaType: Int = 1,
            minCount: Int = 1,
            maxCount: Int = 9,
            containVideo4K: Boolean = true,
            finishActivity: Boolean = true,
            selectBundle: Bundle? = null,
            fullScreen: Boolean = false,
            containCamera: Boolean = false,
            containSample: Boolean = false,
            darkTheme: Boolean = false,
            filterOutGif: Boolean = false
        ): Boolean {
            // A fragment not attached to a host has no context; then nothing is started and false
            // is returned.
            val context = fragment.context ?: return false
            val activity = context
            val intent = Intent(activity, CGallerySelectActivity::class.java)
            val extras = Bundle()
            extras.putInt("args-media-type", mediaType)
            extras.putInt("args-max-select-count", maxCount)
            extras.putInt("args-min-select-count", minCount)
            extras.putBoolean("args-contain-video-4K", containVideo4K)
            extras.putBoolean("args-finish-activity", finishActivity)

            if (selectBundle != null) {
                extras.putBundle("args-select-bundle", selectBundle)
            }
            extras.putBoolean("key-full-screen", fullScreen)
            extras.putBoolean("args-contain-camera-btn", containCamera)
            extras.putBoolean(
                "args-contain-sample", containSample
            )
            extras.putBoolean("args-filter-out-gif", filterOutGif)
            extras.putBoolean("args-dark-theme", darkTheme)

            intent.putExtras(extras)
            // Started through the fragment, so the result is delivered to the fragment's
            // onActivityResult.
            fragment.startActivityForResult(intent, requestCode)
            return true
        }

        @JvmStatic
        fun notifyTabChanged(context: Context, index: Int) {
            ThemeHelper.getInstance(context).onTabChanged(index)
        }
    }

    /**
     * 初始化 Gallery
     */
    fun onPermissionGranted(context: Context, galleryDirProvider: GalleryDirProvider? = null) {
        // The flag is set right after launch, not when the coroutine finishes, so a second call
        // while the work is still running starts nothing.
        if (!initialized) {
            // The repository receives the application context rather than the context passed in.
            GalleryScope().launch {
                GalleryInitializer.initialize(context, galleryDirProvider)
                MediaDataRepository.obtainInstance(context.applicationContext)
            }
            initialized = true
        }
    }

    /**
     * 初始化 Gallery
     */
    fun init(context: Context) {
        // Same as onPermissionGranted with no directory provider, so it also runs at most once per
        // instance.
        onPermissionGranted(context)
    }
}
