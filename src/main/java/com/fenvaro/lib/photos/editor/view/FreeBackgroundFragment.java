/*
 * Runs the free-background editing panel, where the user picks a background image from a
 * horizontal list, a preset or custom color, a custom-image mode and a radius. Each choice goes at
 * once to the editor listener taken from the hosting activity. Arguments read in onViewCreated
 * seed the selection. A view-lifecycle observer of free stickers then rebuilds the list, whose
 * first entry stands for a plain color background, and the shop activity returns a chosen path
 * through onActivityResult. All these paths share selectedPosition, isShowColor, isCustomImage,
 * isCustomColor and the color indexes, and confirming saves the parameters that syncEditParams
 * built during view setup.
 */
package com.fenvaro.lib.photos.editor.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.EditorStyles;
import com.fenvaro.lib.photos.stickershop.activity.FreeBackgroundActivity;

import app.editor2.BackgroundAdapter;
import app.editor2.BrushColorAdapter;
import app.editor2.ColorSelectEvents;
import editor.callback.ColorSelectionListener;
import editor.callback.EditorHost;
import editor.callback.EditorListener;
import app.sticker.dao.DataViewModel;
import app.sticker.dao.Dao;
import app.sticker.dao.StickerDatabase;
import app.entity.TransitionItem;
import params.ColorParams;
import params.EditParams;
import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.FirstIdBlock;
import app.editor.ThirdIdBlock;
import app.editor.ToolbarIds;
import util.ShopConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click, adapter, seek bar and color callbacks itself, so every listener registered
 * in onViewCreated routes back into this one instance and its shared selection fields.
 */
public class FreeBackgroundFragment extends Fragment implements View.OnClickListener,
        BackgroundAdapter.BackgroundSelectListener,
        BrushColorAdapter.ColorSelectListener,
        SeekBar.OnSeekBarChangeListener,
        ColorSelectionListener {
    private final String TAG = "FreeBackgroundFragment";

    /**
     * Set in onCreate only when the hosting activity implements EditorHost; otherwise it stays
     * null and every host call is skipped.
     */
    private EditorHost hostCallback;
    /**
     * Fetched from the host in setupBackgroundList; each notification is null-checked, so without
     * a host no change is reported anywhere.
     */
    private EditorListener editorListener;
    private LinearLayout contentLayout, toolbarLayout,
            sliderLayout, customColorLayout, bottomPanel,
            colorLayout;
    private AppCompatImageView shopButton, clearButton,
            toggleButton, customImageView,
            addColorButton, editColorButton;
    private AppCompatImageButton confirmButton, cancelButton;
    private AppCompatTextView sliderLabel, radiusTitle, radiusValue, editColorText;
    private AppCompatSeekBar radiusSeekBar;
    private RecyclerView backgroundList, colorList;
    private BackgroundAdapter backgroundAdapter;
    private BrushColorAdapter colorAdapter;
    /**
     * Kept so onDestroyView can cancel a slide that is still running when the view is torn down.
     */
    private ValueAnimator slideAnimator;
    /**
     * True while contentLayout sits untranslated; the toggle button then calls expandPanel, which
     * slides the content down by the panel height and sets this false.
     */
    private boolean isPanelExpanded = true;
    private RelativeLayout rootLayout;
    private Dao backgroundRepository;
    /**
     * Stores the color value passed to onBackgroundColorChanged; -1 is written when the
     * plain-color entry is reset and no custom color is active.
     */
    private int colorPosition = -1;

    /**
     * Raw list shared with backgroundAdapter; after the observer runs, index 0 holds the
     * plain-color placeholder and sticker items follow.
     */
    private List backgroundItems = new ArrayList<>();
    /**
     * -1 means no list selection, 0 the plain-color placeholder, and any larger value an image
     * item in backgroundItems.
     */
    private int selectedPosition = -1;
    /**
     * Index into the color adapter; 1 is the value every reset of the plain-color entry falls back
     * to, and -1 marks a custom color with no preset slot.
     */
    private int selectedColorPosition = 1;
    /**
     * Set by confirm or setConfirmed so that onDestroyView does not report a second close and
     * dismiss.
     */
    private boolean isConfirmed = false;
    /**
     * Request code for the shop activity; onActivityResult ignores results carrying any other
     * code.
     */
    private final int REQUEST_CODE = 33;
    private boolean isShowColor;
    private boolean mNeedBack = true;
    /**
     * Set when the shop returns an image path, so the next onResume skips its missing-file check
     * once and then clears this flag.
     */
    private boolean isPathPicked = false;
    /**
     * currentPath is the applied image path; pendingPath holds a shop result not yet present in
     * the list, so the observer can select it once the list refreshes.
     */
    private String currentPath, pendingPath;
    private EditParams editParams;
    private boolean isCustomImage = false;
    private boolean isCustomColorPending = false;
    /**
     * Default radius, matching the fallback used when the argument is absent.
     */
    private int mRadius = 5;
    private boolean isCustomColor = false;
    private ColorParams colorParams;
    private EditorHost.ThemeStyle themeStyle = EditorHost.ThemeStyle.DEFAULT;
    /**
     * Accent and panel colors used by applyTheme and the adapters; onCreate replaces them only for
     * the WHITE theme.
     */
    private int mHexColor = Color.BLACK;
    private int mBgColor = Color.WHITE;
    private boolean isImmersiveStatusBar = false;

    /**
     * Only inflates the layout; view lookups and all setup happen in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(EditorLayoutRes.fragmentFreeBackground, container, false);
    }

    /**
     * Shows the preset color row; called whenever isShowColor changes, so the row follows whether
     * the plain-color entry is selected.
     */
    private void showColorLayout(boolean show) {
        if (show) {
            colorLayout.setVisibility(View.VISIBLE);
        } else {
            colorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Slides contentLayout down over 500 ms by the slider height plus whichever color row is
     * visible, and disables clicks on both lists and the shop and clear buttons so hidden controls
     * cannot fire. Example: a 120 px slider with an 80 px visible color row animates translationY
     * from 0 to 200.
     */
    private void expandPanel() {
        // sliderLayout is null before onViewCreated; the call then does nothing and the flag stays
        // unchanged.
        if (sliderLayout != null) {
            int h = 0;
            // Only one color row is added to the height; if both are visible, the preset row's
            // height is used.
            if (colorLayout.getVisibility() == View.VISIBLE) {
                h = sliderLayout.getHeight() + colorLayout.getHeight();
            } else if (customColorLayout.getVisibility() == View.VISIBLE) {
                h = sliderLayout.getHeight() + customColorLayout.getHeight();
            } else {
                h = sliderLayout.getHeight();
            }

            colorAdapter.setClickEnabled(false);
            backgroundAdapter.setClickEnabled(false);
            shopButton.setClickable(false);
            clearButton.setClickable(false);

            slideAnimator= ValueAnimator.ofFloat(0, h * 1f)
                    .setDuration(500);
            slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (float) animation.getAnimatedValue();
                    contentLayout.setTranslationY(v);
                }
            });
            slideAnimator.start();
            // The flag flips when the animation starts, so a toggle tap during the slide already
            // takes the other branch.
            isPanelExpanded = false;
        }
    }

    /**
     * Mirrors expandPanel: it recomputes the same height, re-enables clicks, then animates
     * translationY from that height back to 0.
     */
    private void collapsePanel() {
        if (sliderLayout != null) {
            int h = 0;
            if (colorLayout.getVisibility() == View.VISIBLE) {
                h = sliderLayout.getHeight() + colorLayout.getHeight();
            } else if (customColorLayout.getVisibility() == View.VISIBLE) {
                h = sliderLayout.getHeight() + customColorLayout.getHeight();
            } else {
                h = sliderLayout.getHeight();
            }
            colorAdapter.setClickEnabled(true);
            backgroundAdapter.setClickEnabled(true);
            shopButton.setClickable(true);
            clearButton.setClickable(true);

            slideAnimator= ValueAnimator.ofFloat(h * 1f, 0).setDuration(500);
            slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (float) animation.getAnimatedValue();
                    contentLayout.setTranslationY(v);
                }
            });
            slideAnimator.start();
            isPanelExpanded = true;
        }
    }

    /**
     * Must run before setupBackgroundList, which reads every field set here. With no arguments,
     * each field keeps its initializer and colorParams stays null.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            currentPath = args.getString("freePath");
            selectedColorPosition = args.getInt("freeColorPosition");
            // On first creation backgroundItems is still empty, so this yields -1; the observer
            // later recomputes the position from currentPath.
            selectedPosition = findBackgroundPosition(currentPath);
            isShowColor = args.getBoolean("isShowColor");
            isCustomImage = args.getBoolean("isCustomImage");
            mRadius = args.getInt("freeRadius",5);
            isImmersiveStatusBar = args.getBoolean("isImmersiveStatusBar",false);
            // A custom image has no list path, so currentPath is dropped and no list item will
            // match it.
            if (isCustomImage) {
                currentPath = null;
            }
            isCustomColor = args.getBoolean("isCustomColor", false);
            // Picker state defaults to moveX 0, moveY 1 and hue 360; colorParams is later handed
            // to ColorPickerDialog when the picker opens.
            float mX = args.getFloat("moveX", 0);
            float mY = args.getFloat("moveY", 1);
            float mHue = args.getFloat("hue", 360);
            colorParams = new ColorParams();
            colorParams.setHue(mHue);
            colorParams.setMoveY(mY);
            colorParams.setMoveX(mX);
        }
    }

    /**
     * Linear scan for the item whose cover equals value; it returns -1 for a null or empty value
     * or when nothing matches.
     */
    private int findBackgroundPosition(String value) {
        for (int i = 0; i < backgroundItems.size(); i++) {
            if (!TextUtils.isEmpty(value) && value.equals(((TransitionItem) backgroundItems.get(i)).getCover())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Wires both lists, starts observing free stickers and applies the argument state to the
     * views. It finishes by building editParams from the state at that moment, so the observer's
     * later changes are not part of that snapshot.
     */
    private void setupBackgroundList() {
        // Background items
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false
        );
        backgroundList.setLayoutManager(layoutManager);
        backgroundAdapter = new BackgroundAdapter(getActivity(), backgroundItems);
        backgroundAdapter.setThemeStyle(themeStyle, mHexColor);
        backgroundList.setAdapter(backgroundAdapter);
        backgroundAdapter.setListener(this);
        if (hostCallback != null) {
            editorListener = hostCallback.getEditorListener();
        }

        // create() builds a new DataViewModel on each call; the observer is bound to the view
        // lifecycle, so it stops when the view is destroyed.
        DataViewModel viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(
                getActivity().getApplication()).create(DataViewModel.class);
        viewModel.observeFreeStickers().observe(getViewLifecycleOwner(), new Observer<List<TransitionItem>>() {
            @Override
            public void onChanged(List<TransitionItem> items) {
                if (items != null) {
                    // Downloaded items whose file is gone are reset and saved back in the background
                    for (int i = 0; i < items.size(); i++) {
                        TransitionItem item = items.get(i);
                        if (item.getZoom() == 2 && !TextUtils.isEmpty(item.getCover())) {
                            String path = item.getCover();
                            if (!new File(path).exists()) {
                                // Setting zoom to 1 also keeps the item out of backgroundItems
                                // below, which only admits zoom 0 or 2.
                                item.setZoom(1);
                                item.setStartFrame(0);
                                item.setEndFrame(0);
                                items.set(i, item);
                                // The database write runs on a new thread so the main-thread
                                // observer callback is not blocked by it.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (backgroundRepository != null) {
                                            backgroundRepository.updateFreeSticker(item);
                                        }
                                    }
                                }).start();
                            }
                        }
                    }
                    // Rebuilt from scratch on every emission: the placeholder goes first, then
                    // only items with zoom 0 or 2.
                    backgroundItems.clear();
                    backgroundItems.add(0, new TransitionItem(-1L, "free_background", ""));
                    for (TransitionItem d : items) {
                        if (d.getZoom() == 0
                                || d.getZoom() == 2) {
                            backgroundItems.add(d);
                        }
                    }
                    backgroundAdapter.setItems(backgroundItems);
                    // A shop path that was not in the list yet is selected once it appears; until
                    // then the selection stays 0 and pendingPath is kept for the next emission.
                    if (selectedPosition == 0 && !isShowColor && !TextUtils.isEmpty(pendingPath)) {
                        int pendingPosition = findBackgroundPosition(pendingPath);
                        if (pendingPosition > 0) {
                            selectedPosition = pendingPosition;
                            backgroundAdapter.setSelectedPosition(selectedPosition);
                            pendingPath = null;
                        }
                    } else if (!isCustomImage) {
                        if (isShowColor) {
                            selectedPosition = 0;
                        } else {
                            selectedPosition = findBackgroundPosition(currentPath);
                        }
                        backgroundAdapter.setSelectedPosition(selectedPosition);
                        showColorLayout(isShowColor);
                    }
                    // Skips scrolling for -1 or a position beyond the rebuilt list.
                    if (selectedPosition >= 0 && selectedPosition < backgroundItems.size()) {
                        backgroundList.smoothScrollToPosition(selectedPosition);
                    }
                }
            }
        });
        // Assigned after observe() is registered; the worker threads above check it for null
        // before writing.
        backgroundRepository = StickerDatabase.getInstance(getActivity()).getDao();

        // Color items
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false
        );
        colorList.setLayoutManager(layoutManager2);
        colorAdapter = new BrushColorAdapter(getActivity());
        colorList.setAdapter(colorAdapter);
        colorAdapter.setListener(this);
        // Applies the argument-derived position right away; the observer overrides it when items
        // arrive.
        backgroundAdapter.setSelectedPosition(selectedPosition);
        // The preset color row belongs only to the placeholder at 0, so any other position hides
        // it.
        if(selectedPosition != 0) {
            colorLayout.setVisibility(View.GONE);
        }
        // A custom color has no preset slot, so the preset list shows no highlight.
        if (isCustomColor) {
            selectedColorPosition = -1;
        }
        colorAdapter.setSelectedPosition(selectedColorPosition);

        // Seekbar
        radiusValue.setText(mRadius + "");
        radiusSeekBar.setProgress(mRadius);

        // Restores custom image mode from the arguments before the color-button state is set.
        if (isCustomImage) {
            customImageView.setSelected(true);
            customColorLayout.setVisibility(View.VISIBLE);
        }
        setCustomColorVisible(isCustomColor);
        syncEditParams();
    }

    /**
     * Snapshots current state into a new EditParams. colorAdapter must already exist, because the
     * color is read from it at selectedColorPosition, which is -1 when a custom color is active.
     */
    private void syncEditParams() {
        editParams = new EditParams();
        editParams.setRadius(mRadius);
        editParams.setPath(currentPath);
        editParams.setCustomImage(isCustomImage);
        editParams.setPosition(selectedPosition);
        editParams.setShowColor(isShowColor);
        editParams.setColorPosition(selectedColorPosition);
        editParams.setColor(colorAdapter.getSelectedColor(selectedColorPosition));
        editParams.setCustomColor(isCustomColor);
        editParams.setColorParams(colorParams);
    }

    /**
     * Does nothing in the default theme; otherwise it tints the icon with the selected or normal
     * icon color resource using SRC_ATOP.
     */
    private void tintIcon(AppCompatImageView imageView, boolean selected) {
        if (themeStyle != EditorHost.ThemeStyle.DEFAULT) {
            if (selected) {
                imageView.setColorFilter(getResources().getColor(FirstIdBlock.selectedIconColor), PorterDuff.Mode.SRC_ATOP);
            } else {
                imageView.setColorFilter(getResources().getColor(FirstIdBlock.iconColor), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Thumb and progress drawables are null-checked separately, since a seek bar may lack either
     * one.
     */
    private void tintSeekBar(SeekBar seekBar) {
        Drawable thumb = seekBar.getThumb();
        if (thumb != null) {
            thumb.setColorFilter(mHexColor, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable progress = seekBar.getProgressDrawable();
        if (progress != null) {
            progress.setColorFilter(mHexColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Runs last in onViewCreated, so tinting the custom-image icon sees isCustomImage as restored
     * from the arguments. Only a non-default theme recolors the buttons, labels and backgrounds;
     * both branches choose the toggle icon.
     */
    private void applyTheme() {
        if (themeStyle != EditorHost.ThemeStyle.DEFAULT) {
            // The shop and clear buttons use the icon color resource, while confirm, cancel and
            // the labels use the accent color.
            int mComponentHexColor = getResources().getColor(FirstIdBlock.iconColor);
            cancelButton.setColorFilter(mHexColor);
            confirmButton.setColorFilter(mHexColor);
            shopButton.setColorFilter(mComponentHexColor);
            clearButton.setColorFilter(mComponentHexColor);
            bottomPanel.setBackgroundColor(mBgColor);
            sliderLabel.setTextColor(mHexColor);
            sliderLayout.setBackgroundColor(mBgColor);
            toolbarLayout.setBackgroundColor(mBgColor);
            colorList.setBackgroundColor(mBgColor);
            radiusTitle.setTextColor(mHexColor);
            radiusValue.setTextColor(mHexColor);

            tintSeekBar(radiusSeekBar);
            tintIcon(customImageView, isCustomImage);
            toggleButton.setImageResource(ThirdIdBlock.toggleIconThemed);
        } else {
            toggleButton.setImageResource(ThirdIdBlock.toggleIconDefault);
        }
    }

    /**
     * With a custom color, the add button gives way to the edit button and its label; all three
     * open the same color picker in onClick.
     */
    private void setCustomColorVisible(boolean visible) {
        if (visible) {
            addColorButton.setVisibility(View.GONE);
            editColorButton.setVisibility(View.VISIBLE);
            editColorText.setVisibility(View.VISIBLE);
        } else {
            addColorButton.setVisibility(View.VISIBLE);
            editColorButton.setVisibility(View.GONE);
            editColorText.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the flag, the icon's selected state, its tint and the custom color row in step; it
     * does not notify the editor listener.
     */
    @Override
    public void setCustomImageMode(boolean customBackgroundShow) {
        isCustomImage = customBackgroundShow;
        if (customBackgroundShow) {
            customImageView.setSelected(true);
            customColorLayout.setVisibility(View.VISIBLE);
            tintIcon(customImageView, true);
        } else {
            customImageView.setSelected(false);
            customColorLayout.setVisibility(View.GONE);
            tintIcon(customImageView, false);
        }
    }

    /**
     * A preset color was tapped: it stores the index and color, reports both, then leaves custom
     * color mode so the add button shows again.
     */
    @Override
    public void onColorChanged(int color, int position) {
        selectedColorPosition = position;
        colorPosition = color;
        if (editorListener != null) {
            editorListener.onBackgroundColorChanged(colorPosition, selectedColorPosition);
        }
        isCustomColor = false;
        setCustomColorVisible(false);
    }

    /**
     * Selects a list position from outside. Unlike onBackgroundItemClick, it updates only the
     * adapters and the color row, leaving selectedPosition and the listener untouched.
     */
    public void selectBackground(int position) {
        isShowColor = false;
        if (backgroundAdapter != null) {
            backgroundAdapter.setSelectedPosition(position);
        }
        if (colorAdapter != null) {
            colorAdapter.setSelectedPosition(selectedColorPosition);
        }
        showColorLayout(isShowColor);
    }

    /**
     * Handles the shop result. Position -1 with an empty path means the plain color background was
     * chosen, so the selection resets to 0 with color index 1 and a color change is reported. Any
     * other result is an image path: custom image mode ends and the path is selected, or parked in
     * pendingPath until the observer lists it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Results from any other request code are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            String path = data.getStringExtra("freePath");
            currentPath = path;
            // A missing position extra reads as 0, so only an explicit -1 together with an empty
            // path takes the color branch.
            int position = data.getIntExtra("freePosition", 0);
            if (position == -1 && TextUtils.isEmpty(path)) {
                isPathPicked = false;
                selectedPosition = 0;
                backgroundAdapter.setSelectedPosition(0);
                selectedColorPosition = 1;
                // An active custom color keeps its value; otherwise -1 is reported in place of a
                // color.
                if (!isCustomColor) {
                    colorPosition = -1;
                }
                colorAdapter.setSelectedPosition(1);
                isShowColor = true;
                showColorLayout(true);
                if (editorListener != null) {
                    editorListener.onBackgroundColorChanged(colorPosition, selectedColorPosition);
                }
            } else {
                customImageView.setSelected(false);
                customColorLayout.setVisibility(View.GONE);
                isCustomImage = false;
                // Makes the next onResume skip its missing-file check, since this path was just
                // returned.
                isPathPicked = true;
                selectedPosition = findBackgroundPosition(path);
                // When the path is not found, it is parked in pendingPath and position 0 is used
                // until the observer finds it.
                if (selectedPosition <= 0) {
                    pendingPath = path;
                    selectedPosition = 0;
                }
                if (backgroundAdapter != null && selectedPosition < backgroundItems.size()) {
                    backgroundAdapter.setSelectedPosition(selectedPosition);
                    backgroundList.smoothScrollToPosition(selectedPosition);
                }
                isShowColor = false;
                // Falling back to position 0 also resets the preset index to 1, as in the color
                // branch.
                if (selectedPosition == 0) {
                    selectedColorPosition = 1;
                    if (!isCustomColor) {
                        colorPosition = -1;
                    }
                    if (colorAdapter != null) {
                        colorAdapter.setSelectedPosition(selectedColorPosition);
                    }
                }
                showColorLayout(isShowColor);
                if (editorListener != null) {
                    // The path is reported even while its list position is still the 0 fallback.
                    editorListener.onBackgroundChanged(path, selectedPosition);
                }
            }
        }
    }

    /**
     * Leaves custom image mode first. Index 0 then shows the preset row and reports a color, while
     * any other index reports that item's cover path. An index outside the list only clears custom
     * image mode.
     */
    @Override
    public void onBackgroundItemClick(int index) {
        isCustomImage = false;
        selectedPosition = index;
        customColorLayout.setVisibility(View.GONE);
        customImageView.setSelected(false);
        tintIcon(customImageView, false);

        if (backgroundItems != null && backgroundItems.size() > 0 && index < backgroundItems.size()) {
            if (index == 0) {
                // With a custom color active, the preset index becomes -1, so the adapter clears
                // its highlight while colorPosition keeps the custom value.
                if (isCustomColor) {
                    selectedColorPosition = -1;
                }
                isShowColor = true;
                showColorLayout(true);
                // Example: preset index 3 with no custom color sets colorPosition to the adapter's
                // color at 3 and highlights 3; at index 1, the adapter and colorPosition are left
                // as they are.
                if (selectedColorPosition != 1) {
                    if (colorAdapter != null) {
                        if (!isCustomColor) {
                            colorPosition = colorAdapter.getSelectedColor(selectedColorPosition);
                        }
                        colorAdapter.setSelectedPosition(selectedColorPosition);
                    }
                }
                if (editorListener != null) {
                    editorListener.onBackgroundColorChanged(colorPosition, selectedColorPosition);
                }
            } else {
                isShowColor = false;
                showColorLayout(false);
                if (editorListener != null) {
                    currentPath = ((TransitionItem) backgroundItems.get(index)).getCover();
                    editorListener.onBackgroundChanged(currentPath, index);
                }
            }
        }
    }

    /**
     * Dispatches every registered view click by id; ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // isConfirmed is set before closing so onDestroyView skips its own close and dismiss; the
        // saved parameters are those from syncEditParams.
        if (id == EditorIdRes.confirmButton) {
            isConfirmed = true;
            if (hostCallback != null) {
                hostCallback.closeFragment(this);
            }
            if (editorListener != null) {
                editorListener.onSave(editParams);
                editorListener.onDismiss();
            }
        } else if (id == EditorIdRes.cancelButton) {
            isConfirmed = false;
            if (hostCallback != null) {
                hostCallback.closeFragment(this);
            }
            if (editorListener != null) {
                editorListener.onCancel();
            }
        } else if (id == EditorIdRes.shopButton) {
            isCustomColorPending = false;
            if (getActivity() != null) {
                if (editorListener != null) {
                    editorListener.onShopOpened();
                }
                mNeedBack = true;
                Intent intent = new Intent(getActivity(), FreeBackgroundActivity.class);
                intent.putExtra("selectPosition", selectedPosition);
                intent.putExtra(ShopConstants.extraFullScreen,isImmersiveStatusBar);
                intent.putExtra("key_shop_style_type", EditorStyles.getStyleType());
                startActivityForResult(intent, REQUEST_CODE);
                getActivity().overridePendingTransition(ToolbarIds.flip, ToolbarIds.save);
            }
        } else if (id == EditorIdRes.clearButton) {
            // Hides the preset colors and hands over to the listener's custom image selection,
            // setting the flag without touching the custom-image icon.
            colorLayout.setVisibility(View.GONE);
            if (editorListener != null) {
                editorListener.onCustomImageSelected();
            }
            isCustomImage = true;
        } else if (id == EditorIdRes.toggleButton) {
            // Chooses the slide direction from the current flag, then mirrors the new state onto
            // the toggle button.
            if (isPanelExpanded) {
                expandPanel();
            } else {
                collapsePanel();
            }
            updateToggleState();
        } else if (id == EditorIdRes.customImageView) {
            // Toggles the custom-image row and icon locally; selecting it also hides the preset
            // row and clears the list highlight. Either way, the current radius is sent again.
            if (customImageView.isSelected()) {
                customImageView.setSelected(false);
                customColorLayout.setVisibility(View.GONE);
                tintIcon(customImageView, false);
            } else {
                customImageView.setSelected(true);
                tintIcon(customImageView, true);
                customColorLayout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.GONE);
                backgroundAdapter.setSelectedPosition(-1);
            }
            if (editorListener != null) {
                editorListener.onRadiusChanged(mRadius);
            }
        } else if (id == EditorIdRes.addColorButton || id == EditorIdRes.editColorText
                || id == EditorIdRes.editColorButton) {
            // The picker opens with the last saved picker state and the theme, so it resumes at
            // the previous custom color.
            ColorPickerDialog dialog = new ColorPickerDialog(getActivity(), colorParams, themeStyle);
            dialog.setListener(new ColorPickerDialog.ColorPickerListener() {
                @Override
                public void onColorSelected(int color, ColorParams params) {
                    // The picked color is applied only when a host is present.
                    if (hostCallback != null) {
                        colorParams = params;
                        // -1 clears the preset highlight, while the color and picker state are
                        // stored for the next picker and reported together.
                        selectedColorPosition = -1;
                        colorPosition = color;
                        isCustomColorPending = false;
                        if (editorListener != null) {
                            editorListener.onCustomColorChanged(colorPosition, selectedColorPosition, colorParams);
                        }
                        colorAdapter.setSelectedPosition(selectedColorPosition);
                        isCustomColor = true;
                        setCustomColorVisible(true);
                    }
                }

                // Live color changes while dragging in the picker are ignored; only the final
                // selection is applied.
                @Override
                public void onColorChanged(int color) {

                }
            });
            dialog.show();
        }
    }

    /**
     * Resolves the host and theme before the view exists, so the adapters and applyTheme in
     * onViewCreated see the final colors. Only the WHITE theme replaces the default black-on-white
     * colors.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof EditorHost) {
            hostCallback = (EditorHost) activity;
        }
        if (hostCallback != null) {
            themeStyle = hostCallback.getThemeStyle();
        }
        if (themeStyle == EditorHost.ThemeStyle.WHITE) {
            mHexColor = getResources().getColor(FirstIdBlock.whiteThemeTextColor);
            mBgColor = getResources().getColor(FirstIdBlock.whiteThemeBackgroundColor);
        }
    }

    /**
     * Stops a running slide so its listener does not move contentLayout after teardown. Without a
     * prior confirm, the fragment closes itself through the host and reports onDismiss.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
        if (!isConfirmed) {
            if (hostCallback != null) {
                hostCallback.closeFragment(this);
            }
            if (editorListener != null) {
                editorListener.onDismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Updates the radius and its label on every step, including a setProgress call during setup;
     * the listener hears only the final value when the drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mRadius = progress;
        radiusValue.setText(progress + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Reports the radius once per drag instead of on every progress step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (editorListener != null) {
            editorListener.onRadiusChanged(mRadius);
        }
    }

    /**
     * Looks up every view and registers this fragment as listener. Then readArguments,
     * setupBackgroundList and applyTheme run in that order, since each step reads what the one
     * before it set.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentLayout = view.findViewById(EditorIdRes.contentLayout);
        toolbarLayout = view.findViewById(EditorIdRes.toolbarLayout);
        sliderLayout = view.findViewById(EditorIdRes.sliderLayout);
        shopButton = view.findViewById(EditorIdRes.shopButton);
        clearButton = view.findViewById(EditorIdRes.clearButton);
        backgroundList = view.findViewById(EditorIdRes.backgroundList);
        toggleButton = view.findViewById(EditorIdRes.toggleButton);
        colorList = view.findViewById(EditorIdRes.colorList);
        bottomPanel = view.findViewById(EditorIdRes.bottomPanel);
        sliderLabel = view.findViewById(EditorIdRes.sliderLabel);
        customColorLayout = view.findViewById(EditorIdRes.customColorLayout);
        radiusSeekBar = view.findViewById(EditorIdRes.radiusSeekBar);
        radiusTitle = view.findViewById(EditorIdRes.radiusTitle);
        radiusValue = view.findViewById(EditorIdRes.radiusValue);
        customImageView = view.findViewById(EditorIdRes.customImageView);
        rootLayout = view.findViewById(EditorIdRes.rootLayout);
        confirmButton = view.findViewById(EditorIdRes.confirmButton);
        cancelButton = view.findViewById(EditorIdRes.cancelButton);
        colorLayout = view.findViewById(EditorIdRes.colorLayout);
        addColorButton = view.findViewById(EditorIdRes.addColorButton);
        editColorButton = view.findViewById(EditorIdRes.editColorButton);
        editColorText = view.findViewById(EditorIdRes.editColorText);
        shopButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        radiusSeekBar.setOnSeekBarChangeListener(this);
        customImageView.setOnClickListener(this);
        addColorButton.setOnClickListener(this);
        editColorButton.setOnClickListener(this);
        editColorText.setOnClickListener(this);

        readArguments();
        setupBackgroundList();
        applyTheme();
    }

    /**
     * Selected means the panel content is slid out of view.
     */
    private void updateToggleState() {
        toggleButton.setSelected(!isPanelExpanded);
    }

    /**
     * On resume, when an image item is selected and no shop path just came back, it resets every
     * zoom-2 item whose file is missing and stores the reset off the main thread. If any item was
     * reset and no custom image is active, the selection falls back to the plain-color entry with
     * preset index 1, even when the missing file was not the selected one.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Position 0 or -1 skips the check, and any resume that skips it clears isPathPicked, so a
        // shop result suppresses only one check.
        if (backgroundItems != null && selectedPosition < backgroundItems.size() && !isPathPicked
                && selectedPosition > 0) {
            boolean exist = false;
            // Drop downloaded backgrounds whose file was deleted while the fragment was away
            for (int i = 0; i < backgroundItems.size(); i++) {
                TransitionItem item = (TransitionItem) backgroundItems.get(i);
                String itemPath = item.getCover();
                if (!TextUtils.isEmpty(itemPath) && item.getZoom() == 2 && !new File(itemPath).exists()) {
                    item.setZoom(1);
                    item.setStartFrame(0);
                    item.setEndFrame(0);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (backgroundRepository != null) {
                                backgroundRepository.updateFreeSticker(item);
                            }
                        }
                    }).start();
                    exist = true;
                }
            }
            if (exist && !isCustomImage) {
                selectedPosition = 0;
                // The fallback to the color entry is applied only with a listener; without one,
                // only selectedPosition changes to 0.
                if (editorListener != null) {
                    if (!isCustomColor) {
                        colorPosition = -1;
                    }
                    selectedColorPosition = 1;
                    mNeedBack = false;
                    editorListener.onBackgroundColorChanged(colorPosition, selectedColorPosition);
                    if (colorAdapter != null) {
                        colorAdapter.setSelectedPosition(selectedColorPosition);
                    }
                    isShowColor = true;
                    if (colorList != null) {
                        showColorLayout(isShowColor);
                    }
                    if (backgroundAdapter != null) {
                        backgroundAdapter.setSelectedPosition(selectedPosition);
                    }
                }
            }
        } else {
            isPathPicked = false;
        }
    }

    /**
     * Forwards the pick to ColorSelectEvents, with this fragment as the source.
     */
    @Override
    public void onColorPicked(int index, int color, String name) {
        ColorSelectEvents.notifyColorPicked(this, index, color, name);
    }

    /**
     * Lets the owner mark the session as confirmed so onDestroyView skips its close and dismiss.
     */
    public void setConfirmed(boolean confirmed) {
        isConfirmed = confirmed;
    }

}
