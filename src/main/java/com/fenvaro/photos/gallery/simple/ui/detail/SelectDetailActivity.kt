/*
 * Shows a media detail screen for picking items that always uses the dark theme. The selection cap
 * comes from the intent and defaults to 9. It adds the fragment only on a fresh start, because the
 * base class reuses the restored one. It also keeps a selection store key across recreation and
 * applies the orientation from that key.
 */
package com.fenvaro.photos.gallery.simple.ui.detail

import android.os.Bundle
import com.fenvaro.photos.gallery.simple.GalleryStyles
import com.fenvaro.photos.gallery.simple.ext.setImmersiveMode
import store.SelectionStore

class SelectDetailActivity : BaseDetailActivity() {
    override fun applyTheme(isDark: Boolean) {
        setTheme(
            if (isDark) {
                GalleryStyles.detailThemeDark
            } else {
                GalleryStyles.detailThemeLight
            }
        )
    }

    override fun isDarkMode(): Boolean = true

    override fun createDetailFragment(extras: Bundle?): DetailFragment {
        // Falls back to 9 whether the extras are null or lack the key.
        val maxSelectCount = extras?.getInt("args-max-select-count", 9) ?: 9
        return DetailFragment2.newInstance(maxSelectCount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            addDetailFragment()
        }
        setImmersiveMode(isDarkMode())
        // A fresh start stores a new key; a restored activity reuses the stored one.
        val key = if (savedInstanceState == null) {
            SelectionStore.SelectionStoreKey.store(this).newKey().also {
                SelectionStore.SelectionStoreKey.store(this).key = it
            }
        } else {
            SelectionStore.SelectionStoreKey.store(this).key
        }
        applyOrientation(key)
    }
}
