/*
 * Android fragment that lets the user pick the editor background from three sources: a category
 * thumbnail with one of its effect items, a preset or custom color, or a custom image with an
 * adjustable blur radius. Categories arrive as LiveData from BackgroundViewModel, and for each
 * category path the item loader is observed so a BackgroundEntry can remember that category's
 * effect list and selected effect. Each user choice updates the shared position and mode fields
 * first, then is forwarded to the hosting activity through EditorHost. Closing goes through
 * closeFragment plus FragmentCallback. readArguments has to run before setupViews, because
 * setupViews uses the restored flags and positions to decide which panel is shown.
 */
package com.fenvaro.lib.photos.editor.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import util.DisplayUtils;
import app.editor.DrawableResources;
import app.editor.EditorColorRes;
import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor2.BrushColorAdapter;
import app.editor2.ColorSelectEvents;
import app.editor2.EffectAdapter;
import app.editor2.ThumbnailAdapter2;
import config.ImageConfigListener;
import config.ThumbnailConfig;
import loader.ImageConfig;
import editor.callback.ColorSelectionListener;
import editor.callback.EditorHost;
import editor.callback.FragmentCallback;
import t4.BackgroundViewModel;
import z4.BackgroundEntry;
import params.ColorParams;

/**
 * Handles its own buttons, the blur seek bar, the three adapters and color selection, so every
 * callback lands in this one object and changes the same mode fields before calling the host.
 */
public class CategoryBackgroundFragment extends Fragment implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, ThumbnailAdapter2.ThumbnailSelectListener,
        EffectAdapter.EffectSelectListener, ColorSelectionListener, BrushColorAdapter.ColorSelectListener {
    private final String TAG = "CategoryBackgroundFragment";
    private ImageView cancelButton;
    private ImageView confirmButton;
    private AppCompatImageView colorToggleButton;
    private RecyclerView thumbnailList;
    private RecyclerView effectList;
    private RecyclerView colorList;
    private AppCompatImageView pickImageButton;
    private RelativeLayout bottomPanel;
    private AppCompatTextView titleText;
    private AppCompatSeekBar radiusSeekBar;
    private AppCompatTextView radiusValue;
    private LinearLayout customImagePanel;
    private AppCompatTextView radiusTitle;
    private AppCompatImageView customImageView;
    private EditorHost editorHost;
    private ImageConfigListener editorListener;
    private EditorHost.ThemeStyle themeStyle = EditorHost.ThemeStyle.DEFAULT;
    /**
     * Used only when themeStyle is not DEFAULT. onCreate replaces this value and backgroundColor
     * with the white-theme resources when the style is WHITE.
     */
    private int tintColor = -16777216;
    private int backgroundColor = -1;
    private BrushColorAdapter colorAdapter;
    private ThumbnailAdapter2 thumbnailAdapter;
    private EffectAdapter effectAdapter;
    private List backgroundItems;
    /**
     * Index of the selected category thumbnail. A value of -1 means no category is selected, which
     * is the state in color mode and in custom image mode.
     */
    private int selectPosition = 0;
    private int lastPosition = 0;
    /**
     * Set by cancel and confirm, so that onDestroyView does not close the fragment and report
     * onCancel a second time.
     */
    private boolean isConfirmed = false;
    private boolean isCustomImage = false;
    private RequestBuilder glideManager;
    private int radius = 5;
    /**
     * Index of the selected effect inside the current category. It is always sent together with
     * selectPosition to applyBackground.
     */
    private int selectedPosition = -1;
    private BackgroundViewModel viewModel;
    private LinearLayout colorPanel;
    private AppCompatImageView addColorButton;
    private AppCompatImageView editColorButton;
    private AppCompatTextView editColorText;
    /**
     * Path of the currently selected category. It is the key used to find that category's
     * BackgroundEntry in colorEntries.
     */
    private String currentPath;
    private boolean isPanelVisible = true;
    private boolean isShowColor = false;
    /**
     * One entry is appended each time a category's loader emits a non-empty list. Lookups scan
     * this list linearly and compare paths.
     */
    private List<BackgroundEntry> colorEntries = new ArrayList<>();
    private RelativeLayout topLayout;
    private boolean isLoaded = false;
    private int selectedColor = -1;
    /**
     * Index of the highlighted preset swatch. A value of -1 means a custom color from the picker
     * dialog is active.
     */
    private int colorPosition = 1;
    private ColorParams colorParams;
    private boolean isCustomColor = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelButton = view.findViewById(EditorIdRes.cancel);
        confirmButton = view.findViewById(EditorIdRes.confirm);
        colorToggleButton = view.findViewById(EditorIdRes.colorToggle);
        thumbnailList = view.findViewById(EditorIdRes.thumbnailList);
        effectList = view.findViewById(EditorIdRes.effectList);
        colorList = view.findViewById(EditorIdRes.colorList);
        pickImageButton = view.findViewById(EditorIdRes.pickImage);
        bottomPanel = view.findViewById(EditorIdRes.bottomPanel);
        titleText = view.findViewById(EditorIdRes.title);
        radiusSeekBar = view.findViewById(EditorIdRes.radiusSeekBar);
        radiusValue = view.findViewById(EditorIdRes.radiusValue);
        customImagePanel = view.findViewById(EditorIdRes.customImagePanel);
        radiusTitle = view.findViewById(EditorIdRes.radiusTitle);
        customImageView = view.findViewById(EditorIdRes.customImage);
        colorPanel = view.findViewById(EditorIdRes.colorPanel);
        addColorButton = view.findViewById(EditorIdRes.addColor);
        editColorButton = view.findViewById(EditorIdRes.editColor);
        editColorText = view.findViewById(EditorIdRes.editColorText);
        topLayout = view.findViewById(EditorIdRes.topLayout);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        pickImageButton.setOnClickListener(this);
        colorToggleButton.setOnClickListener(this);
        radiusSeekBar.setOnSeekBarChangeListener(this);
        customImageView.setOnClickListener(this);
        addColorButton.setOnClickListener(this);
        editColorButton.setOnClickListener(this);
        editColorText.setOnClickListener(this);
        // This must come before setupViews, which reads radius, isCustomImage, isShowColor and the
        // positions restored here.
        readArguments();
        setupViews();
    }

    private void setupViews() {
        // In compact host mode the top layout collapses to zero height and the bottom panel is
        // fixed at 106dp.
        if (editorHost != null && editorHost.isCompactMode()) {
            if (topLayout != null && bottomPanel != null) {
                ViewGroup.LayoutParams params = topLayout.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                    lp.height = 0;
                    topLayout.setLayoutParams(lp);
                }
                params = bottomPanel.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                    lp.height = DisplayUtils.dp2px(requireContext(), 106.0F);
                    bottomPanel.setLayoutParams(lp);
                }
            }
        }

        viewModel = new ViewModelProvider(this).get(BackgroundViewModel.class);
        radiusSeekBar.setProgress(radius);
        radiusValue.setText(radius + "");
        // A single center-cropping Glide request builder is shared by the effect adapter and the
        // thumbnail adapter.
        glideManager = Glide.with(getActivity())
                .asDrawable()
                .apply(RequestOptions.centerCropTransform());
        // Color list
        colorAdapter = new BrushColorAdapter(getActivity());
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        colorList.setLayoutManager(colorLayoutManager);
        ((SimpleItemAnimator) colorList.getItemAnimator()).setSupportsChangeAnimations(false);
        colorList.setAdapter(colorAdapter);
        colorAdapter.setListener(this);
        // Effect list
        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        effectAdapter = new EffectAdapter(getActivity(), glideManager);
        effectList.setLayoutManager(effectLayoutManager);
        effectList.setAdapter(effectAdapter);
        effectAdapter.setOnEffectSelectListener(this);
        // Thumbnail list
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        thumbnailAdapter = new ThumbnailAdapter2(getActivity(), glideManager);
        thumbnailList.setLayoutManager(layoutManager);
        thumbnailList.setAdapter(thumbnailAdapter);
        thumbnailAdapter.setOnThumbnailSelectListener(this);
        // Observe background categories
        BackgroundViewModel viewModel = new ViewModelProvider(this).get(BackgroundViewModel.class);
        // Tied to the view lifecycle, so emissions stop once the view is destroyed. Each emission
        // replaces the thumbnails and registers the effect loaders again.
        viewModel.getCategories().observe(getViewLifecycleOwner(), objects -> {
            setBackgroundItems(objects);
        });
        FragmentActivity activity = getActivity();
        if (activity instanceof ImageConfigListener) {
            effectAdapter.setEffectCallback((ImageConfigListener) activity);
        }
        // Restores the saved mode. Custom image mode shows its panel and hides the effect list,
        // while the normal mode shows the effect list.
        if (isCustomImage) {
            effectList.setVisibility(View.GONE);
            customImagePanel.setVisibility(View.VISIBLE);
            customImageView.setSelected(true);
            thumbnailAdapter.setSelectedPosition(selectPosition);
            effectAdapter.setSelectedPosition(selectedPosition);
            colorPanel.setVisibility(View.GONE);
        } else {
            thumbnailAdapter.setSelectedPosition(selectPosition);
            effectList.setVisibility(View.VISIBLE);
            customImagePanel.setVisibility(View.GONE);
            customImageView.setSelected(false);
        }
        applyThemeColors();
        // toggleVisibility flips the panel's current state, so this shows the color panel only if
        // the layout inflates it hidden.
        if (isShowColor) {
            toggleVisibility(colorPanel);
            effectList.setVisibility(View.GONE);
            colorToggleButton.setSelected(true);
            colorToggleButton.setVisibility(View.VISIBLE);
            setIconTint(colorToggleButton, true);
            // A custom color is stored as colorPosition -1, so no preset swatch is highlighted.
            if (isCustomColor) {
                colorPosition = -1;
            }
            colorAdapter.setSelectedPosition(colorPosition);
            setColorButtonsVisible(isCustomColor);
        }
    }

    /**
     * A null emission is ignored. An empty list clears the thumbnails but starts no effect
     * loaders.
     */
    private void setBackgroundItems(List items) {
        if (items != null) {
            backgroundItems = items;
            thumbnailAdapter.setThumbnails(items);
            if (items.size() > 0) {
                observeEffects(items);
            }
        }
    }


    /**
     * First records currentPath from selectPosition, then observes every category's loader. Only
     * the entry whose path matches currentPath keeps selectedPosition and pushes its list into the
     * effect adapter; the others store -1. Example: with categories A, B, C and selectPosition 1,
     * currentPath is B's path, so when B's items arrive the effect list shows them, while A and C
     * are cached with no selection.
     */
    private void observeEffects(List backgrounds) {
        if (selectPosition >= 0 && backgrounds.get(selectPosition) != null) {
            currentPath = ((ThumbnailConfig) backgrounds.get(selectPosition)).getPath();
        }
        for (int i = 0; i < backgrounds.size(); i++) {
            String path = ((ThumbnailConfig) backgrounds.get(i)).getPath();
            viewModel.getItemLoader().load(path).observe(getViewLifecycleOwner(), new Observer<List>() {
                @Override
                public void onChanged(List list) {
                    if (list != null && list.size() > 0) {
                        BackgroundEntry entry = new BackgroundEntry();
                        // This stores the category selection that is current when the list
                        // arrives, not the loop index i.
                        entry.setCategoryPosition(selectPosition);
                        entry.setItems(list);
                        entry.setPath(path);
                        if (!TextUtils.isEmpty(path) && path.equals(currentPath)) {
                            entry.setSelectedPosition(selectedPosition);
                            effectAdapter.setEffects(list, selectedPosition);
                        } else {
                            entry.setSelectedPosition(-1);
                        }
                        colorEntries.add(entry);
                    }
                }
            });
        }
    }

    /**
     * Does nothing in the DEFAULT theme. Otherwise a selected icon gets the selectedTint resource
     * and an unselected one gets tintColor; SRC_ATOP recolors only the drawn pixels.
     */
    private void setIconTint(AppCompatImageView iv, boolean isSelected) {
        if (themeStyle != EditorHost.ThemeStyle.DEFAULT) {
            if (isSelected) {
                iv.setColorFilter(getResources().getColor(EditorColorRes.selectedTint), PorterDuff.Mode.SRC_ATOP);
            } else {
                iv.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            }
        }

    }

    /**
     * Tints both the thumb and the progress track with tintColor, skipping whichever drawable is
     * absent.
     */
    private void tintSeekBar(SeekBar seekBar) {
        Drawable thumb = seekBar.getThumb();
        if (thumb != null) {
            thumb.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable progress = seekBar.getProgressDrawable();
        if (progress != null) {
            progress.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Runs only for non-default themes. It recolors panels, text and icons, and swaps in a tinted
     * copy of the pick-image icon.
     */
    private void applyThemeColors() {
        if (themeStyle != EditorHost.ThemeStyle.DEFAULT) {
            bottomPanel.setBackgroundColor(backgroundColor);
            cancelButton.setColorFilter(tintColor);
            confirmButton.setColorFilter(tintColor);
            titleText.setTextColor(tintColor);
            colorPanel.setBackgroundColor(backgroundColor);
            radiusTitle.setTextColor(tintColor);
            radiusValue.setTextColor(tintColor);
            colorToggleButton.setColorFilter(tintColor);
            tintSeekBar(radiusSeekBar);
            setIconTint(customImageView, isCustomImage);
            Drawable drawable = getResources().getDrawable(DrawableResources.pickImageIcon);
            if (drawable != null) {
                drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
                pickImageButton.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Any state other than VISIBLE, whether INVISIBLE or GONE, becomes VISIBLE.
     */
    private void toggleVisibility(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true means a custom color is active: the add button is hidden and the edit button and its
     * label are shown. false does the reverse.
     */
    private void setColorButtonsVisible(boolean isSelected) {
        if (isSelected) {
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
     * Sets the remembered effect selection for every entry whose path equals currentPath. Passing
     * -1 means returning to that category later shows no effect selected.
     */
    private void updateEntryPosition(int position) {
        for (BackgroundEntry entry : colorEntries) {
            if (entry.getPath().equals(currentPath)) {
                entry.setSelectedPosition(position);
            }
        }
    }

    /**
     * Clears the swatch highlight unless keepSelection is true.
     */
    private void resetBrushSelection(boolean keepSelection) {
        if (colorAdapter != null && !keepSelection) {
            colorAdapter.setSelectedPosition(-1);
        }
    }

    /**
     * Both branches switch custom image mode off visually. true opens the color panel, hides the
     * effects and restores the swatch highlight. false hides the color panel, shows the effects
     * and resets the color buttons to the add state.
     */
    private void setColorMode(boolean showColorPanel) {
        customImageView.setSelected(false);
        customImagePanel.setVisibility(View.GONE);
        setIconTint(customImageView, false);
        if (showColorPanel) {
            if (isCustomColor) {
                setColorButtonsVisible(true);
            } else {
                setColorButtonsVisible(false);
            }
            toggleVisibility(colorPanel);
            effectList.setVisibility(View.GONE);
            colorToggleButton.setSelected(true);
            setIconTint(colorToggleButton, true);
            colorAdapter.setSelectedPosition(colorPosition);
        } else {
            colorPanel.setVisibility(View.GONE);
            effectList.setVisibility(View.VISIBLE);
            setIconTint(colorToggleButton, false);
            colorToggleButton.setSelected(false);
            setColorButtonsVisible(false);
        }
    }

    /**
     * Missing keys fall back to these defaults: radius 5, selectPosition -1, colorPosition 1, hue
     * 360, moveY 1, moveX 0. Without a bundle the field initializers stay in effect and
     * colorParams stays null.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            radius = args.getInt("blurRadius", 5);
            isCustomImage = args.getBoolean("isCustomImage");
            selectPosition = args.getInt("selectPosition", -1);
            isShowColor = args.getBoolean("isShowColor");
            selectedPosition = args.getInt("pageSelectPosition", -1);
            colorPosition = args.getInt("colorPosition", 1);
            selectedColor = args.getInt("selectColor", -1);
            isCustomColor = args.getBoolean("isCustomColor", false);
            float moveX = args.getFloat("moveX", 0);
            float moveY = args.getFloat("moveY", 1);
            float hue = args.getFloat("hue", 360);
            // colorParams seeds the ColorPickerDialog opened from the add and edit color buttons.
            colorParams = new ColorParams();
            colorParams.setHue(hue);
            colorParams.setMoveY(moveY);
            colorParams.setMoveX(moveX);
        }
    }

    /**
     * true leaves color mode, shows the custom image panel, deselects the category thumbnail and
     * clears the remembered effect for currentPath. false hides that panel and returns to the
     * color panel or the effect list, depending on isShowColor.
     */
    @Override
    public void setCustomImageMode(boolean isSelected) {
        // Update custom image mode
        if (isSelected != isCustomImage) {
            isCustomImage = isSelected;
        }

        if (isCustomImage) {
            isShowColor = false;
            // Show custom image panel
            customImagePanel.setVisibility(View.VISIBLE);
            customImageView.setSelected(true);
            setIconTint(customImageView, true);
            selectPosition = -1;
            if (thumbnailAdapter != null) {
                thumbnailAdapter.setSelectedPosition(selectPosition);
            }
            updateEntryPosition(selectPosition);
        } else {
            // Hide custom image panel, show appropriate view based on previous state
            if (isShowColor) {
                toggleVisibility(colorPanel);
                effectList.setVisibility(View.GONE);
                colorToggleButton.setSelected(true);
                setIconTint(colorToggleButton, true);
                colorAdapter.setSelectedPosition(colorPosition);
            } else {
                effectAdapter.setSelectedPosition(selectedPosition);
                effectList.setVisibility(View.VISIBLE);
                thumbnailAdapter.setSelectedPosition(selectPosition);
            }
            customImagePanel.setVisibility(View.GONE);
            customImageView.setSelected(false);
            setIconTint(customImageView, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Each branch updates the local mode fields and the
        // visible panels, then informs the host.
        int vId = v.getId();
        if (vId == EditorIdRes.cancel) {
            // Cancel also sets isConfirmed, so onDestroyView does not report a second onCancel.
            isConfirmed = true;
            if (editorHost != null) {
                editorHost.closeFragment(this);
                FragmentCallback fragmentCallback = editorHost.getFragmentCallback();
                if (fragmentCallback != null) {
                    fragmentCallback.onCancel();
                }
            }
        } else if (vId == EditorIdRes.confirm) {
            isConfirmed = true;
            if (editorHost != null) {
                editorHost.closeFragment(this);
                FragmentCallback fragmentCallback = editorHost.getFragmentCallback();
                if (fragmentCallback != null) {
                    fragmentCallback.onConfirm();
                }
            }
        } else if (vId == EditorIdRes.colorToggle) {
            // Switches to color mode. A colorPosition of -1 left by an earlier custom color sets
            // isCustomColor, so the edit buttons appear. The category is then deselected at the
            // host and the last color is applied again.
            isShowColor = true;
            isCustomImage = false;
            if (colorPosition == -1) {
                isCustomColor = true;
            }
            setColorMode(true);
            selectPosition = -1;
            if (editorHost != null) {
                editorHost.applyBackground(selectPosition, selectedPosition);
            }
            thumbnailAdapter.setSelectedPosition(selectPosition);
            editorHost.applyColor(selectedColor, colorPosition);
            updateEntryPosition(-1);
        } else if (vId == EditorIdRes.pickImage) {
            // Asks the host to launch the image picker. The chosen path comes back through
            // onActivityResult. Meanwhile both panels are hidden and the custom image icon is
            // highlighted.
            if (editorHost != null) {
                editorHost.pickImage();
            }
            effectList.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            resetBrushSelection(false);
            customImageView.setSelected(true);
            setIconTint(customImageView, true);
            colorToggleButton.setSelected(false);
            setIconTint(colorToggleButton, false);
            if (editorHost != null) {
                editorHost.applyBackground(selectPosition, selectedPosition);
            }
        } else if (vId == EditorIdRes.customImage) {
            // Tapping this opens or closes the custom image panel. Either way isCustomImage ends
            // up true, the category is deselected, and the current blur radius is sent to the host
            // again.
            isShowColor = false;
            selectPosition = -1;
            if (customImageView.isSelected()) {
                customImageView.setSelected(false);
                customImagePanel.setVisibility(View.GONE);
                setIconTint(customImageView, false);
            } else {
                customImageView.setSelected(true);
                customImagePanel.setVisibility(View.VISIBLE);
                effectList.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                colorToggleButton.setSelected(false);
                setIconTint(colorToggleButton, false);
                setIconTint(customImageView, true);
            }

            if (editorHost != null) {
                editorHost.applyBackground(selectPosition, selectedPosition);
                editorHost.applyBlurRadius(radius);
            }

            thumbnailAdapter.setSelectedPosition(selectPosition);
            isCustomImage = true;
            updateEntryPosition(-1);
        } else if (vId == EditorIdRes.addColor || vId == EditorIdRes.editColorText
                || vId == EditorIdRes.editColor) {
            // Both the add button and the edit buttons open the picker seeded with the last
            // colorParams. Live changes are ignored; only the final selection is applied.
            ColorPickerDialog dialog = new ColorPickerDialog(getActivity(), colorParams, themeStyle);
            dialog.setListener(new ColorPickerDialog.ColorPickerListener() {
                @Override
                public void onColorSelected(int color, ColorParams params) {
                    // The chosen color is stored as custom (colorPosition -1) and applied only
                    // when a host exists.
                    if (editorHost != null) {
                        colorParams = params;
                        colorPosition = -1;
                        selectedColor = color;
                        isCustomImage = false;
                        editorHost.applyCustomColor(color, colorPosition, params);
                        updateEntryPosition(-1);
                        colorAdapter.setSelectedPosition(colorPosition);
                        isCustomColor = true;
                        setColorButtonsVisible(true);
                    }
                }

                @Override
                public void onColorChanged(int color) {}
            });
            dialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // attaches it.
        return inflater.inflate(EditorLayoutRes.fragmentCategoryBackground, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof EditorHost) {
            editorHost = (EditorHost) activity;
        }
        if (activity instanceof ImageConfigListener) {
            editorListener = (ImageConfigListener) activity;
        }
        if (editorHost != null) {
            themeStyle = editorHost.getThemeStyle();
        }
        if (themeStyle == EditorHost.ThemeStyle.WHITE) {
            tintColor = getResources().getColor(EditorColorRes.whiteThemeTint);
            backgroundColor = getResources().getColor(EditorColorRes.whiteThemeBackground);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!isConfirmed) {
            if (editorHost != null && !editorHost.isCompactMode()) {
                editorHost.closeFragment(this);
                FragmentCallback fragmentCallback = editorHost.getFragmentCallback();
                if (fragmentCallback != null) {
                    fragmentCallback.onCancel();
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        radius = i;
        radiusValue.setText(i + "");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (editorHost != null) {
            editorHost.applyBlurRadius(radius);
        }
    }

    @Override
    public void onThumbnailSelected(int selectPosition) {
        isCustomImage = false;
        isShowColor = false;
        this.selectPosition = selectPosition;
        if (thumbnailAdapter != null) {
            thumbnailAdapter.setSelectedPosition(this.selectPosition);
        }
        setColorMode(false);
        if (editorHost != null) {
            editorHost.applyBackground(this.selectPosition, selectedPosition);
        }
        if (backgroundItems != null && backgroundItems.size() > 0) {
            currentPath = ((ThumbnailConfig) backgroundItems.get(selectPosition)).getPath();
            for (BackgroundEntry entry : colorEntries) {
                if (entry.getPath().equals(currentPath)) {
                    effectAdapter.setEffects(entry.getItems(), entry.getSelectedPosition());
                    break;
                }
            }
        }
    }


    @Override
    public void onEffectSelected(int selectedPosition) {
        isShowColor = false;
        isCustomImage = false;
        isCustomColor = false;
        this.selectedPosition = selectedPosition;
        if (editorHost != null) {
            editorHost.applyBackground(selectPosition, selectedPosition);
        }
        for (BackgroundEntry entry : colorEntries) {
            if (entry.getPath().equals(currentPath)) {
                entry.setSelectedPosition(selectedPosition);
            } else {
                entry.setSelectedPosition(-1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> ls = data.getStringArrayListExtra("key-select-paths");
            if (ls != null && !ls.isEmpty()) {
                String path = ls.get(0);
                ImageConfig config = new ImageConfig(0, path, null, null, null, "photo", path);
                if (editorListener != null) {
                    editorListener.onImageConfigSelected(config);
                }
            }

        }
    }

    @Override
    public void onColorChanged(int color, int position) {
        colorPosition = position;
        selectedColor = color;
        isCustomImage = false;
        isCustomColor = false;
        if (editorHost != null) {
            editorHost.applyColor(color, position);
        }
        updateEntryPosition(-1);
        setColorButtonsVisible(false);
    }

    @Override
    public void onColorPicked(int color, int position, String label) {
        ColorSelectEvents.notifyColorPicked(this, color, position, label);
    }
}
