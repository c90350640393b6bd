/*
 * Adds fragments through the shared transaction wrapper and lays the activity out edge to edge.
 * setImmersiveMode draws content behind the status bar, and behind the navigation bar unless
 * allowShowNavigation is true. It sets icon contrast from the dark flags, colors both bars, and
 * from P onward extends the layout into short-edge display cutouts.
 */
package com.fenvaro.photos.gallery.simple.ext

import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ui.DisplayCutoutHelper
import com.fenvaro.photos.gallery.simple.GalleryStyleables
import utils.WindowUtils

internal fun AppCompatActivity.addFragment(
    fragment: Fragment,
    @IdRes layoutId: Int,
    fragmentTag: String?,
    addToBackStack: Boolean,
    animation: Boolean,
) {
    supportFragmentManager.addFragment(animation) {
        add(layoutId, fragment, fragmentTag)
        if (addToBackStack) {
            addToBackStack(null)
        }
    }
}

internal fun AppCompatActivity.setImmersiveMode(
    isDarkStatus: Boolean,
    statusBarColor: Int = Int.MAX_VALUE,
    allowShowNavigation: Boolean = false,
    isDarkNavigation: Boolean = isDarkStatus,
    navigationBarColor: Int = Int.MAX_VALUE,
) {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

    // Each step changes the existing flags. isDarkStatus true clears LIGHT_STATUS_BAR so the icons
    // stay light on a dark bar, while false sets it. The navigation icon flag is applied only from
    // O onward.
    window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        .let { if (!allowShowNavigation) it or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION else it }
        .let { it or View.SYSTEM_UI_FLAG_LAYOUT_STABLE }
        .let { if (isDarkStatus) it and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() else it or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR }
        .let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (isDarkNavigation) it and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                else it or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else it
        }

    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)


    // Int.MAX_VALUE means no color was given, so the theme's systemBarColor is used; that exact
    // ARGB value therefore cannot be requested.
    val defaultColor = WindowUtils.getAttrColor(this, GalleryStyleables.systemBarColor)
    val realStatusBarColor = if (statusBarColor == Int.MAX_VALUE) defaultColor else statusBarColor
    val realNavigationBarColor =
        if (navigationBarColor == Int.MAX_VALUE) defaultColor else navigationBarColor
    window.navigationBarColor = realNavigationBarColor
    window.statusBarColor = realStatusBarColor

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // The attributes are changed in place and then assigned back, because the window applies
        // layout changes on that assignment.
        window
            .attributes
            .apply {
                DisplayCutoutHelper.setLayoutInDisplayCutoutMode(
                    this,
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                )
                window
                    .attributes = this
            }
    }
}
