package com.fenvaro.lib.photos.editor.view

import app.editor2.LabeledImageAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import editor.callback.EditorHost
import editor.callback.StickerListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import editor.EditTask
import app.editor.EditorIdRes
import app.editor.EditorLayoutRes
import app.editor.ThirdIdBlock
import model.LabeledItem

/**
 * Fragment for displaying the sticker source options.
 *
 * Lifecycle:
 * - Inflates the sticker selection layout.
 * - Sets up the sticker RecyclerView with available sticker options.
 * - Delegates sticker-related events to the hosting activity via [EditorHost].
 */
class StickerFragment : Fragment(),
    LabeledImageAdapter.LabeledItemClickListener {

    private lateinit var stickerRecycler: RecyclerView
    private var stickerAdapter: LabeledImageAdapter? = null
    private var stickerListener: StickerListener? = null
    private var stickerActivityListener: EditorHost? = null
    /**
     * This list is passed to the adapter directly.
     */
    private var stickerItems: MutableList<LabeledItem> = ArrayList()

    /****************************************************
     * Constants and Initial UI Data
     ****************************************************/
    @Retention(AnnotationRetention.RUNTIME)
    annotation class StickerType {
        /**
         * Available sticker types.
         * Used as indices in the sticker RecyclerView.
         */
        companion object {
            /**
             * The private setters keep these ids fixed from outside. They equal the list positions
             * 0 to 2, so onItemClick matches whether it receives an id or a position.
             */
            var first_type = 0
                private set
            var second_type = 1
                private set
            var third_type = 2
                private set
        }
    }

    // Sticker icon drawables for initial UI
    private val stickerIconIds = intArrayOf(
        ThirdIdBlock.sticker_first_type,
        ThirdIdBlock.sticker_second_type,
        ThirdIdBlock.sticker_third_type
    )

    // Sticker labels (as string resources) for initial UI
    private val stickerLabelIds = intArrayOf(
        EditTask.sticker_first_type,
        EditTask.sticker_second_type,
        EditTask.sticker_third_type
    )

    // Corresponding index values for each sticker type
    private val stickerIndexes = intArrayOf(
        StickerType.first_type,
        StickerType.second_type,
        StickerType.third_type
    )

    // Default selected sticker type
    private var selectedStickerType = StickerType.first_type

    /**
     * Set up available sticker options for the RecyclerView.
     * Each sticker item includes index, icon, and label.
     */

    private fun setupStickerList() {
        // The three arrays are read by the same index and must keep equal length.
        stickerItems.clear()
        for (i in stickerIconIds.indices) {
            stickerItems.add(
                LabeledItem(
                    stickerIndexes[i],
                    stickerIconIds[i], stickerLabelIds[i]
                )
            )
        }

        // Image loader without transformations
        val glide = Glide.with(this).asDrawable()
            .apply(RequestOptions.noTransformation())

        // Horizontal RecyclerView layout
        val layoutManager = LinearLayoutManager(
            requireActivity(), RecyclerView.HORIZONTAL, false
        )
        stickerRecycler.layoutManager = layoutManager

        stickerAdapter = LabeledImageAdapter(requireContext(), glide, stickerItems).apply {
            stickerRecycler.adapter = this
            setListener(this@StickerFragment)
        }
    }

    /**
     * Handle sticker option selection based on [StickerType].
     * Notifies the sticker listener for the selected type.
     */
    override fun onItemClick(i: Int) {
        // Any value other than the three types is ignored.
        if (i == StickerType.first_type) {
            stickerListener?.onFirstTypeClick()
        } else if (i == StickerType.second_type) {
            stickerListener?.onSecondTypeClick()
        } else if (i == StickerType.third_type) {
            stickerListener?.onThirdTypeClick()
        }
    }

    /****************************************************
     * Lifecycle Methods
     ****************************************************/
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val activity = activity
        // A host that does not implement EditorHost leaves stickerListener null, so taps do
        // nothing.
        if (activity is EditorHost) {
            stickerActivityListener = activity
        }
        stickerActivityListener?.let {
            stickerListener = it.getStickerListener()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        return inflater.inflate(EditorLayoutRes.multiple_sticker, container, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // stickerRecycler is lateinit and must be bound before setupStickerList uses it.
        bindViews(view)
        setupStickerList()
    }

    /**
     * Binds sticker selection UI elements.
     */
    private fun bindViews(view: View) {
        stickerRecycler = view.findViewById(EditorIdRes.multiple_sticker_recycler)
    }
}
