/*
 * Opens the picker. It sets the light or dark theme from the extras, shows the activity layout,
 * and puts the chosen picker fragment into its container, passing the intent's extras on
 * unchanged.
 */
package com.fenvaro.photos.gallery.simple.ui.select

import android.os.Bundle
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import com.fenvaro.photos.gallery.simple.GalleryStyles
import com.fenvaro.photos.gallery.simple.base.BaseGalleryActivity
import com.fenvaro.photos.gallery.simple.ui.select.fragment.SelectFragment
import com.fenvaro.photos.gallery.simple.ui.select.fragment.SelectMediaFragment

/**
 * Host of the picker that SimpleGallery.startSelect* opens; its extras are the picker's arguments.
 * With key-select-video-times (one duration per slot) it fills fixed-duration slots instead.
 */
class CGallerySelectActivity : BaseGalleryActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so it applies to the views
        // they inflate.
        setTheme(if (intent.getBooleanExtra("args-dark-theme", false)) GalleryStyles.darkTheme else GalleryStyles.lightTheme)
        super.onCreate(savedInstanceState)
        setContentView(GalleryLayouts.activitySelect)
        // On recreation the fragment manager restores the fragment itself, so it is added only
        // once.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(GalleryIds.fragment_container, if (intent.hasExtra("key-select-video-times"))
                    SelectMediaFragment.newInstance(intent.extras) else SelectFragment.newInstance(intent.extras))
                .commit()
        }
    }
}
