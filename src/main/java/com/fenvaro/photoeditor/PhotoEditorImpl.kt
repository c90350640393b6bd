/*
 * Sets up the photo-editing libraries and launches an editor for one image or a collage of
 * several. initPhotoEditorModule initialises the module manager, cutout SDK, a processor and the
 * editor styles, and installs a gallery image picker. Each launcher runs that setup first while
 * isInitModule is still false. Both launchers build the same editor request with fixed package,
 * action and caller values. They differ only in whether one image or a list is set, and in the
 * mode.
 */
package com.fenvaro.photoeditor

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import com.fenvaro.lib.photos.editor.EditorStyles
import mb.CutoutSdk
import q5.Processor
import s8.ModuleManager
import editor.PhotoEditorModule
import picker.StickerManager

class PhotoEditorImpl : PhotoEditorModule {
    private var isInitModule = false
    override fun initPhotoEditorModule(context: Context) {
        Log.e("PhotoEditorImpl", "PhotoEditorImpl.kt--initPhotoEditorModule: $isInitModule")
        // The flag is set before the setup steps run. This method never checks it, so a direct
        // second call repeats every step; only the launchers skip setup once the flag is set.
        isInitModule = true
        ModuleManager.getInstance().init(context, "cutoutimage-procs")
        CutoutSdk.init(context)
        Processor.create(context, false).start()
        EditorStyles.init(context)
        // The shop screens hand downloaded items over to this picker.
        StickerManager.getPickerManager().imagePicker = GalleryImagePicker(context, this)
    }

    override fun onImageEdit(activity: Activity?, uri: Uri?, collageType: String?, code: Int) {
        Log.e("PhotoEditorImpl", "PhotoEditorImpl.kt--onImageEdit: $isInitModule")
        activity?.let {
            // Setup uses the application context so the libraries do not hold on to the activity.
            if (!isInitModule) {
                initPhotoEditorModule(it.applicationContext)
            }
            it.let { act ->
                val builder = EditorStyles.Builder(act)
                builder.setImage(uri)
                builder.setEditorPackage("collage.photocollage.editor.collagemaker")
                builder.setAction("com.fenvaro.photocollage.action.photo_collage")
                builder.setCallerPackage("hd.camera.photo.gallery.editor")
                // "single" mode edits the one uri; a null activity makes the whole call do
                // nothing.
                builder.setMode("single")
                builder.setFeature("collageSplicing")
                builder.build().start()
            }
        }
    }

    /**
     * This is the multi-image counterpart of onImageEdit: same setup and request, but it passes
     * the list and uses "collage" mode.
     */
    fun go2Collage(activity: Activity?, images: ArrayList<Uri>?) {
        Log.e("PhotoEditorImpl", "PhotoEditorImpl.kt--go2Collage: $isInitModule")
        activity?.let {
            if (!isInitModule) {
                initPhotoEditorModule(it.applicationContext)
            }
            it.let { act ->
                val builder = EditorStyles.Builder(act)
                builder.setImageList(images)
                builder.setEditorPackage("collage.photocollage.editor.collagemaker")
                builder.setAction("com.fenvaro.photocollage.action.photo_collage")
                builder.setCallerPackage("hd.camera.photo.gallery.editor")
                builder.setMode("collage")
                builder.setFeature("collageSplicing")
                builder.build().start()
            }
        }
    }
}
