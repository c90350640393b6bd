package gallery

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * What the gallery asks of its host app: edit an item, and the optional hooks for picking,
 * taking a photo and the gallery's activity lifecycle.
 */
interface ImageEditorHost {
    fun openInEditor(activity: Activity, uri: Uri, path: String, mimeType: String, editorMode: Int)

    fun onImageEdit(activity: Activity, uri: Uri, mimeType: String, editorMode: Int)

    fun onImagesSelected(activity: Activity?, uris: ArrayList<Uri>, paths: ArrayList<String>, mimeTypes: ArrayList<String>, extras: Bundle?) {}

    /** The Uri the camera should write a new photo at [path] to; null when the host takes none. */
    fun takePhotoUri(fragment: Fragment, context: Context, path: String, requestCode: Int): Uri? = null

    fun onActivityCreated(activity: WeakReference<Activity>, savedInstanceState: Bundle?) {}

    fun onActivityDestroyed(activity: WeakReference<Activity>, savedInstanceState: Bundle?) {}
}
