/*
 * Hosts a CutoutAlbumChildrenFragment built from the launching intent's extras, and picks a dark
 * or light theme before inflating the layout. When a detail screen returns through a
 * shared-element transition, the activity posts the returned MediaItem and the sender tag on
 * EventBus. Activity results are forwarded to the fragment.
 */
package com.fenvaro.photos.gallery.simple.ui.children

import android.content.Intent
import android.os.Bundle
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import com.fenvaro.photos.gallery.simple.GalleryStyles
import com.fenvaro.photos.gallery.simple.base.BaseGalleryActivity
import com.fenvaro.photos.gallery.simple.ext.setImmersiveMode
import events.ActivityReenterEvent
import org.greenrobot.eventbus.EventBus
import utils.ThemeHelper

class CutoutAlbumChildrenActivity : BaseGalleryActivity() {

    private lateinit var mChildrenFragment: CutoutAlbumChildrenFragment

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            // The class loader is set first so that the MediaItem parcelable can be unmarshalled
            // from the extras.
            data.setExtrasClassLoader(MediaItem::class.java.classLoader)
            val item = data.getParcelableExtra<MediaItem>("key-result-shared")
            val sender = data.getStringExtra("args-from-fragment")
            // Nothing is posted when the result carries no item; a null sender string is passed on
            // unchanged.
            if (item != null) {
                EventBus.getDefault().post(ActivityReenterEvent(sender, item))
            }
        }
        super.onActivityReenter(resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        val dark = ThemeHelper.getInstance(this).isDarkMode()
        // The theme is set before setContentView so that the inflated views pick it up.
        setTheme(if (dark) GalleryStyles.theme_dark else GalleryStyles.theme_light)
        setContentView(GalleryLayouts.activity_cutout_children)
        setImmersiveMode(dark)
        // The whole extras bundle becomes the fragment's arguments, including the album path,
        // title and type keys.
        intent.extras?.let {
            mChildrenFragment = CutoutAlbumChildrenFragment.newInstance(it)
            supportFragmentManager.beginTransaction()
                .replace(GalleryIds.fragment_container, mChildrenFragment)
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded explicitly so that the fragment's own request codes, such as the
        // delete request, reach its handler.
        mChildrenFragment.onActivityResult(requestCode, resultCode, data)
    }
}
