/*
 * Shows one cutout media item on a detail screen with a toolbar, a title and subtitle, and a
 * bottom control bar, building on DetailFragment's currentItem and handleItem. Taps on the bottom
 * bar and on its overflow PopupMenu become MediaViewModel calls or helper extensions for share,
 * edit, print, attach, export, rename and delete. On scoped storage, delete and rename first
 * request permission and then resume in onActivityResult under request codes 2 and 3. Because of
 * that, the rename target name and path are kept in fields between the two steps. The file source
 * type is read from the arguments and picks the overflow menu and whether deletion asks for
 * permission.
 */
package com.fenvaro.photos.gallery.simple.ui.detail.cutout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import com.fenvaro.photos.gallery.data.DetailListener
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import com.fenvaro.photos.gallery.simple.GalleryMenus
import com.fenvaro.photos.gallery.simple.GalleryStrings
import com.fenvaro.photos.gallery.simple.ext.attachMedia
import com.fenvaro.photos.gallery.simple.ext.createThemedContext
import com.fenvaro.photos.gallery.simple.ext.deleteMedia
import com.fenvaro.photos.gallery.simple.ext.editMedia
import com.fenvaro.photos.gallery.simple.ext.printMedia
import com.fenvaro.photos.gallery.simple.ext.shareUri
import com.fenvaro.photos.gallery.simple.ext.writeMedia
import com.fenvaro.photos.gallery.simple.ui.showDeleteDialog
import com.fenvaro.photos.gallery.simple.ui.showRenameDialog
import com.fenvaro.photos.gallery.simple.ui.detail.DetailFragment
import com.fenvaro.photos.gallery.simple.viewmodel.MediaViewModel
import com.fenvaro.photos.gallery.simple.widget.DetailBottomControlBar
import dialog.MediaInfoDialog
import ef.GiftHelper
import hf.AdHelper
import hf.DeviceHelper
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import storage.StorageHelper
import t6.ControlBarCallback
import t6.RenameCallback
import utils.TimeFormatter

class CutoutDetailFragment : DetailFragment() {

    companion object {
        /**
         * The bundle becomes the fragment's arguments. When the bundle is non-null, onCreate reads
         * fileSourceType again from "key-file-source-type", so the parameter given here only holds
         * when the bundle is null.
         */
        fun newInstance(bundle: Bundle?, fileSourceType: Int = 0): CutoutDetailFragment {
            return CutoutDetailFragment().also {
                it.arguments = bundle
                it.fileSourceType = fileSourceType
            }
        }
    }

    private lateinit var mToolbar: Toolbar
    private lateinit var mTitle: TextView
    private lateinit var mSubTitle: TextView
    private lateinit var mBottomControlBar: DetailBottomControlBar
    /**
     * renameItem sets these just before the scoped-storage write request, and onActivityResult
     * reads them back for request code 3. Being lateinit, they must be assigned before that result
     * arrives.
     */
    private lateinit var mNewItemName: String
    private lateinit var mNewItemPath: String

    /**
     * A value of 0 selects the standard menu and permission-based deletion on scoped storage. Any
     * other value selects the source menu and deletes through the view model directly.
     */
    private var fileSourceType: Int = 0

    private val viewModel: MediaViewModel by activityViewModels()

    /**
     * Toasts are posted through this handler so they show on the main thread, whichever thread
     * calls resultListener.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val itemUpdateListener = object : RenameCallback {
        override fun onRenamed(newMediaItem: MediaItem) {
            // The new path and name are copied only when the current item still has the same
            // mediaId. A rename that completes after the displayed item changed therefore leaves
            // the newly shown item untouched.
            currentItem()?.apply {
                if (mediaId == newMediaItem.mediaId) {
                    path = newMediaItem.path
                    displayName = newMediaItem.displayName
                }
            }
        }
    }

    private val bottomBarCallback = object : ControlBarCallback {
        override fun onMoreClick(view: View) {
            activity?.let {
                val popupMenu = PopupMenu(createThemedContext(it), view)
                // For example, a fileSourceType of 1 inflates menu_cutout_detail_source, while 0
                // inflates menu_cutout_detail.
                if (fileSourceType != 0) {
                    popupMenu.inflate(GalleryMenus.menu_cutout_detail_source)
                } else {
                    popupMenu.inflate(GalleryMenus.menu_cutout_detail)
                }
                popupMenu.setOnMenuItemClickListener(menuItemClickListener)
                popupMenu.show()
            }
        }

        override fun onDeleteClick() {
            context?.let {
                // The callback's argument is ignored, and deleteCurrentItem acts on whichever item
                // is current when the callback fires.
                showDeleteDialog(it, false) { _ ->
                    deleteCurrentItem()
                }
            }
        }

        override fun onEditClick() {
            currentItem()?.let {
                // The editor code comes from the "key-editor_code" argument and falls back to -1
                // when either the key or the whole bundle is missing.
                editMedia(it, arguments?.getInt("key-editor_code", -1) ?: -1)
            }
        }

        override fun onShareClick() {
            context?.let { ctx ->
                currentItem()?.let {
                    shareUri(it.getContentUri(ctx), it.mimeType)
                }
            }
        }
    }

    private val menuItemClickListener = PopupMenu.OnMenuItemClickListener {
        onMenuItemClick(it)
    }

    private val resultListener = object : DetailListener {
        override fun showSuccessToast() {
            mainHandler.post {
                context?.let { Toast.makeText(it, GalleryStrings.toast_success, Toast.LENGTH_SHORT).show() }
            }
        }

        override fun showFailureToast() {
            mainHandler.post {
                context?.let { Toast.makeText(it, GalleryStrings.toast_failed, Toast.LENGTH_SHORT).show() }
            }
        }
    }

    private fun onNavigationClick(view: View) {
        activity?.onBackPressed()
    }

    private fun renameItem(item: MediaItem, newTitle: String, newPath: String) {
        val items = listOf(item)
        // Without scoped storage the rename goes straight to the view model. With it, the target
        // name and path are stored first so onActivityResult can finish the rename.
        if (StorageHelper.isScopedStorage()) {
            mNewItemName = newTitle
            mNewItemPath = newPath
            // Request code 3: write permission for renaming, handled in onActivityResult
            writeMedia(items, 3)
        } else {
            viewModel.renameMediaItem(item, newTitle, newPath, itemUpdateListener)
        }
    }

    private fun deleteCurrentItem() {
        currentItem()?.let {
            val items = listOf(it)
            // A permission request is needed only for source type 0 on scoped storage. For
            // example, scoped storage with type 1 calls updateMediaItems at once.
            if (StorageHelper.isScopedStorage() && fileSourceType == 0) {
                // Request code 2: delete permission, handled in onActivityResult
                deleteMedia(items, 2)
            } else {
                viewModel.updateMediaItems(items)
            }
        }
    }

    /**
     * Returns false for every menu item and does nothing when there is no current item. Ids not
     * listed fall through the when without effect.
     */
    private fun onMenuItemClick(item: MenuItem?) : Boolean {
        currentItem()?.let { mediaItem ->
            when (item?.itemId) {
                GalleryIds.menu_attach -> {
                    attachMedia(mediaItem)
                }
                GalleryIds.menu_info -> {
                    MediaInfoDialog.newInstance(mediaItem)
                        .show(childFragmentManager, MediaInfoDialog::class.simpleName)
                }
                GalleryIds.menu_rename -> {
                    context?.let {
                        showRenameDialog(it, mediaItem){ newTitle, newPath ->
                            renameItem(mediaItem, newTitle, newPath)
                        }
                    }
                }
                GalleryIds.menu_print -> {
                    activity?.let {
                        printMedia(it, mediaItem)
                    }
                }
                GalleryIds.menu_export -> {
                    // This is null when the argument is absent and is passed to exportMediaItem as
                    // is. The outcome is reported through resultListener as a toast.
                    val savePath = arguments?.getString("key-save-path")
                    viewModel.exportMediaItem(mediaItem, savePath, resultListener)
                }
            }
        }
        return false
    }

    private fun updateTitleViews(item: MediaItem) {
        val name = item.title
        // When the title is null, the date formatted from timestamp becomes the title. The
        // subtitle always shows the time from that same timestamp.
        mTitle.text = name ?: TimeFormatter.formatDate(item.timestamp)
        mSubTitle.text = TimeFormatter.formatTime(item.timestamp)
    }

    fun isToolbarEnabled(): Boolean = true

    override fun getToolBar(): ViewGroup = mToolbar

    fun isBottomBarEnabled(): Boolean = true

    override fun getBottomControlBar(): ViewGroup = mBottomControlBar

    /**
     * In full-screen mode, both showControls and hideControls leave the bars as they are.
     */
    fun showControls() {
        if (!isFullScreen()) {
            mToolbar.visibility = View.VISIBLE
            mBottomControlBar.visibility = View.VISIBLE
        }
    }

    fun hideControls() {
        if (!isFullScreen()) {
            mToolbar.visibility = View.GONE
            mBottomControlBar.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int = GalleryLayouts.fragment_cutout_detail

    override fun setupViews(view: View) {
        mToolbar = view.findViewById(GalleryIds.simple_detail_toolbar)
        mToolbar.setNavigationOnClickListener { onNavigationClick(it) }
        // The gift menu is set up only when the device allows it and the user is not pro, and only
        // while the fragment is attached to an activity. Its visibility then follows
        // AdHelper.isGiftVisible.
        if (DeviceHelper.canShowGift(mToolbar.context) && !GiftHelper.isPro()) {
            activity?.let {
                val giftBoxItem = mToolbar.menu.findItem(GalleryIds.menu_gift)
                val giftView = giftBoxItem.actionView as GiftSwitchView
                giftView.bindLifecycle(lifecycle)
                GiftHelper.setupGiftMenu(it, giftBoxItem, giftView)
                giftBoxItem.isVisible = AdHelper.isGiftVisible()
            }
        }

        mTitle = view.findViewById(GalleryIds.tv_title)
        mSubTitle = view.findViewById(GalleryIds.tv_subtitle)
        mBottomControlBar = view.findViewById(GalleryIds.simple_detail_bottom_bar)
        // Bottom bar actions are routed to bottomBarCallback, which in turn uses currentItem for
        // each action.
        mBottomControlBar.setMCallback(bottomBarCallback)
    }

    override fun handleItem(item: MediaItem?) {
        item?.let {
            // Posting to mTitle runs the update through the view's message queue on the UI thread.
            // A null item leaves the title and subtitle unchanged.
            mTitle.post { updateTitleViews(it) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored. Both request codes act on the item that is
        // current when the result arrives.
        if (resultCode == Activity.RESULT_OK) {
            currentItem()?.let {
                if (requestCode == 2) {
                    // For code 2, the view model is updated only when storage is still scoped.
                    // Code 3 reuses the name and path saved by renameItem.
                    if (StorageHelper.isScopedStorage()) {
                        viewModel.updateMediaItems(listOf(it))
                    }
                } else if (requestCode == 3) {
                    viewModel.renameMediaItem(it, mNewItemName, mNewItemPath, itemUpdateListener)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is missing, which selects the standard menu and
            // deletion path described for fileSourceType.
            fileSourceType = it.getInt("key-file-source-type")
        }
    }

}
