/*
 * Base activity for the gallery screens: it reads the full-screen flag from the launching Intent,
 * checks and requests permissions, and refreshes data through a BaseViewModel once access is held.
 * Permission outcomes from request codes 18 and 19 and the activity result for code 20 all end the
 * same way: the one-time SimpleGallery init when GalleryMode requires it, then refreshData. On API
 * 26 only, translucent or floating activities have their declared orientation cleared by
 * reflection before super.onCreate, and applyOrientation does nothing. onStart recomputes the
 * window's full-screen flag on each start.
 */
package com.fenvaro.photos.gallery.simple.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.fenvaro.photos.gallery.data.GalleryMode
import com.fenvaro.photos.gallery.simple.SimpleGallery
import com.fenvaro.photos.gallery.simple.data.MediaDataRepository
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailActivity
import com.fenvaro.photos.gallery.simple.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.PermissionUtils
import utils.WindowUtils

/**
 * base activity
 */
abstract class BaseGalleryActivity : AppCompatActivity() {
    /**
     * Subclasses may override this to reload their own data; the default asks the view model to
     * refresh its repository.
     */
    open fun refreshData() {
        viewModel.refreshRepo()
    }

    /**
     * Maps view mode 0 to portrait and 2 to user rotation; any other value reassigns the current
     * requestedOrientation, leaving it unchanged.
     */
    fun applyOrientation(viewMode: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return;
        }
        requestedOrientation = when (viewMode) {
            0 -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            2 -> {
                ActivityInfo.SCREEN_ORIENTATION_USER
            }
            else -> {
                requestedOrientation
            }
        }
    }

    private var orientation: Int = Configuration.ORIENTATION_PORTRAIT

    private val viewModel: BaseViewModel by viewModels()
    /**
     * Set in onCreate from the key-full-screen extra; subclasses can read it but not change it.
     */
    protected var isFullScreen = false
        private set

    /**
     * Returns whether permissions are held; refreshData runs only when they are.
     */
    protected fun ensurePermission(): Boolean {
        val has = PermissionUtils.checkAndRequest(this)
        if (has)
            refreshData()
        return has
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // If permissions now hold, ensurePermission has already refreshed once, and
            // refreshData below runs a second time.
            20 -> {
                if (ensurePermission()) {
                    if (GalleryMode.isInitRequired()) {
                        SimpleGallery.getInstance().onPermissionGranted(this)
                    }
                    refreshData()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, and only on API 26 for translucent or floating windows.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                resetActivityOrientation()
            }
        }
        super.onCreate(savedInstanceState)

        // Without permissions, no repository is obtained here.
        if (PermissionUtils.hasPermissions(this)) {
            // Uses lifecycleScope, so the work is cancelled if the activity is destroyed first.
            lifecycleScope.launch(Dispatchers.Main) {
                MediaDataRepository.obtainInstance(this@BaseGalleryActivity.applicationContext)
            }
        }
        intent?.let {
            // getBoolean returns false when the key is absent, so launches without this extra are
            // not full screen.
            it.extras?.let { bundle ->
                isFullScreen = bundle.getBoolean("key-full-screen")
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun resetActivityOrientation() {
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o: Any = field.get(this)
            (o as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resolves the internal Window styleable against this theme and asks
     * ActivityInfo.isTranslucentOrFloating via reflection; any exception yields false. The
     * TypedArray is recycled in finally even if the invocation throws.
     */
    private fun isTranslucentOrFloating(): Boolean {
        var result = false
        try {
            val styleableClass = Class.forName("com.android.internal.R\$styleable")
            val windowField = styleableClass.getField("Window")
            val windowSet: IntArray = windowField.get(null) as IntArray
            val ta: TypedArray = obtainStyledAttributes(windowSet)
            try {
                val m =
                    ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
                m.isAccessible = true
                result = m.invoke(null, ta) as Boolean
                m.isAccessible = false
            } finally {
                ta.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            18 -> {
                val rationalePermissions: ArrayList<String> = ArrayList()
                val deniedPermissions: ArrayList<String> = ArrayList()
                // Each permission that was not granted goes to the rationale list if the system
                // would show a rationale, otherwise to the denied list.
                for (i in grantResults.indices) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                permissions[i]
                            )
                        ) {
                            rationalePermissions.add(permissions[i])
                        } else {
                            deniedPermissions.add(permissions[i])
                        }
                    }
                }
                // Denied wins: with one denied and one rationale permission, the tip leads to
                // settings. Only a rationale-only result re-runs ensurePermission, and only when
                // neither list has entries does isGranted gate init and refresh.
                if (deniedPermissions.size > 0) {
                    PermissionUtils.showPermissionTip(this) {
                        PermissionUtils.openPermissionSettings(this)
                    }
                } else if (rationalePermissions.size > 0) {
                    PermissionUtils.showPermissionTip(this) {
                        ensurePermission()
                    }
                } else if (PermissionUtils.isGranted(this)) {
                    if (GalleryMode.isInitRequired()) {
                        SimpleGallery.getInstance().onPermissionGranted(this)
                    }
                    refreshData()
                }
            }
            19 -> {
                // Code 19 ignores grantResults and always refreshes.
                if (GalleryMode.isInitRequired()) {
                    SimpleGallery.getInstance().onPermissionGranted(this)
                }
                refreshData()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val curOrientation = updateOrientation()
        // Landscape forces FLAG_FULLSCREEN and portrait clears it; isFullScreen can add it back,
        // so full-screen launches stay full screen in portrait.
        if (curOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        if (isFullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Non-detail screens get top padding on the decor view equal to the status bar height;
            // detail activities get none.
            if (this !is BaseDetailActivity) {
                WindowUtils.getStatusBarHeight(this).let {
                    window?.decorView?.setPadding(0, it, 0, 0)
                }
            }
        }
    }

    /**
     * Caches the current configuration orientation in the field and returns it.
     */
    private fun updateOrientation(): Int {
        orientation = resources.configuration.orientation
        return orientation
    }
}
