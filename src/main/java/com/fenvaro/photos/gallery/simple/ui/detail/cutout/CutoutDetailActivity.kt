/*
 * Shows a cutout detail screen through BaseDetailActivity's hooks. The hooks supply a day or night
 * style and a CutoutDetailFragment built from the launch extras. Activity results are passed on to
 * that fragment.
 */
package com.fenvaro.photos.gallery.simple.ui.detail.cutout

import android.content.Intent
import android.os.Bundle
import com.fenvaro.photos.gallery.simple.GalleryStyles
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailActivity
import com.fenvaro.photos.gallery.simple.ui.detail.DetailFragment

class CutoutDetailActivity : BaseDetailActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mDetailFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation, because the fragment manager restores it
        // after recreation and adding it again would duplicate it.
        if (savedInstanceState == null) {
            addDetailFragment()
        }
    }

    override fun applyTheme(isNightMode: Boolean) {
        setTheme(
            if (isNightMode)
                GalleryStyles.cutoutDetailDark
            else
                GalleryStyles.cutoutDetailLight
        )
    }

    override fun createDetailFragment(extras: Bundle?): DetailFragment {
        // The extras passed in go to newInstance, so the fragment is configured from them.
        return CutoutDetailFragment.newInstance(extras)
    }
}
