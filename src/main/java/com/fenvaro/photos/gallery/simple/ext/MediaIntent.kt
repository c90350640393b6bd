/*
 * Turns gallery actions on fragments into platform requests: delete and write consent, editing,
 * sharing, attaching, printing and photo capture, along with fullscreen, theme and orientation
 * helpers. Editing, capture and activity notifications go through the callback in
 * CallbackProxyHolder and do nothing when no proxy is set. Delete and write turn ads off first,
 * and their results come back to the fragment's onActivityResult under the given request code.
 */
package com.fenvaro.photos.gallery.simple.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.print.PrintHelper
import callback.CallbackProxyHolder
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.GalleryStyles
import com.fenvaro.camera17.R
import com.fenvaro.promotion.ads.helper.AdsHelper
import java.io.File
import java.lang.ref.WeakReference
import tracking.EventTracker
import util.AttachHelper
import utils.ThemeHelper

/**
 * Keeps the list order and builds a new ArrayList, the collection type that the MediaStore request
 * builders accept.
 */
internal fun getUriList(mediaList: List<MediaItem>) = mediaList.mapTo(ArrayList()) { it.getContentUri() }

internal fun Fragment.deleteMedia(mediaList: List<MediaItem>, requestCode: Int) {
    // Ads are turned off even when the list is empty. An empty list or a detached fragment starts
    // nothing; otherwise the system shows its delete confirmation.
    setAdsShown(false)
    getUriList(mediaList)
        .takeIf { it.isNotEmpty() }
        ?.run { activity?.let { MediaStore.createDeleteRequest(it.contentResolver, this) } }
        ?.let { startIntentSenderForResult(it.intentSender, requestCode, null, 0, 0, 0, null) }
}

internal fun Fragment.editMedia(mediaItem: MediaItem, requestCode: Int = -1) {
    // Needs an attached activity and a proxy. Videos go to openInEditor with their path, images go
    // to onImageEdit, and any other MediaItem type is ignored.
    activity?.let { fragmentActivity ->
        CallbackProxyHolder.getProxy()?.let { proxy ->
            val callback = proxy.cGalleryCallback
            val uri = mediaItem.getEditUri(fragmentActivity)
            if (mediaItem is VideoItem) {
                callback.openInEditor(
                    fragmentActivity,
                    uri,
                    mediaItem.getPath(),
                    mediaItem.getMimeType(),
                    requestCode
                )
            } else if (mediaItem is ImageItem) {
                callback.onImageEdit(
                    fragmentActivity,
                    uri,
                    mediaItem.getMimeType(),
                    requestCode
                )
            }
        }
    }
}

internal fun Fragment.setAdsShown(shown: Boolean) {
    activity?.let {
        AdsHelper.getInstance(it.application).setAdsEnabled(shown)
    }
}

// 设置是否窗口全屏 fullscreen 是否全屏
@Suppress("DEPRECATION")
internal fun Fragment.setFullscreen(fullscreen: Boolean) {
    // Only the three flags are set or cleared, and the other flags are kept. For example, flags 0
    // with fullscreen true gains FULLSCREEN, HIDE_NAVIGATION and IMMERSIVE; false masks those same
    // bits out.
    activity?.window?.let {
        it.decorView.run {
            var flags = systemUiVisibility
            flags =
                if (fullscreen) flags or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
                else flags and View.SYSTEM_UI_FLAG_FULLSCREEN.inv() and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv() and View.SYSTEM_UI_FLAG_IMMERSIVE.inv()
            systemUiVisibility = flags
        }
    }
}

/**
 * The theme follows ThemeHelper's current dark-mode answer, so views inflated through this context
 * pick up the matching gallery styles.
 */
internal fun createThemedContext(context: Context) =
    ContextThemeWrapper(
        context,
        if (ThemeHelper.getInstance(context).isDarkMode()) GalleryStyles.darkTheme
        else GalleryStyles.lightTheme
    )

internal fun isLandscape(context: Context) =
    context.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE

internal fun Fragment.writeMedia(mediaList: List<MediaItem>, requestCode: Int) {
    // Takes the same path as deleteMedia, but asks the user to grant write access to the listed
    // items.
    setAdsShown(false)
    getUriList(mediaList)
        .takeIf { it.isNotEmpty() }
        ?.run { activity?.let { MediaStore.createWriteRequest(it.contentResolver, this) } }
        ?.let { startIntentSenderForResult(it.intentSender, requestCode, null, 0, 0, 0, null) }
}


/**
 * The activity is passed as a WeakReference, so the callback does not have to hold it strongly.
 */
internal fun notifyActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    CallbackProxyHolder.getProxy()?.let {
        it.cGalleryCallback.onActivityCreated(
            WeakReference(activity),
            savedInstanceState
        )
    }
}

internal fun notifyActivityDestroyed(activity: Activity, savedInstanceState: Bundle?) {
    CallbackProxyHolder.getProxy()?.let {
        it.cGalleryCallback.onActivityDestroyed(
            WeakReference(activity),
            savedInstanceState
        )
    }
}

internal fun Fragment.hideAds() {
    activity?.let {
        AdsHelper.getInstance(it.application).hideAds()
    }
}


// 拍照返回文件路径
internal fun Fragment.takePhoto() =
    if (context != null)
        /**
         * Returns null without a context or a proxy; otherwise returns the target path paired with
         * the URI from takePhotoUri.
         */
        CallbackProxyHolder.getProxy()?.let { proxy ->
            val callback = proxy.cGalleryCallback
            hideAds()
            // Uses DCIM/Camera, falls back to Pictures/Camera, then falls back to the storage root
            // whenever a lookup gives null.
            val file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .let {
                    if (it != null) "${it.path + File.separator}Camera"
                    else Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        .let {
                            if (it != null) "${it.path + File.separator}Camera"
                            else Environment.getExternalStorageDirectory().path
                        }
                }
                .let {
                    val dir = File(it)
                    // mkdir creates only the last directory level. The file is only named here,
                    // after the current time, so a time of 1234 ms gives 1234.jpg.
                    if (!dir.exists()) {
                        dir.mkdir()
                    }
                    File(dir, "${System.currentTimeMillis()}.jpg")
                }
            val uri = callback.takePhotoUri(this, context!!, file.path, 22)
            Pair(file.path, uri)
        }
    else null

internal fun printMedia(activity: Activity, mediaItem: MediaItem) {
    val photoPrinter = PrintHelper(activity)
    // 设置打印图片缩放模式
    photoPrinter.scaleMode = PrintHelper.SCALE_MODE_FIT
    // The item title names the print job, with the generic print string used when the title is
    // null; SCALE_MODE_FIT keeps the whole image on the page.
    val title = mediaItem.getTitle() ?: activity.getString(R.string.fenvaro_print)
    photoPrinter.printBitmap(title, mediaItem.getContentUri())
}

// 附加多媒体文件到其他应用使用
internal fun Fragment.attachMedia(mediaItem: MediaItem) {
    // When the build display string contains this marker, a file path goes to AttachHelper
    // instead: the primary path comes first, then the secondary path, then getPath.
    if (Build.DISPLAY.contains("Flyme")) {
        val path = if (mediaItem.usePrimaryPath()) mediaItem.getPrimaryPath()
        else if (mediaItem.useSecondaryPath()) mediaItem.getSecondaryPath()
        else mediaItem.getPath()
        AttachHelper.attach(this, path, -1, false)
        return
    }
    val intent = Intent(Intent.ACTION_ATTACH_DATA)
    intent.setDataAndType(mediaItem.getDataUri(), mediaItem.getMimeType())
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(intent, getString(R.string.attach_chooser_title)))
}

// 分享多个媒体文件
internal fun Fragment.shareMultiple(uris: ArrayList<Uri>, mimeType: String) {
    context?.let { context ->
        EventTracker.logEvent(context, "share")
        // The share event is already logged even if nothing is sent. Lists of 0 or more than 500
        // URIs are dropped silently. Three URIs become ACTION_SEND_MULTIPLE; one URI uses
        // ACTION_SEND.
        if (uris.size in 1..500) {
            val intent = if (uris.size > 1) {
                Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                }
            } else {
                Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_STREAM, uris[0])
                }
            }
            intent.type = mimeType
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_chooser_title)))
        }
    }
}

// 分享媒体文件
internal fun Fragment.shareUri(uri: Uri?, type: String?) {
    context?.let { context ->
        Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM, uri)
            this.type = type
            context.startActivity(Intent.createChooser(this, context.getString(R.string.share_chooser_title)))
        }
    }
}
