/*
 * Wraps fragment transactions so callers supply only the operations, while animations and the
 * commit are handled here. Also runs an action on each of the manager's current fragments.
 */
package com.fenvaro.photos.gallery.simple.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.fenvaro.photos.gallery.simple.GalleryAttrs

internal fun FragmentManager.addFragment(
    animation: Boolean = true,
    action: FragmentTransaction.() -> Unit
) {
    beginTransaction().apply {
        // Animations are reset to none first, so that when animation is false the transaction runs
        // without them; when it is true, the gallery attribute animations replace them.
        setCustomAnimations(0, 0, 0, 0)
        if (animation) {
            setCustomAnimations(
                GalleryAttrs.enterAnim,
                GalleryAttrs.exitAnim,
                GalleryAttrs.popEnterAnim,
                GalleryAttrs.popExitAnim
            )
        }
        action()
        commit()
    }
}

internal fun FragmentManager.forEachFragment(action: (Fragment) -> Unit) {
    fragments.forEach {
        action.invoke(it)
    }
}
