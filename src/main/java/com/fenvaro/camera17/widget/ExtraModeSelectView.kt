/*
 * Shows a panel of capture-mode choices built from two layouts that are inflated off the UI
 * thread, one with a photo mode strip and one with a video mode strip plus two time-lapse option
 * rows. setData and the inflation callbacks can arrive in either order, so both store or check
 * state and only build the lists once both holders exist and data, callback and mode are known.
 * After that, exactly one panel is visible, chosen from the current mode. Tapping a strip item
 * updates the selection flags on the shared ExtraItem objects and reports the mode through
 * ModeSelectListener. The time-lapse rows read and write the two IconListPreference objects passed
 * in through setVideoPreference.
 */
package com.fenvaro.camera17.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.camera17.data.CameraMode
import com.fenvaro.camera17.data.CaptureModes
import com.fenvaro.camera17.data.CaptureModes.ExtraItem
import com.fenvaro.lib.cameracompat.preferences.IconListPreference
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup
import resources.R

/**
 * 模式选择面板
 */
class ExtraModeSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AsyncLayoutInflater.OnInflateFinishedListener {

    /**
     * Resolved on first use in init and always returns the constructor's context.
     */
    private val contextLazy by lazy { context }
    private val mContext get() = contextLazy

    // Holder
    private var photoHolder: PhotoHolder? = null
    /**
     * Both holders stay null until their layout finishes inflating, and setData and
     * onInflateFinished return early while either one is missing.
     */
    private var videoHolder: VideoHolder? = null

    // 静止模式列表
    private var photoList: List<ExtraItem>? = null

    // 视频模式列表
    private var videoList: List<ExtraItem>? = null

    // 模式选择回调
    private var callback: ModeSelectListener? = null

    // 当前模式
    private var mode: CameraMode = CameraMode.PHOTO

    /**
     * Each inflate call later triggers its own onInflateFinished on this view, which attaches the
     * result. Nothing is visible until both callbacks have run.
     */
    init {
        // 加载布局文件
        val inflater = AsyncLayoutInflater(
            mContext
        )
        inflater.inflate(R.layout.extra_mode_photo, this, this)
        inflater.inflate(R.layout.extra_mode_video, this, this)
    }

    // 设置列表数据
    fun setData(
        mode: CameraMode,
        callback: ModeSelectListener,
        photoList: List<ExtraItem>,
        videoList: List<ExtraItem>
    ) {
        // These are stored before the holder check so that onInflateFinished can apply them if the
        // layouts are not ready yet.
        this.mode = mode
        this.callback = callback
        this.photoList = photoList
        this.videoList = videoList
        if (photoHolder == null || videoHolder == null) return
        // initDataList only runs once per holder, so calling setData again changes the mode shown
        // but keeps the lists and callback from the first call.
        videoHolder?.initDataList(videoList, callback)
        photoHolder?.initDataList(photoList, callback)
        // VIDEO, TIME_LAPSE and SHORT_VIDEO open the video panel, and every other mode, such as
        // PHOTO, opens the photo panel. onInflateFinished uses the same rule.
        if (this.mode == CameraMode.VIDEO || this.mode == CameraMode.TIME_LAPSE || this.mode == CameraMode.SHORT_VIDEO) {
            showVideoModes(this.mode)
        } else {
            showPhotoModes(this.mode)
        }
    }

    /**
     * Before inflation this only records the mode, which onInflateFinished uses later. After
     * inflation the holder must already have run initDataList, because show reads its lateinit
     * fields.
     */
    fun showPhotoModes(mode: CameraMode) {
        this.mode = mode
        photoHolder?.show(mode)
        videoHolder?.hide()
    }

    fun showVideoModes(mode: CameraMode) {
        this.mode = mode
        photoHolder?.hide()
        videoHolder?.show(mode)
    }

    /**
     * Wraps the inflated photo layout and fills its single mode strip.
     */
    class PhotoHolder(private val context: Context, private val view: View) {

        // 模式列表
        private lateinit var modeList: List<ExtraItem>

        // 模式选择回调
        private lateinit var callback: ModeSelectListener

        // 模式列表
        private lateinit var recView: RecyclerView

        // 模式适配器
        private lateinit var modeExtraAdapter: ModeExtraAdapter

        // 刷新标志，需要初始化直接初始化
        private var needsInit = true

        // 初始化参数数据
        fun initDataList(list: List<ExtraItem>, cb: ModeSelectListener) {
            // After the first successful call, later calls do nothing.
            if (!needsInit) {
                return
            }
            this.modeList = list
            this.callback = cb
            modeExtraAdapter = ModeExtraAdapter(list, callback)
            recView = view.findViewById(R.id.mode_list_select)
            // Items sit in one horizontal row that the user cannot drag-scroll.
            val linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(context) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL)
            linearLayoutManager.setReverseLayout(false)
            recView.layoutManager = linearLayoutManager
            recView.adapter = modeExtraAdapter
            needsInit = false
        }

        /**
         * Hands the mode and the list to CaptureModes.selectMode, then rebinds every row so the
         * highlight follows the item flags.
         */
        fun show(mode: CameraMode) {
            CaptureModes.selectMode(mode, modeList)
            modeExtraAdapter.notifyDataSetChanged()
            view.visibility = View.VISIBLE
        }

        fun hide() {
            // INVISIBLE keeps the panel's size in the frame, unlike GONE.
            view.visibility = View.INVISIBLE
        }
    }

    /**
     * Wraps the inflated video layout: recView is the mode strip, recView2 holds durations and
     * recView3 holds rates.
     */
    class VideoHolder(private val context: Context, private val view: View) {
        // 模式列表
        private lateinit var modeList: List<ExtraItem>

        // 模式选择回调
        private lateinit var callback: ModeSelectListener

        // 模式列表
        private lateinit var recView: RecyclerView

        // 延时视频时长列表
        private lateinit var recView2: RecyclerView

        // 延时视频倍率列表
        private lateinit var recView3: RecyclerView

        // 模式适配器
        private lateinit var modeExtraAdapter: ModeExtraAdapter

        private lateinit var mRateIconListPreference: IconListPreference
        private lateinit var mDurationIconListPreference: IconListPreference
        private lateinit var rateAdapter: IconAdapter
        private lateinit var durationAdapter: IconAdapter

        // 刷新标志，需要初始化直接初始化
        private var needsInit = true

        // 刷新标志，需要初始化直接初始化
        private var needsPrefInit = true

        // 初始化参数数据
        fun initDataList(list: List<ExtraItem>, cb: ModeSelectListener) {
            // Works separately from needsPrefInit, so preferences can be set before or after the
            // lists.
            if (!needsInit) {
                return
            }
            this.modeList = list
            this.callback = cb
            // The time-lapse lists are looked up here and in setPreferenceGroup.
            recView = view.findViewById(R.id.extra_time_lapse_first)
            recView2 = view.findViewById(R.id.extra_time_lapse_second)
            recView3 = view.findViewById(R.id.extra_time_lapse_third)
            modeExtraAdapter = ModeExtraAdapter(list, callback)
            val linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(context) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL)
            linearLayoutManager.setReverseLayout(false)
            recView.layoutManager = linearLayoutManager
            recView.adapter = modeExtraAdapter
            needsInit = false
        }

        // 初始化参数数据
        fun setPreferenceGroup(preference: PreferenceGroup) {
            // Runs only once, so only the first PreferenceGroup passed in is used.
            if (!needsPrefInit) {
                return
            }
            // Both keys must exist and hold IconListPreference objects, otherwise the cast throws.
            mRateIconListPreference =
                preference.findPreference("time_lapse_video_rate") as IconListPreference
            rateAdapter = IconAdapter(mRateIconListPreference)
            mDurationIconListPreference =
                preference.findPreference("time_lapse_video_duration") as IconListPreference
            durationAdapter = IconAdapter(mDurationIconListPreference)
            recView2 = view.findViewById(R.id.extra_time_lapse_second)
            recView3 = view.findViewById(R.id.extra_time_lapse_third)
            val linearLayoutManager2: LinearLayoutManager = object : LinearLayoutManager(context) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            val linearLayoutManager3: LinearLayoutManager = object : LinearLayoutManager(context) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL)
            linearLayoutManager2.setReverseLayout(false)
            linearLayoutManager3.setOrientation(RecyclerView.HORIZONTAL)
            linearLayoutManager3.setReverseLayout(false)
            recView2.layoutManager = linearLayoutManager2
            recView2.adapter = durationAdapter
            recView3.layoutManager = linearLayoutManager3
            recView3.adapter = rateAdapter
            needsPrefInit = false
            // After first setup, each row starts on its first entry.
            resetRates()
        }

        /**
         * Sets index 0 on both preferences and rebinds both rows so the highlight moves to the
         * first item.
         */
        private fun resetRates() {
            mRateIconListPreference.valueIndex = 0
            rateAdapter.notifyDataSetChanged()
            mDurationIconListPreference.valueIndex = 0
            durationAdapter.notifyDataSetChanged()
        }

        /**
         * For TIME_LAPSE, both option rows become visible and return to their first entry each
         * time the panel is shown. For other modes they are hidden but keep their space.
         */
        fun show(mode: CameraMode) {
            CaptureModes.selectMode(mode, modeList)
            modeExtraAdapter.notifyDataSetChanged()
            if (mode == CameraMode.TIME_LAPSE) {
                recView2.visibility = View.VISIBLE
                recView3.visibility = View.VISIBLE
                // Before setPreferenceGroup has run, the preferences and adapters are not
                // assigned, so the reset is skipped.
                if (!needsPrefInit) {
                    resetRates()
                }
            } else {
                recView2.visibility = View.INVISIBLE
                recView3.visibility = View.INVISIBLE
            }
            view.visibility = View.VISIBLE
        }

        fun hide() {
            view.visibility = View.INVISIBLE
        }
    }

    /**
     * Rows read and write isSelected on the ExtraItem objects themselves, so the selection is
     * shared with whoever else holds the list.
     */
    class ModeExtraAdapter(
        private val list: List<ExtraItem>,
        private val callback: ModeSelectListener
    ) : RecyclerView.Adapter<ModeExtraAdapter.ModeViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModeViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_extra_mode, parent, false)
            return ModeViewHolder(view, callback)
        }

        override fun onBindViewHolder(holder: ModeViewHolder, position: Int) {
            holder.bind(list, position)
        }

        override fun getItemCount(): Int {
            return list.size
        }


        /**
         * Keeps the list and position from the last bind, because recycled views are rebound to
         * other rows.
         */
        class ModeViewHolder(itemView: View, private val callback: ModeSelectListener) :
            RecyclerView.ViewHolder(itemView), View.OnClickListener {
            private var list: List<ExtraItem>? = null
            private var position = 0

            fun bind(list: List<ExtraItem>, position: Int) {
                this.list = list
                this.position = position
                val item = list[position]
                val title: AppCompatTextView = itemView.findViewById(R.id.extra_item_title)
                // PHOTO and VIDEO share one base title, and every other mode uses its own
                // titleResId.
                if (item.mode == CameraMode.PHOTO || item.mode == CameraMode.VIDEO) {
                    title.setText(R.string.base_mode_title)
                } else {
                    title.setText(item.mode.titleResId)
                }
                title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                title.setBackgroundResource(
                    if (item.isSelected) {
                        // 选中
                        R.drawable.bg_extra_mode_selected
                    } else {
                        // 未选中
                        R.drawable.bg_extra_mode_normal
                    }
                )
                itemView.setOnClickListener(this)
            }

            /**
             * Clears every flag, then marks the tapped row. For example, with three items where
             * item 0 is selected, tapping item 2 gives false, false, true, and then the callback
             * receives item 2's mode.
             */
            override fun onClick(v: View) {
                list?.apply {
                    for (item in this) {
                        item.isSelected = false
                    }
                    this[position].isSelected = true
                    callback.selectCameraMode(this[position].mode)
                }
                // Rebinds every row so the previous highlight is cleared, not just the tapped row.
                bindingAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 延时视频参数选项适配器
     */
    class IconAdapter(private val iconListPreference: IconListPreference) :
        RecyclerView.Adapter<IconAdapter.IconViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_extra_option, parent, false)
            return IconViewHolder(view)
        }

        override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
            holder.bind(iconListPreference, position)
        }

        /**
         * One row for each entry of the preference.
         */
        override fun getItemCount(): Int {
            return iconListPreference.size()
        }

        /**
         * 参数选项item
         */
        class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            private var iconListPreference: IconListPreference? = null
            private var position = 0

            /**
             * A row is highlighted when the preference's valueIndex equals its position.
             */
            fun bind(iconListPreference: IconListPreference, position: Int) {
                this.iconListPreference = iconListPreference
                this.position = position
                val title: AppCompatTextView = itemView.findViewById(R.id.extra_item_title)
                title.text = iconListPreference.entries[position]
                title.setBackgroundResource(
                    if (iconListPreference.valueIndex == position)
                        R.drawable.bg_extra_option_selected else R.drawable.bg_extra_option_normal
                )
                itemView.setOnClickListener(this)
            }

            /**
             * With rows 0 to 2 and valueIndex 0, tapping row 1 sets valueIndex to 1, and the full
             * rebind moves the highlight to row 1.
             */
            override fun onClick(v: View) {
                iconListPreference?.valueIndex = position
                bindingAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Runs once per layout requested in init. The inflated view is attached here, since it arrives
     * unattached, and the holder is built around it.
     */
    override fun onInflateFinished(view: View, layoutId: Int, parent: ViewGroup?) {
        parent?.addView(view)
        if (layoutId == R.layout.extra_mode_photo) {
            parent?.let { photoHolder = PhotoHolder(it.context, view) }
        } else if (layoutId == R.layout.extra_mode_video) {
            parent?.let { videoHolder = VideoHolder(it.context, view) }
        }
        // Returns after the first of the two layouts; the remaining steps run after the
        // second one, once data has been set.
        if (photoHolder == null || videoHolder == null) return
        // If setData has not been called yet, this waits for it, and setData finishes the setup
        // because both holders now exist.
        if (photoList == null || videoList == null || callback == null) return
        if (photoList != null && callback != null) {
            photoHolder?.initDataList(photoList!!, callback!!)
        }
        if (videoList != null && callback != null) {
            videoHolder?.initDataList(videoList!!, callback!!)
        }
        if (mode == CameraMode.VIDEO || mode == CameraMode.TIME_LAPSE || mode == CameraMode.SHORT_VIDEO) {
            showVideoModes(mode)
        } else {
            showPhotoModes(mode)
        }
    }

    /**
     * Does nothing until the video layout has finished inflating, because videoHolder is still
     * null and the call is not kept for later.
     */
    fun setVideoPreference(preference: PreferenceGroup) {
        videoHolder?.setPreferenceGroup(preference)
    }

    /**
     * Receives the mode of the strip item the user tapped.
     */
    interface ModeSelectListener {
        fun selectCameraMode(mode: CameraMode)
    }
}
