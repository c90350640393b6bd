/*
 * Lets the user choose an editor background in one of three modes: an item from a horizontal
 * background list, a solid or custom-picked color, or a blurred custom image whose radius is set
 * with a seek bar. Each choice is reported to the EditorListener taken from the host activity, and
 * the host also supplies the theme and closes the fragment. In onViewCreated the arguments are
 * read first, then views are bound, adapters and the LiveData observer are set up, and theme
 * colors are applied last. Each list emission is checked for missing files off the main thread,
 * filtered, and then copied into stickers on the main thread, where the saved selection is
 * restored. A path returned by the shop activity can be held in pendingPath until the list
 * contains it. The mode flags and indexes are shared fields that every click handler reads and
 * rewrites.
 */
package com.fenvaro.lib.photos.editor.view

import app.editor2.BrushColorAdapter
import app.editor2.ColorSelectEvents
import app.editor2.BackgroundAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import editor.callback.ColorSelectionListener
import editor.callback.EditorHost
import editor.callback.EditorListener
import com.fenvaro.lib.photos.editor.EditorStyles
import com.fenvaro.lib.photos.stickershop.activity.FreeBackgroundActivity
import app.sticker.dao.Dao
import app.sticker.dao.DataViewModel
import app.sticker.dao.StickerDatabase
import app.entity.TransitionItem
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import params.ColorParams
import params.EditParams
import res.R
import util.ShopConstants

/**
 * The fragment is its own click, seek bar, adapter and color listener, and its own CoroutineScope,
 * so a bare launch in the observer runs on scope and is cancelled with it.
 */
class FreeBackgroundFragment2 : Fragment(), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener, BackgroundAdapter.BackgroundSelectListener,
    BrushColorAdapter.ColorSelectListener, ColorSelectionListener, CoroutineScope {
    private lateinit var mFeeRecycler: RecyclerView
    private lateinit var mFreeColorRecycler: RecyclerView
    private lateinit var mFreeValue: AppCompatTextView
    private lateinit var tvWelnoNo: AppCompatImageView
    private lateinit var mFreeBlur: AppCompatImageView
    private lateinit var ivFreeColor: AppCompatImageView
    private lateinit var ivFreeBackground: AppCompatImageView
    private lateinit var llFreeColor: RelativeLayout

    /**
     * Set in onCreate only when the activity implements EditorHost; it stays null otherwise, and
     * every use goes through a null check.
     */
    private var fragmentHost: EditorHost? = null

    private lateinit var mEditorFreeBottom: LinearLayout
    /**
     * Fixed in onCreate from the host; only non-DEFAULT styles get the tints applied in
     * applyThemeColors and applyBlurTint.
     */
    private var typeStyle = EditorHost.ThemeStyle.DEFAULT
    private var primaryColor = Color.BLACK
    private var backgroundColor = Color.WHITE
    private lateinit var mFreeTitle: AppCompatTextView
    private lateinit var mFreeSeekBar: AppCompatSeekBar
    private lateinit var mFeeText: AppCompatTextView

    private lateinit var mFreeCancel: AppCompatImageButton
    private lateinit var mFreeOk: AppCompatImageButton

    private lateinit var mFreeCustomColor: AppCompatImageView
    private lateinit var mFreeCustomColorSelect: AppCompatImageView
    private lateinit var mFreeCustomColorSelectBorder: AppCompatTextView
    private lateinit var tvFreeCustom: AppCompatImageView
    private var isImmersiveStatusBar = false
    /**
     * Cover path of the selected list item; it is cleared when the fragment opens in custom-image
     * mode and set again by list clicks or by the shop result.
     */
    private var freePath: String? = null
    private var isCustomImage = false
    private var isShowColor = false
    private var isCustomColor = false
    /**
     * Built in readArguments from hue, moveX and moveY, and passed to ColorPickerDialog as its
     * starting state; replaced by the item the dialog returns.
     */
    private var customColorItem: ColorParams? = null
    /**
     * Snapshot taken once, at the end of setupRecyclers; the Cancel branch hands this opening
     * state to onSave.
     */
    private var stickerConfig: EditParams? = null
    private var stickerAdapter: BackgroundAdapter? = null
    private var colorAdapter: BrushColorAdapter? = null
    /**
     * Palette index; 1 is the value every reset path falls back to, and -1 means a custom color,
     * so no palette cell is selected.
     */
    private var colorPosition = 1
    private var radius = 5
    /**
     * Position in stickers; 0 is tied to the color panel, since isShowColor maps to index 0 and
     * the color layout is hidden for any other index.
     */
    private var selectedIndex = -1
    /**
     * Holds the color value passed to onBackgroundColorChanged; -1 after a reset when no custom
     * color is active.
     */
    private var selectedColorIndex  = -1
    /**
     * Only ever cleared and refilled on the main thread inside the observer, and the same list is
     * handed to stickerAdapter.
     */
    private val stickers: MutableList<TransitionItem> = ArrayList<TransitionItem>()
    private lateinit var mFreeColorLayout: LinearLayoutCompat
    private lateinit var llFreeBlur: LinearLayout
    private var selectionCallback: EditorListener? = null
    private var stickerDao: Dao? = null
    /**
     * Path from the shop result that resolved to index 0 or was not found; the observer resolves
     * it once the refreshed list arrives and then clears it.
     */
    private var pendingPath: String? = null
    private var pendingSelection = false
    /**
     * Used to start the shop activity and to recognise its result in onActivityResult.
     */
    private val requestCode = 33
    /**
     * Main-thread scope behind coroutineContext; onDestroyView cancels its children but keeps the
     * scope itself usable.
     */
    private val scope = MainScope()

    /**
     * Passed to launch in the observer so a failure while loading the list is logged instead of
     * crashing.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.e(tag, "error  =" + exception.message)
            }
        }

    private fun showColorLayout(visible: Boolean) {
        if (visible) {
            mFreeColorLayout!!.visibility = View.VISIBLE
        } else {
            mFreeColorLayout!!.visibility = View.GONE
        }
    }

    /**
     * Called before bindViews and before the list loads, so stickers is still empty and
     * findStickerIndex here gives -1; the real index is set when the observer runs.
     */
    private fun readArguments() {
        val bundle = arguments
        if (bundle != null) {
            freePath = bundle.getString("freePath")
            colorPosition = bundle.getInt("freeColorPosition")
            selectedIndex = findStickerIndex(freePath)
            isShowColor = bundle.getBoolean("isShowColor")
            isCustomImage = bundle.getBoolean("isCustomImage")
            // A missing radius gives 5, which matches the field's initial value and is also
            // written into the label and seek bar.
            radius = bundle.getInt("freeRadius", 5)
            isImmersiveStatusBar = bundle.getBoolean("isImmersiveStatusBar", false)
             // A custom image replaces any list item, so the path is dropped.
             if (isCustomImage) {
                freePath = null
            }
            isCustomColor = bundle.getBoolean("isCustomColor", false)
            // Missing keys give moveX 0, moveY 1 and hue 360, so the picker always gets a full
            // ColorParams.
            val x = bundle.getFloat("moveX", 0f)
            val y = bundle.getFloat("moveY", 1f)
            val hue = bundle.getFloat("hue", 360f)
            customColorItem = ColorParams()
            customColorItem!!.hue = hue
            customColorItem!!.moveY = y
            customColorItem!!.moveX = x
        }
    }

    /**
     * Linear search by cover path; an empty or null path never matches, so it returns -1, and on
     * duplicate covers the first match wins.
     */
    private fun findStickerIndex(path: String?): Int {
        for (i in 0 until stickers.size) {
            if (!TextUtils.isEmpty(path) && path == stickers[i].cover) {
                return i
            }
        }
        return -1
    }

    // ===== Logic init sau khi view được tạo =====

    private fun setupRecyclers() {
        // Order matters: the DAO must exist before the observer can mark missing items, and
        // colorAdapter must exist before updateStickerConfig at the end reads the selected color
        // from it.
        stickerDao = StickerDatabase.getInstance(activity).dao

        // Sticker recycler
        val mLayoutManager1: LinearLayoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        mFeeRecycler!!.layoutManager = mLayoutManager1

        stickerAdapter = BackgroundAdapter(activity, stickers)
        // Selection is driven from here through setSelectedPosition rather than by the adapter on
        // its own.
        stickerAdapter!!.setCheckable(false)
        stickerAdapter!!.setThemeStyle(typeStyle, primaryColor)
        mFeeRecycler!!.setAdapter(stickerAdapter)
        stickerAdapter!!.setListener(this)

        // Null when there is no host, and then nothing the user picks is reported anywhere.
        selectionCallback = fragmentHost?.getEditorListener()

        val dataViewModel = ViewModelProvider.AndroidViewModelFactory
            .getInstance(requireActivity().application)
            .create(DataViewModel::class.java)

        // Observed with viewLifecycleOwner, so emissions stop when the view is destroyed; each
        // emission starts a new load and a null list is ignored.
        dataViewModel.observeFreeStickers()
            .observe(viewLifecycleOwner, Observer { items ->
                if (items == null) return@Observer
                // The filtering runs on Dispatchers.Default and the result is applied on Main;
                // cancelling scope in onDestroyView stops a load that is still running.
                launch(exceptionHandler) {
                    // Tính toán trên Default
                    val filtered = withContext(Dispatchers.Default) {
                        // Đánh dấu missing sticker
                        for (i in items.indices) {
                            // An item with zoom 2 whose cover file no longer exists is changed in
                            // place to zoom 1 with both frames set to 0, so the filter below drops
                            // it; the database write runs on its own plain thread and is not
                            // cancelled with scope.
                            val item = items[i]
                            if (item.zoom == 2
                                && !TextUtils.isEmpty(item.cover)
                                && !File(item.cover!!).exists()
                            ) {
                                item.zoom = 1
                                item.endFrame = 0
                                item.startFrame = 0
                                items[i] = item
                                val missingItem = item
                                val t = Thread {
                                    markMissingSticker(missingItem)
                                }
                                t.start()
                            }
                        }

                        // Lọc sticker hợp lệ
                        val result = ArrayList<TransitionItem>()
                        // Only zoom 0 and 2 survive. Example: zooms [0, 2 with file gone, 1, 2
                        // with file present] become [0, 1, 1, 2] after the check, so the first and
                        // last items are kept.
                        for (item in items) {
                            if (item.zoom == 0
                                || item.zoom == 2
                            ) {
                                result.add(item)
                            }
                        }
                        result
                    }

                    // Update UI trên Main
                    withContext(Dispatchers.Main) {
                        // Clear and refill keep the same list instance that the adapter and
                        // findStickerIndex use.
                        stickers.clear()
                        stickers.addAll(filtered)
                        stickerAdapter!!.setItems(stickers)
                        // The pending path from the shop is resolved first, and only when index 0
                        // is set and the color panel is off; otherwise, unless a custom image is
                        // active, the selection comes back from isShowColor or from freePath.
                        if (selectedIndex == 0 && !isShowColor && !TextUtils.isEmpty(pendingPath)) {
                            selectedIndex = findStickerIndex(pendingPath)
                            stickerAdapter!!.setSelectedPosition(selectedIndex)
                            pendingPath = null
                        } else if (!isCustomImage) {
                            selectedIndex = if (isShowColor) 0 else findStickerIndex(freePath)
                            stickerAdapter!!.setSelectedPosition(selectedIndex)
                            showColorLayout(isShowColor)
                        }
                        // The bounds check keeps -1 or an index beyond the new list from being
                        // scrolled to.
                        if (selectedIndex >= 0 && selectedIndex < stickers.size) {
                            mFeeRecycler!!.smoothScrollToPosition(selectedIndex)
                        }
                    }
                }
            })

        // Color recycler
        val colorLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        mFreeColorRecycler!!.layoutManager = colorLayoutManager
        colorAdapter = BrushColorAdapter(activity)
        mFreeColorRecycler!!.setAdapter(colorAdapter)
        colorAdapter!!.setListener(this)

        // Trạng thái ban đầu
        stickerAdapter!!.setSelectedPosition(selectedIndex)
        // Runs before any list data arrives, with the index from readArguments.
        if (selectedIndex != 0) {
            mFreeColorLayout!!.visibility = View.GONE
        }
        // A custom color has no palette cell, so -1 leaves the palette unselected.
        if (isCustomColor) {
            colorPosition = -1
        }
        colorAdapter!!.setSelectedPosition(colorPosition)

        mFreeValue!!.text = "" + radius
        mFreeSeekBar!!.progress = radius

        if (isCustomImage) {
            mFreeBlur!!.isSelected = true
            llFreeBlur!!.visibility = View.VISIBLE
        }
        // The background-list tab starts selected unless a custom color or custom image was passed
        // in.
        if (!isCustomColor && !isCustomImage) {
            ivFreeBackground!!.isSelected = true
        }

        setCustomColorVisible(isCustomColor)
        // Must run last, once colorAdapter and all restored fields are set.
        updateStickerConfig()
    }

    private fun updateStickerConfig() {
        stickerConfig = EditParams().also { config ->
            config.radius = radius
            config.path = freePath
            config.isCustomImage = isCustomImage
            config.position = selectedIndex
            config.isShowColor = isShowColor
            config.colorPosition = colorPosition
            // Resolved through the adapter; with colorPosition -1 the result depends on what
            // getSelectedColor returns for that index.
            config.color = colorAdapter!!.getSelectedColor(colorPosition)
            config.isCustomColor = isCustomColor
            config.colorParams = customColorItem
        }
    }

    /**
     * Has no effect in the DEFAULT theme, so the blur icon keeps its own drawable colors there.
     */
    private fun applyBlurTint(view: AppCompatImageView, enabled: Boolean) {
        if (typeStyle != EditorHost.ThemeStyle.DEFAULT) {
            if (enabled) {
                view.setColorFilter(
                    resources.getColor(R.color.editor_color_selected),
                    PorterDuff.Mode.SRC_ATOP
                )
            } else {
                view.setColorFilter(
                    resources.getColor(R.color.editor_color_default),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    private fun tintSeekBar(seekBar: SeekBar) {
        seekBar.thumb?.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP)
        seekBar.progressDrawable?.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Needs the views bound and mFreeBlur's mode known, which is why it runs after setupRecyclers.
     */
    private fun applyThemeColors() {
        if (typeStyle != EditorHost.ThemeStyle.DEFAULT) {
            val defaultColor = ContextCompat.getColor(requireContext(), R.color.editor_color_default)

            mFreeOk!!.setColorFilter(primaryColor)
            mFreeCancel!!.setColorFilter(primaryColor)
            tvWelnoNo!!.setColorFilter(defaultColor)
            tvFreeCustom!!.setColorFilter(defaultColor)
            mEditorFreeBottom!!.setBackgroundColor(backgroundColor)
            mFreeTitle!!.setTextColor(primaryColor)

            mFreeColorRecycler!!.setBackgroundColor(backgroundColor)
            mFeeText!!.setTextColor(primaryColor)
            mFreeValue!!.setTextColor(primaryColor)
            tintSeekBar(mFreeSeekBar!!)
            applyBlurTint(mFreeBlur!!, isCustomImage)
        }
    }

    /**
     * True shows the custom swatch and its border in place of the plain custom-color button; false
     * shows the button again.
     */
    private fun setCustomColorVisible(visible: Boolean) {
        if (visible) {
            mFreeCustomColor!!.visibility = View.GONE
            mFreeCustomColorSelect!!.visibility = View.VISIBLE
            mFreeCustomColorSelectBorder!!.visibility = View.VISIBLE
        } else {
            mFreeCustomColor!!.visibility = View.VISIBLE
            mFreeCustomColorSelect!!.visibility = View.GONE
            mFreeCustomColorSelectBorder!!.visibility = View.GONE
        }
    }

    /**
     * Runs on a plain thread from the observer, not on the main thread.
     */
    private fun markMissingSticker(item: TransitionItem?) {
        if (stickerDao != null) {
            stickerDao?.updateFreeSticker(item)
        }
    }

    // ===== StickerAdapterListener / listeners khác =====

    override fun setCustomImageMode(isCustom: Boolean) {
        // Keeps the blur icon selection, the blur panel and the tint in step with the flag.
        isCustomImage = isCustom
        if (isCustom) {
            mFreeBlur!!.isSelected = true
            llFreeBlur!!.visibility = View.VISIBLE
            applyBlurTint(mFreeBlur!!, true)
        } else {
            mFreeBlur!!.isSelected = false
            llFreeBlur!!.visibility = View.GONE
            applyBlurTint(mFreeBlur!!, false)
        }
    }

    override fun onColorPicked(color: Int, position: Int, str: String?) {
        // Forwards to ColorSelectEvents along with this fragment; no field is changed here.
        ColorSelectEvents.notifyColorPicked(this, color, position, str)
    }

    override fun onColorChanged(color: Int, position: Int) {
        // A palette pick ends custom-color mode and shows the plain custom button again.
        colorPosition = position
        selectedColorIndex = color
        if (selectionCallback != null) {
            selectionCallback!!.onBackgroundColorChanged(color, colorPosition)
        }
        isCustomColor = false
        setCustomColorVisible(isCustomColor)
    }

     /**
      * Every view field is assigned here and every clickable view gets this fragment as its
      * listener; it must run before any method that touches the views.
      */
     fun bindViews(view: View) {
        tvWelnoNo = view.findViewById(R.id.editor_free_shop)
        tvFreeCustom = view.findViewById(R.id.editor_free_custom)
        mFeeRecycler = view.findViewById(R.id.editor_free_recycler)
        mFreeColorRecycler = view.findViewById(R.id.editor_free_color_recycler)
        mEditorFreeBottom = view.findViewById(R.id.editor_free_bottom)
        mFreeTitle = view.findViewById(R.id.editor_free_title)
        llFreeBlur = view.findViewById(R.id.ll_free_blur)
         mFreeSeekBar = view.findViewById(R.id.editor_free_seekBar)
         mFeeText = view.findViewById(R.id.editor_free_text)
        mFreeValue = view.findViewById(R.id.editor_free_value)

        mFreeBlur = view.findViewById(R.id.editor_free_blur)
        ivFreeColor = view.findViewById(R.id.editor_free_color)
        ivFreeBackground = view.findViewById(R.id.editor_free_background)
        llFreeColor = view.findViewById(R.id.ll_free_color)
        mFreeCancel = view.findViewById(R.id.editor_freeCancel)
        mFreeOk = view.findViewById(R.id.editor_freeOk)
        mFreeColorLayout = view.findViewById(R.id.editor_free_color_layout)
        mFreeCustomColor = view.findViewById(R.id.editor_free_custom_color)
        mFreeCustomColorSelect = view.findViewById(R.id.editor_free_custom_color_select)
        mFreeCustomColorSelectBorder = view.findViewById(R.id.editor_free_custom_color_select_border)

         tvWelnoNo!!.setOnClickListener(this)
        tvFreeCustom!!.setOnClickListener(this)
        mFreeCancel!!.setOnClickListener(this)
        mFreeOk!!.setOnClickListener(this)
        mFreeSeekBar!!.setOnSeekBarChangeListener(this)
        mFreeBlur!!.setOnClickListener(this)
        mFreeCustomColor!!.setOnClickListener(this)
        mFreeCustomColorSelectBorder!!.setOnClickListener(this)
        ivFreeColor!!.setOnClickListener(this)
        ivFreeBackground!!.setOnClickListener(this)

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the shop request with RESULT_OK is handled; data is assumed to be present.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            freePath = data!!.getStringExtra("freePath")
            val position = data.getIntExtra("freePosition", 0)
            // Position -1 with no path switches to the color panel: index 0, palette cell 1, and
            // onBackgroundColorChanged, with no path reported.
            if (position == -1 && TextUtils.isEmpty(freePath)) {
                pendingSelection = false
                selectedIndex = 0
                stickerAdapter!!.setSelectedPosition(selectedIndex)

                colorPosition = 1
                if (!isCustomColor) {
                    selectedColorIndex = -1
                }
                colorAdapter!!.setSelectedPosition(colorPosition)
                isShowColor = true
                showColorLayout(true)
                if (selectionCallback != null) {
                    selectionCallback!!.onBackgroundColorChanged(
                        selectedColorIndex,
                        colorPosition
                    )
                }
                return
            }
            // A shop pick leaves blur and custom-image mode.
            ivFreeBackground!!.isSelected = false
            mFreeBlur!!.isSelected = false
            llFreeBlur!!.visibility = View.GONE
            isCustomImage = false
            pendingSelection = true
            selectedIndex = findStickerIndex(freePath)
            // Index 0 or a path not yet in the list both become 0 with pendingPath kept; for
            // example a new download returns -1 here and is resolved by the next list emission.
            if (selectedIndex <= 0) {
                pendingPath = freePath
                selectedIndex = 0
            }
            // Checked against the list size, since stickers can be empty when the result arrives.
            if (stickerAdapter != null && selectedIndex < stickers.size) {
                stickerAdapter!!.setSelectedPosition(selectedIndex)
                mFeeRecycler!!.smoothScrollToPosition(selectedIndex)
            }

            isShowColor = false
            // Index 0 also resets the palette to cell 1, the same reset as the color-only branch
            // above.
            if (selectedIndex == 0) {
                colorPosition = 1
                if (!isCustomColor) {
                    selectedColorIndex = -1
                }
                colorAdapter?.setSelectedPosition(colorPosition)
            }
            showColorLayout(isShowColor)
            if (selectionCallback != null) {
                selectionCallback!!.onBackgroundChanged(freePath, selectedIndex)
            }
        }
    }

    override fun onClick(v: View?) {
        val id = v!!.id
        // Cancel closes the fragment and hands the opening snapshot to onSave before onCancel, so
        // the host can restore that state.
        if (id == R.id.editor_freeCancel) {
            fragmentHost?.closeFragment(this)
            if (selectionCallback != null) {
                selectionCallback!!.onSave(stickerConfig)
                selectionCallback!!.onCancel()
            }
        } else if (id == R.id.editor_freeOk) {
            // OK keeps the choices already reported and only sends onDismiss.
            fragmentHost?.closeFragment(this)
            if (selectionCallback != null) {
                selectionCallback!!.onDismiss()
            }
        } else if (id == R.id.editor_free_shop) {
            // The shop returns its choice to onActivityResult under requestCode; the current
            // index, full-screen flag and style type go with it.
            if (activity != null) {
                if (selectionCallback != null) {
                    selectionCallback!!.onShopOpened()
                }
                val intent: Intent = Intent(activity, FreeBackgroundActivity::class.java)
                intent.putExtra("selectPosition", selectedIndex)
                intent.putExtra(ShopConstants.extraFullScreen, isImmersiveStatusBar)
                intent.putExtra("key_shop_style_type", EditorStyles.getStyleType())
                startActivityForResult(intent, requestCode)
                requireActivity().overridePendingTransition(
                    R.anim.activity_enter,
                    R.anim.activity_exit
                )
            }
        } else if (id == R.id.editor_free_custom) {
            // Only sets the flag and asks the host for an image; blur mode is switched on later
            // through setCustomImageMode.
            mFreeColorLayout!!.visibility = View.GONE
            if (selectionCallback != null) {
                selectionCallback!!.onCustomImageSelected()
            }
            isCustomImage = true
        } else if (id == R.id.editor_free_blur) {
            // Toggles blur: turning it on hides the list and color panel and clears the list
            // selection with -1; either way the current radius is reported.
            if (mFreeBlur!!.isSelected) {
                mFreeBlur!!.isSelected = false
                llFreeBlur!!.visibility = View.GONE
                applyBlurTint(mFreeBlur!!, false)
            } else {
                mFeeRecycler!!.visibility = View.GONE
                mFreeColorLayout!!.visibility = View.GONE
                ivFreeBackground!!.isSelected = false
                ivFreeColor!!.isSelected = false
                mFreeBlur!!.isSelected = true
                applyBlurTint(mFreeBlur!!, true)
                llFreeBlur!!.visibility = View.VISIBLE
                mFreeColorLayout!!.visibility = View.GONE
                stickerAdapter!!.setSelectedPosition(-1)
            }
            if (selectionCallback != null) {
                selectionCallback!!.onRadiusChanged(radius)
            }
        } else if (id == R.id.editor_free_color) {
            mFreeBlur!!.isSelected = false
            mFeeRecycler!!.visibility = View.GONE
            mFreeColorLayout!!.visibility = View.VISIBLE
            ivFreeColor!!.isSelected = true
            ivFreeBackground!!.isSelected = false
            llFreeBlur!!.visibility = View.GONE
            // If a custom color is active, colorPosition becomes -1 so no palette cell is marked.
            if (isCustomColor) {
                colorPosition = -1
            }
            isShowColor = true
            showColorLayout(true)
            // Cell 1 is left as it is; any other index refreshes the stored color from the adapter
            // unless a custom color is kept.
            if (colorPosition != 1 && colorAdapter != null) {
                if (!isCustomColor) {
                    selectedColorIndex = colorAdapter!!.getSelectedColor(colorPosition)
                }
                colorAdapter!!.setSelectedPosition(colorPosition)
            }
            if (selectionCallback != null) {
                selectionCallback!!.onBackgroundColorChanged(selectedColorIndex, colorPosition)
            }
        } else if (id == R.id.editor_free_background) {
            mFeeRecycler!!.visibility = View.VISIBLE
            mFreeColorLayout!!.visibility = View.GONE
            ivFreeColor!!.isSelected = false
            ivFreeBackground!!.isSelected = true
            // Re-applies the current index, which reports the background again when it is within
            // the list.
            onBackgroundItemClick(selectedIndex)
        } else if (id == R.id.editor_free_custom_color || id == R.id.editor_free_custom_color_select_border) {
            // The dialog starts from customColorItem; a chosen color is applied only when a host
            // exists, and sets -1 as the palette index and custom-color mode.
            val colorPickerDialog = ColorPickerDialog(activity, customColorItem, typeStyle)
            colorPickerDialog.setListener(object : ColorPickerDialog.ColorPickerListener {
                override fun onColorSelected(color: Int, colorItem: ColorParams) {
                    if (fragmentHost != null) {
                        customColorItem = colorItem
                        colorPosition = -1
                        selectedColorIndex = color
                        if (selectionCallback != null) {
                            selectionCallback!!.onCustomColorChanged(
                                selectedColorIndex,
                                colorPosition,
                                customColorItem
                            )
                        }
                        colorAdapter!!.setSelectedPosition(colorPosition)
                        isCustomColor = true
                        setCustomColorVisible(isCustomColor)
                    }
                }

                override fun onColorChanged(index: Int) {
                    // noop
                }
            })
            colorPickerDialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host and theme are resolved here, before any view exists, because the adapters and
        // tints use them.
        if (activity is EditorHost) {
            fragmentHost = activity as EditorHost
        }
        if (fragmentHost != null) {
            typeStyle = fragmentHost!!.getThemeStyle()
        }
        // Only the WHITE style changes the colors; other styles keep black on white.
        if (typeStyle == EditorHost.ThemeStyle.WHITE) {
            primaryColor = ContextCompat.getColor(requireContext(), R.color.editor_white_mode_color)
            backgroundColor = ContextCompat.getColor(requireContext(), R.color.editor_white_mode_bg)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_editor_free, container, false)
    }

    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        // The label follows every change, while the host hears about the radius only in
        // onStopTracking.
        radius = progress
        mFreeValue!!.text = "" + progress
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: arguments, then views, then adapters and observer, then tints that read
        // the bound views and mode flags.
        readArguments()
        bindViews(view)
        setupRecyclers()
        applyThemeColors()
    }

    /**
     * Leaves custom-image and blur mode; the selection is pushed to the adapter even for an
     * out-of-range position, but then nothing is reported.
     */
    override fun onBackgroundItemClick(position: Int) {
        isCustomImage = false
        selectedIndex = position
        llFreeBlur!!.visibility = View.GONE
        mFreeBlur!!.isSelected = false
        if (stickerAdapter != null) {
            stickerAdapter!!.setSelectedPosition(position)
        }
        applyBlurTint(mFreeBlur!!, false)
        if (position < 0 || position >= stickers.size) {
            return
        }
        isShowColor = false
        showColorLayout(false)
        if (selectionCallback != null) {
            // freePath is only updated when a listener exists.
            freePath = stickers[position].cover
            selectionCallback!!.onBackgroundChanged(freePath, position)
        }
    }

    override fun onDestroyView() {
        // Stops list loads still running; threads started for missing items keep going.
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // no-op
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Sends the radius once per drag, after the user lets go.
        if (selectionCallback != null) {
            selectionCallback!!.onRadiusChanged(radius)
        }
    }

    /**
     * Delegates to scope, so launch on this fragment runs on the main dispatcher and shares
     * scope's cancellation.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
