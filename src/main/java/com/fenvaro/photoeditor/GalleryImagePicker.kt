package com.fenvaro.photoeditor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.fenvaro.camera17.activity.LaunchActivity
import com.fenvaro.photos.gallery.simple.SimpleGallery
import picker.ImagePicker

/**
 * The shop's image picker: the gallery's picker chooses the photos, and the photo editor opens on
 * them. Registered with the PickerManager when the editor module initialises.
 */
class GalleryImagePicker(context: Context, private val editor: PhotoEditorImpl) : ImagePicker {
    /** The app's own icon, for the shop's "update the app" dialog. */
    private val iconResId = context.applicationInfo.icon.takeIf { it != 0 } ?: -1

    override fun getIconResId(): Int = iconResId

    override fun start(context: Context) {
        context.startActivity(Intent(context, LaunchActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun openPicker(activity: Activity, fragment: Fragment?, requestCode: Int, count: Int) {
        // Photos only; the picked ones come back to the fragment (or the activity) under requestCode.
        if (fragment == null || !SimpleGallery.startSelectFromFragment(fragment, requestCode, 1, 1, count, false, true)) {
            SimpleGallery.startSelectForResult(activity, requestCode, 1, 1, count, false, true)
        }
    }

    override fun handlePickResult(activity: Activity, data: Intent, groupName: String?) {
        pickedUris(data).firstOrNull()?.let { editor.onImageEdit(activity, it, "image/*", 0) }
    }

    /** "Use" on a downloaded item: pick as many photos as its layout holds, back to the shop's screen. */
    override fun launch(activity: Activity, itemType: String?, layoutType: Int, itemIndex: Int) {
        openPicker(activity, null, itemIndex, layoutType.coerceAtLeast(1))
    }

    override fun handleResult(
        activity: Activity, position: Int, requestCode: Int, data: Intent,
        collageType: String?, styleName: String?, localPath: String?
    ) {
        val uris = pickedUris(data)
        if (uris.isNotEmpty()) editor.go2Collage(activity, uris)
    }

    private fun pickedUris(data: Intent): ArrayList<Uri> =
        data.getParcelableArrayListExtra("key-select-uris", Uri::class.java) ?: ArrayList()
}
