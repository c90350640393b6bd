/*
 * A frame layout that shows a grid of timer options, saves the picked option's time as a string
 * under "pref_picture_time" in AppPreferences, and then hides itself. The grid adapter is only
 * built during the first layout pass, once the RecyclerView has a real size, so every cell is
 * sized to a third of the grid's width and height. show() picks one of two backgrounds and rebinds
 * the cells so the highlight follows the stored value. Tapping the first cell only hides the view
 * and calls back(). Any other cell saves its time, hides the view and passes the option's text to
 * showCountDownTips(); with no listener set, a tap only saves and hides.
 */
package com.fenvaro.camera17.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import camera.R
import com.fenvaro.camera17.data.TimerOption
import com.fenvaro.camera17.data.AppPreferences

class TimerCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the outcome of a tap: back() for the first cell, showCountDownTips() with the
     * chosen option's text for any other cell.
     */
    interface TimerListener {
        fun back()
        fun showCountDownTips(text: String)
    }

    private var listener: TimerListener? = null

    private val mRecyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view) }
    private val mRootLayout: ConstraintLayout by lazy { findViewById(R.id.root_layout) }
    private val mTimerData: Array<TimerOption> by lazy { TimerOption.allOptions }

    init {
        LayoutInflater.from(context).inflate(R.layout.item_timer_count, this, true)
    }

    fun show(useAlt: Boolean) {
        mRootLayout.setBackgroundResource(if (useAlt) R.drawable.image_edit_square_page4_15 else R.drawable.image_edit_square_page4_14)
        visibility = VISIBLE
        // Rebinding makes each cell read the preference again; before the first layout the adapter
        // is null and this call does nothing.
        mRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The null check keeps the adapter from being rebuilt on later layout passes; for example,
        // a 300 by 300 grid gives 100 by 100 cells.
        if (mRecyclerView.adapter == null) {
            mRecyclerView.layoutManager = GridLayoutManager(context, 3)
            val itemWidth = mRecyclerView.width / 3
            val itemHeight = mRecyclerView.height / 3
            mRecyclerView.adapter = TimerAdapter(context, itemWidth, itemHeight, mTimerData)
        }
    }

    fun hide() {
        visibility = INVISIBLE
    }

    fun setTimerListener(listener: TimerListener?) {
        this.listener = listener
    }

    /**
     * Gives every inflated cell the fixed size worked out in onLayout, so three columns by three
     * rows fill the grid.
     */
    private inner class TimerAdapter(
        private val mContext: Context,
        private val itemWidth: Int,
        private val itemHeight: Int,
        private val mData: Array<TimerOption>
    ) : RecyclerView.Adapter<TimerViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_timer, parent, false).apply {
                layoutParams.width = itemWidth
                layoutParams.height = itemHeight
            }
            return TimerViewHolder(mContext, itemView, mData)
        }

        override fun onBindViewHolder(holder: TimerViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemCount() = mData.size
    }

    private inner class TimerViewHolder(
        val mContext: Context,
        itemView: View,
        private val mData: Array<TimerOption>
    ) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        private val mImageView: AppCompatImageView by lazy { itemView.findViewById(R.id.image_view) }
        private val preferences: AppPreferences by lazy { AppPreferences.getInstance(mContext) as AppPreferences }

        fun bind(position: Int) {
            // The holder itself is the click target, and it reads its position only when tapped.
            itemView.setOnClickListener(this)
            mImageView.setImageResource(mData[position].resId)

            // The time is stored as a string; a missing value counts as 0, and a stored value that
            // is not an integer makes toInt() throw.
            val time = preferences.getString("pref_picture_time", "0")?.toInt() ?: 0
            // A cell is highlighted when its option's time equals the stored time.
            mImageView.isSelected = mData[position].time == time
        }

        override fun onClick(v: View?) {
            val position = bindingAdapterPosition
            // The first cell is the way back, so nothing is written to preferences.
            if (position == 0) {
                hide()
                listener?.back()
            } else {
                val option = mData[position]
                preferences.putString("pref_picture_time", option.time.toString())
                val adapter = bindingAdapter
                // Rebinding moves the highlight to the new option before the grid is hidden.
                adapter?.notifyDataSetChanged()

                hide()
                listener?.showCountDownTips(option.text)
            }
        }
    }


}
