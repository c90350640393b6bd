/*
 * Shows one album's media in a grid, loaded through the activity-scoped GalleryViewModel. The
 * album path, media type and source type come from the fragment arguments, which are read in
 * onCreate. The albumData LiveData feeds updateMediaList, which fills the adapter and may set the
 * toolbar title. Tapping an item opens CutoutDetailActivity with a shared-element transition.
 * Select mode shows top and bottom bars for select-all, share and delete. A delete either goes
 * through deleteMedia with request code 2, whose OK result then updates the view model, or goes
 * straight to the view model; both paths end in loadListener resetting the selection.
 */
package com.fenvaro.photos.gallery.simple.ui.children

import adapters.BaseMediaAdapter
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.fenvaro.photos.gallery.data.GalleryTaskListener
import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import com.fenvaro.photos.gallery.simple.ext.deleteMedia
import com.fenvaro.photos.gallery.simple.ext.shareMultiple
import com.fenvaro.photos.gallery.simple.GalleryStrings
import com.fenvaro.photos.gallery.simple.ui.showDeleteDialog
import com.fenvaro.photos.gallery.simple.ui.detail.cutout.CutoutDetailActivity
import com.fenvaro.photos.gallery.simple.ui.media.BaseMediaFragment
import com.fenvaro.photos.gallery.simple.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.simple.widget.CutoutSelectBottomControlBar
import com.fenvaro.photos.gallery.simple.widget.SelectTopView
import listener.BottomControlCallback
import listener.SelectCallback
import storage.StorageHelper

/**
 * 人像抠图实现的相册详情界面
 */
class CutoutAlbumChildrenFragment : BaseMediaFragment() {

    companion object {
        fun newInstance(bundle: Bundle) = CutoutAlbumChildrenFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Scoped to the host activity, so the instance and its loaded album outlive this fragment's
     * view.
     */
    private val galleryViewModel: GalleryViewModel by activityViewModels()

    private lateinit var mToolbar: Toolbar
    private lateinit var mSelectTopView: SelectTopView
    private lateinit var mSelectBottomView: CutoutSelectBottomControlBar

    private var payPath: String? = null
    private var fileSourceType = 0
    /**
     * Stays 1 only when there is no arguments bundle at all; if the bundle lacks
     * "args-media-type", getInt yields 0.
     */
    private var mediaType = 1
    private var payTitle: String? = null
    /**
     * Both flags are always set together in postSelectionModeEvent.
     */
    private var selectMode = false
    private var selectBarVisible = false

    private val mediaObserver = Observer<List<BaseItem>> {
        updateMediaList(it)
    }

    private fun updateMediaList(list: List<BaseItem>) {
        setNoPhotosVisible(list.isEmpty())
        adapter.setItems(list)
        // An explicit album title wins. Otherwise the first item is cast to MediaItem and its
        // bucket name becomes the title.
        if (null == payTitle && list.isNotEmpty()) mToolbar.title = (list[0] as MediaItem).getBucketDisplayName()
    }

    override fun getLayoutId() = GalleryLayouts.fragment_cutout_children

    override fun createAdapter() = BaseMediaAdapter(
        layoutInflater, diffListener, itemEventListener
    )

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        mToolbar = view.findViewById(GalleryIds.children_toolbar)
        mSelectTopView = view.findViewById(GalleryIds.select_top_bar)
        mSelectBottomView = view.findViewById(GalleryIds.select_bottom_bar)
        mToolbar.setNavigationOnClickListener(this::onBackClicked)
        // This may be null here, in which case updateMediaList fills in the title once items
        // arrive.
        mToolbar.title = payTitle
        mSelectTopView.setup()
        mSelectTopView.setSelectCallback(selectTopListener)
        mSelectBottomView.setMCallback(bottomBarListener)
    }

    override fun initViews() {
        // observeForever is not tied to the view lifecycle, so releaseResources must remove this
        // same observer instance.
        getViewModel().albumData.observeForever(mediaObserver)
    }

    override fun releaseResources() {
        getViewModel().albumData.removeObserver(mediaObserver)
    }

    private fun onBackClicked(view: View) {
        activity?.finish()
    }

    override fun isSelectMode() = selectMode

    override fun postSelectionModeEvent(selected: Boolean) {
        super.postSelectionModeEvent(selected)
        selectMode = selected
        selectBarVisible = selected
        val visibility = if (selected) View.VISIBLE else View.GONE
        mSelectTopView.visibility = visibility
        mSelectBottomView.visibility = visibility
    }

    /**
     * Drag selection is offered only while the select bars are shown.
     */
    override fun supportsGestureSelect() = selectBarVisible

    override fun onItemTap(view: View, position: Int) {
        activity?.let { val item = adapter.getItem(position)
            if (item is MediaItem) {
                val intent = Intent(it, CutoutDetailActivity::class.java)
                saveItemPosition(position)
                saveSelectionData(item)
                val tag = CutoutAlbumChildrenFragment::class.simpleName
                // The fragment's own arguments bundle is extended and reused, so the album keys
                // also travel to the detail screen.
                val args = arguments ?: Bundle()
                args.putParcelable("args-items", item)
                args.putString("args-from-fragment", tag)
                args.putInt("args-max-select-count",getMaxSelectCount())
                intent.putExtras(args)
                // The transition name is the item id as a string, and the detail screen has to use
                // the same name for the shared element to match.
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    it, androidx.core.util.Pair.create(
                        view, item.getId().toString()
                    )
                )
                startActivityForResult(intent, 1, options.toBundle())
            }
        }
    }

    override fun reloadContent() {
        // Does nothing until onCreate has read an album path.
        payPath?.let { getViewModel().loadAlbum(it, mediaType, fileSourceType) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2 comes from loadMedia's deleteMedia call. An OK result under scoped
        // storage then updates the selected items in the view model.
        if (Activity.RESULT_OK == resultCode && requestCode == 2 && StorageHelper.isScopedStorage()) {
            galleryViewModel.updateMediaItems(selectedItems, loadListener)
        }
    }

    override fun notifySelectionChanged() {
        super.notifySelectionChanged()
        mSelectTopView.setSelectCount(getSelectedCount())
        mSelectTopView.setAllSelected(isAllSelected())
        mSelectBottomView.updateSelectCount(getSelectedCount())
    }

    private fun loadMedia() {
        // For example, source type 0 on scoped storage goes through deleteMedia, while source type
        // 1, or any type on legacy storage, calls updateMediaItems directly.
        if (fileSourceType == 0 && StorageHelper.isScopedStorage()) {
            deleteMedia(selectedItems, 2)
        } else {
            galleryViewModel.updateMediaItems(selectedItems, loadListener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are read before super.onCreate so that the fields already hold their values
        // while the base class sets up.
        arguments?.run {
            payPath = getString("key-album-path")
            fileSourceType = getInt("key-file-source-type", 0)
            mediaType = getInt("args-media-type")
            payTitle = getString("key-album-title")
        }
        super.onCreate(savedInstanceState)
    }

    private val selectTopListener = object : SelectCallback {

        override fun onSelectAll() {
            selectAll()
        }

        override fun onCancel() {
            // Cancel also refreshes the list, whereas deselect-all only clears the selection.
            clearSelectionAndRefresh()
        }

        override fun onDeselectAll() {
            clearSelection()
        }
    }

    private val bottomBarListener = object : BottomControlCallback {
        override fun onDelete() {
            context?.let {
                // Deletion starts only from the dialog's callback, so dismissing the dialog leaves
                // the selection untouched.
                showDeleteDialog(it, false) {
                    loadMedia()
                }
            }
        }

        override fun onShare() {
            val uris = ArrayList<Uri>()
            context?.let { c ->
                selectedItems.forEach {
                    // Items whose content URI is null are left out of the share.
                    it.getContentUri(c)?.let { uri ->
                        uris.add(uri)
                    }
                }
            }
            shareMultiple(uris, "image/*")
        }
    }

    private val loadListener = object : GalleryTaskListener {
        // Resetting the selection here closes select mode and reloads the album after the update.
        override fun onComplete() {
            clearSelectionAndRefresh()
        }

        override fun onError(code: Int) {
            // The selection is also reset when the update fails, and the user is told.
            clearSelectionAndRefresh()
            context?.let { Toast.makeText(it, GalleryStrings.toast_failed, Toast.LENGTH_SHORT).show() }
        }

        // Progress is ignored; only completion and error change the UI.
        override fun onProgress(progress: Int) {}
    }

    private fun getViewModel() = galleryViewModel

}
