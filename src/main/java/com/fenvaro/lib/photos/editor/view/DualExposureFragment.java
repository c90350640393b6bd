/*
 * Drives a dual-exposure panel in a photo editor: the user picks a second image, previews it
 * blended over the source under seven blend modes, sets opacity or brushes a mask, then applies or
 * cancels. onCreate reads the host activity's callback, theme and edit session and starts a
 * BlendTask. Its background step calls prepareItems to load the exposure thumbnail, builds one
 * BlendItem per mode and draws each preview, and onPostExecute hands the list to the thumbnail
 * adapter. Thumbnail taps, seek bars, radio buttons and clicks pass their values to EditorCallback
 * and keep adjustmentParams current. Apply adds a DOUBLE_EXPOSURE effect to the session and closes
 * through a WeakHandler message; cancel, or destroying the view while finished is false, restores
 * the session layers and leaves dual-exposure mode.
 */
package com.fenvaro.lib.photos.editor.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import adapter.BlendThumbnailAdapter;
import app.entity.StickerItem;
import host.EditorCallback;
import editor.callback.EditorHost;
import editor.callback.EditorSessionState;
import model.BlendItem;
import params.AdjustmentParams;
import picker.ImagePicker;
import picker.PickerManager;
import picker.StickerManager;
import app.editor.EditorColorRes;
import app.editor.EditorDimenRes;
import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.EditorStringRes;
import editing.EditSession;
import editing.Effect;
import com.bumptech.glide.load.MultiTransformation;
import util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;

/**
 * Acts as its own listener for clicks, radio group changes, thumbnail selection and both seek
 * bars, so each shared callback tells its source apart by view id.
 */
public class DualExposureFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, BlendThumbnailAdapter.ThumbnailListener, SeekBar.OnSeekBarChangeListener {
    private final String logTag = "CategoryDualExposureFragment";
    /**
     * Set only when the hosting activity implements EditorHost; every host-dependent step checks
     * it for null.
     */
    private EditorHost editorHost;
    /**
     * Cleared in onDestroyView, so calls that arrive later, such as BlendTask.onPostExecute, skip
     * the editor updates.
     */
    private EditorCallback editorCallback;
    private WeakHandler handler;
    private BlendThumbnailAdapter thumbnailAdapter;
    private RecyclerView recyclerView;
    private EditSession editSession;
    private Bitmap sourceBitmap;
    /**
     * Exposure thumbnail loaded by prepareItems; null when no path is set or loading fails, in
     * which case BlendTask draws no previews.
     */
    private Bitmap exposureBitmap;
    /**
     * Path of the picked exposure image; null until onActivityResult accepts a pick, and
     * prepareItems loads a thumbnail only when it is set.
     */
    private String exposurePath;
    private int thumbnailSize;
    private RequestOptions thumbnailOptions;
    private RequestBuilder requestBuilder;
    /**
     * Item at selectedPosition, handed to EditorCallback.setSelectedItem.
     */
    private BlendItem selectedItem;
    /**
     * Shared by every preview drawn in BlendTask; its alpha is fixed at 230 in onCreate and its
     * xfermode is swapped for each item.
     */
    private Paint blendPaint;
    /**
     * Labels in the same order as xfermodes, so index i pairs a label with the blend mode at
     * xfermodes[i].
     */
    private String[] modeNames;
    private AppCompatImageView opacityTab;
    private AppCompatImageView blendTab;
    private AppCompatImageButton cancelButton;
    private AppCompatImageButton applyButton;
    private RadioGroup blendModeGroup;
    private LinearLayout opacityPanel;
    private AppCompatRadioButton firstModeButton;
    private AppCompatRadioButton secondModeButton;
    private AppCompatRadioButton clearModeButton;
    private AppCompatSeekBar alphaSeekBar;
    private AppCompatSeekBar strokeSeekBar;
    private AppCompatTextView valueText;
    private AppCompatImageView pickButton;
    private AppCompatTextView hintText;
    private LinearLayout sliderContainer;
    private View resultView;
    private View emptyStateView;
    private ProgressBar progressBar;
    private LottieAnimationView loadingAnimation;
    private AppCompatTextView loadingText;
    private ConstraintLayout rootLayout;
    private AppCompatTextView titleText;
    private AppCompatTextView footerText;
    /**
     * Replaced as a whole by prepareItems rather than edited in place.
     */
    private List items = new ArrayList();
    /**
     * Opacity on the 0 to 255 scale; 204 matches the slider position 80 set in onViewCreated,
     * since 80 * 255 / 100 = 204.
     */
    private int alpha = 204;
    /**
     * Last stroke slider position, shown again when the brush tab opens.
     */
    private int strokeProgress = 50;
    /**
     * Brush size in pixels from dp2px(progress / 3); for position 50 that is 16 dp after integer
     * division.
     */
    private int strokeSize = 10;
    private final int modeFirst = 1;
    private final int modeSecond = 2;
    /**
     * Brush mode sent to EditorCallback: 1 for the first radio button, 2 for the second; opening
     * the brush tab resets it to 1.
     */
    private int brushMode = 1;
    /**
     * Index into items; prepareItems reads it to pick selectedItem, and onPostExecute resets it to
     * 0.
     */
    private int selectedPosition = 0;
    /**
     * Set by cancel and apply; while it is false, onDestroyView performs the rollback itself.
     */
    private boolean finished = false;
    private int cornerRadius = 0;
    private EditorHost.ThemeStyle themeStyle = EditorHost.ThemeStyle.DEFAULT;
    /**
     * Default colours as ARGB ints: opaque black for text, thumb and progress, opaque white for
     * background; the WHITE theme replaces all four in onCreate.
     */
    private int textColor = -16777216;
    private int backgroundColor = -1;
    private int thumbColor = -16777216;
    private int progressColor = -16777216;
    // Index 0 draws the exposure image without a blend mode
    public static final Xfermode[] xfermodes = {null, new PorterDuffXfermode(PorterDuff.Mode.SCREEN), new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN), new PorterDuffXfermode(PorterDuff.Mode.DARKEN), new PorterDuffXfermode(PorterDuff.Mode.OVERLAY), new PorterDuffXfermode(PorterDuff.Mode.ADD), new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)};
    /**
     * Collects opacity, blend index and image path as the user edits; passed to applyAdjustments
     * and attached to the new effect on apply.
     */
    private AdjustmentParams adjustmentParams = new AdjustmentParams();
    /**
     * Effects created by addDualExposureEffect, read by filterItems when applying.
     */
    private List addedEffects = new ArrayList();
    /**
     * Filled from the session's current effect in onCreate and attached as children of the applied
     * effect.
     */
    private List childEffects = new ArrayList();
    /**
     * 0 while the opacity tab is shown, 1 for the brush tab; passed to setEditTab.
     */
    private int editTab = 0;
    /**
     * Set once a pick is accepted; until then the brush tab shows a toast instead of opening.
     */
    private boolean hasExposureImage = false;

    /**
     * Only the WHITE theme recolours tabs; in other themes the call does nothing and the view
     * keeps whatever filter it already has.
     */
    private void tintTab(AppCompatImageView view, boolean selected) {
        if (this.themeStyle == EditorHost.ThemeStyle.WHITE) {
            if (selected) {
                view.setColorFilter(ContextCompat.getColor(getContext(), EditorColorRes.selectedColor));
            } else {
                view.setColorFilter(this.textColor);
            }
        }
    }

    /**
     * In any non-default theme, tints the top compound drawable (index 1, as getCompoundDrawables
     * orders left, top, right, bottom). selected takes precedence over clear, and clear removes
     * the filter instead of applying the text colour.
     */
    private void tintRadioIcon(AppCompatRadioButton appCompatRadioButton, boolean selected, boolean clear) {
        if (this.themeStyle != EditorHost.ThemeStyle.DEFAULT) {
            Drawable drawable = appCompatRadioButton.getCompoundDrawables()[1];
            if (selected) {
                drawable.setColorFilter(getResources().getColor(EditorColorRes.selectedIconColor), PorterDuff.Mode.SRC_ATOP);
            } else if (clear) {
                drawable.clearColorFilter();
            } else {
                drawable.setColorFilter(this.textColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * The null checks cover seek bars that have no thumb or progress drawable.
     */
    private void tintSeekBar(SeekBar seekBar) {
        Drawable thumb = seekBar.getThumb();
        if (thumb != null) {
            thumb.setColorFilter(this.thumbColor, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable progressDrawable = seekBar.getProgressDrawable();
        if (progressDrawable != null) {
            progressDrawable.setColorFilter(this.progressColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Only non-default themes are restyled, so the default theme keeps the layout's colours. In
     * those themes the empty-state view is hidden even before any pick, and the thumbnail labels
     * stay off until a pick turns them on.
     */
    private void applyTheme() {
        if (this.themeStyle != EditorHost.ThemeStyle.DEFAULT) {
            this.rootLayout.setBackgroundColor(this.backgroundColor);
            this.titleText.setTextColor(this.textColor);
            this.valueText.setTextColor(this.textColor);
            this.pickButton.setColorFilter(this.textColor);
            this.hintText.setTextColor(this.textColor);
            this.cancelButton.setColorFilter(this.textColor);
            this.applyButton.setColorFilter(this.textColor);
            this.footerText.setTextColor(this.textColor);
            this.blendTab.setColorFilter(this.textColor);
            this.emptyStateView.setVisibility(View.GONE);
            this.clearModeButton.setTextColor(this.textColor);
            tintSeekBar(this.alphaSeekBar);
            tintSeekBar(this.strokeSeekBar);
            this.thumbnailAdapter.setShowLabels(false);
            tintRadioIcon(this.secondModeButton, false, false);
            tintRadioIcon(this.clearModeButton, false, false);
        }
    }

    /**
     * Without an edit session nothing is recorded, so apply then filters with an empty
     * addedEffects list.
     */
    private void addDualExposureEffect() {
        if (this.editSession != null) {
            Effect effect = new Effect();
            effect.setType(EditSession.EffectType.DOUBLE_EXPOSURE);
            // The effect gets the current adjustmentParams, the children gathered in onCreate and
            // an empty mask list.
            effect.setAdjustments(this.adjustmentParams);
            effect.setChildren(this.childEffects);
            effect.setMasks(new ArrayList());
            this.addedEffects.add(effect);
            this.editSession.addEffect(effect);
        }
    }

    /**
     * The unselected text colour depends on the theme: the text colour in non-default themes, the
     * background colour in the default one. The selected state uses the same highlight colour in
     * both.
     */
    private void setRadioSelected(AppCompatRadioButton appCompatRadioButton, boolean selected) {
        if (appCompatRadioButton != null) {
            appCompatRadioButton.setSelected(selected);
            if (this.themeStyle != EditorHost.ThemeStyle.DEFAULT) {
                if (selected) {
                    appCompatRadioButton.setTextColor(ContextCompat.getColor(getActivity(), EditorColorRes.selectedColor));
                } else {
                    appCompatRadioButton.setTextColor(this.textColor);
                }
            } else if (selected) {
                appCompatRadioButton.setTextColor(ContextCompat.getColor(getActivity(), EditorColorRes.selectedColor));
            } else {
                appCompatRadioButton.setTextColor(this.backgroundColor);
            }
        }
    }

    /**
     * Does nothing once the animation is gone, so calling it again from the pick and brush
     * handlers has no further effect.
     */
    private void hideLoadingAnimation() {
        if (this.loadingAnimation.getVisibility() != View.GONE) {
            this.loadingAnimation.cancelAnimation();
            this.loadingAnimation.setVisibility(View.GONE);
            this.loadingText.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the shared picker for an image with request code 88, which onActivityResult checks; if
     * no picker manager, picker or activity is available, the tap does nothing.
     */
    private void openImagePicker() {
        PickerManager pickerManager = StickerManager.getPickerManager();
        if (pickerManager != null) {
            ImagePicker imagePicker = pickerManager.getImagePicker();
            if (imagePicker != null && getActivity() != null) {
                imagePicker.openPicker(getActivity(), this, 88, 1);
            }
        }
    }

    /**
     * Runs from WeakHandler after apply: hides the progress bar, passes the session's current
     * items to applyLayers and closes this panel. Without a host nothing happens and the panel
     * stays open.
     */
    private void finishEditing() {
        if (this.editorHost != null) {
            this.progressBar.setVisibility(View.GONE);
            EditorSessionState sessionState = this.editorHost.getSessionState();
            if (sessionState != null) {
                List layers = sessionState.getItems();
                this.editorHost.applyLayers(layers);
            }
            this.editorHost.closeFragment(this);
        }
    }

    /**
     * Posts to the main looper and holds the fragment only through a WeakReference, so a pending
     * message does not keep the fragment reachable; onDestroy also drops pending messages.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<DualExposureFragment> fragmentRef;

        public WeakHandler(DualExposureFragment fragment) {
            super(Looper.getMainLooper());
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            DualExposureFragment fragment = this.fragmentRef.get();
            // Message 1, sent by the apply click, is the only one acted on, and only while the
            // fragment is still reachable.
            if (fragment != null && message.what == 1) {
                fragment.finishEditing();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The host is found by checking the activity type; with any other activity the callback
        // and session stay null and the theme stays DEFAULT.
        FragmentActivity activity = getActivity();
        if (activity instanceof EditorHost) {
            this.editorHost = (EditorHost) activity;
        }
        EditorHost editorHost = this.editorHost;
        if (editorHost != null) {
            this.editorCallback = editorHost.getEditorCallback();
            this.themeStyle = this.editorHost.getThemeStyle();
            EditSession session = this.editorHost.getEditSession();
            this.editSession = session;
            if (session != null) {
                // Children of the session's current effect are gathered now, before any edit, and
                // later become the children of the applied effect.
                Effect currentEffect = session.getCurrentEffect();
                this.childEffects.addAll(currentEffect.getChildren());
            }
        }
        // The WHITE theme takes all four colours from resources; other themes keep the field
        // defaults.
        if (this.themeStyle == EditorHost.ThemeStyle.WHITE) {
            this.textColor = getResources().getColor(EditorColorRes.whiteThemeTextColor);
            this.backgroundColor = getResources().getColor(EditorColorRes.whiteThemeBackgroundColor);
            this.thumbColor = getResources().getColor(EditorColorRes.whiteThemeThumbColor);
            this.progressColor = getResources().getColor(EditorColorRes.whiteThemeProgressColor);
        }
        // Seven labels whose order must match xfermodes, because prepareItems indexes both with
        // the same i.
        this.modeNames = new String[]{getString(EditorStringRes.modeNormal), getString(EditorStringRes.modeScreen), getString(EditorStringRes.modeLighten), getString(EditorStringRes.modeDarken), getString(EditorStringRes.modeOverlay), getString(EditorStringRes.modeAdd), getString(EditorStringRes.modeMultiply)};
        this.thumbnailSize = getResources().getDimensionPixelSize(EditorDimenRes.thumbnailSize);
        // Base request for plain bitmaps without transformation; prepareItems adds
        // thumbnailOptions to each load.
        RequestOptions options = RequestOptions.noTransformation();
        this.requestBuilder = Glide.with(this).asBitmap().apply(options);
        this.cornerRadius = getResources().getDimensionPixelOffset(EditorDimenRes.thumbnailCornerRadius);
        // Thumbnails are centre-cropped, then given rounded corners, then sized to a thumbnailSize
        // square.
        BaseRequestOptions transformOptions = RequestOptions.noTransformation().transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(this.cornerRadius)));
        int size = this.thumbnailSize;
        this.thumbnailOptions = (RequestOptions) transformOptions.override(size, size);
        this.blendPaint = new Paint();
        this.blendPaint.setStrokeWidth(1.0f);
        this.blendPaint.setAntiAlias(true);
        this.blendPaint.setAlpha(230);
        // Runs before the view exists, while exposurePath is still null, so this first run builds
        // items that carry only the source bitmap and draws no previews.
        new BlendTask().execute(new String[0]);
    }

    /**
     * Rebuilds the list from scratch: one BlendItem per label. All items share the same downsized
     * source and exposure bitmaps, and each has its own label, xfermode and index, equal to its
     * position in the list.
     */
    public void prepareItems() {
        List newItems = new ArrayList();
        String str = this.exposurePath;
        if (str != null) {
            // Blocks until the thumbnail is loaded, so prepareItems must run off the main thread,
            // as BlendTask does. On failure exposureBitmap is cleared.
            Future future = this.requestBuilder.load(str).apply(this.thumbnailOptions).submit();
            try {
                this.exposureBitmap = (Bitmap) future.get();
            } catch (Exception e) {
                e.printStackTrace();
                this.exposureBitmap = null;
            }
        }
        // The result of resizeBitmap with 200 replaces sourceBitmap, so later runs start from the
        // already reduced bitmap.
        this.sourceBitmap = DisplayUtils.resizeBitmap(this.sourceBitmap, 200);
        for (int i = 0; i < this.modeNames.length; i = i + 1) {
            BlendItem item = new BlendItem();
            item.setSourceBitmap(this.sourceBitmap);
            Bitmap bitmap = this.exposureBitmap;
            if (bitmap != null) {
                item.setExposureBitmap(bitmap);
            }
            item.setLabel(this.modeNames[i]);
            // Each item records the opacity at build time; later slider moves update
            // adjustmentParams and the callback, not these items.
            item.setAlpha(this.alpha);
            item.setImagePath(this.exposurePath);
            item.setXfermode(this.xfermodes[i]);
            item.setIndex(i);
            newItems.add(item);
        }
        this.items = newItems;
        // selectedPosition must be below modeNames.length here; the new list was just filled with
        // exactly that many items.
        this.selectedItem = (BlendItem) newItems.get(this.selectedPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(EditorLayoutRes.dualExposure, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) view.findViewById(EditorIdRes.recyclerView);
        this.opacityTab = (AppCompatImageView) view.findViewById(EditorIdRes.opacityTab);
        this.blendTab = (AppCompatImageView) view.findViewById(EditorIdRes.blendTab);
        this.cancelButton = (AppCompatImageButton) view.findViewById(EditorIdRes.cancelButton);
        this.applyButton = (AppCompatImageButton) view.findViewById(EditorIdRes.applyButton);
        this.blendModeGroup = (RadioGroup) view.findViewById(EditorIdRes.blendModeGroup);
        this.opacityPanel = (LinearLayout) view.findViewById(EditorIdRes.opacityPanel);
        this.firstModeButton = (AppCompatRadioButton) view.findViewById(EditorIdRes.firstModeButton);
        this.secondModeButton = (AppCompatRadioButton) view.findViewById(EditorIdRes.secondModeButton);
        this.clearModeButton = (AppCompatRadioButton) view.findViewById(EditorIdRes.clearModeButton);
        this.alphaSeekBar = (AppCompatSeekBar) view.findViewById(EditorIdRes.alphaSeekBar);
        this.strokeSeekBar = (AppCompatSeekBar) view.findViewById(EditorIdRes.strokeSeekBar);
        this.valueText = (AppCompatTextView) view.findViewById(EditorIdRes.valueText);
        this.pickButton = (AppCompatImageView) view.findViewById(EditorIdRes.pickButton);
        this.hintText = (AppCompatTextView) view.findViewById(EditorIdRes.hintText);
        this.emptyStateView = view.findViewById(EditorIdRes.emptyStateView);
        this.progressBar = (ProgressBar) view.findViewById(EditorIdRes.progressBar);
        this.loadingAnimation = (LottieAnimationView) view.findViewById(EditorIdRes.loadingAnimation);
        this.loadingText = (AppCompatTextView) view.findViewById(EditorIdRes.loadingText);
        this.resultView = view.findViewById(EditorIdRes.resultView);
        this.sliderContainer = (LinearLayout) view.findViewById(EditorIdRes.sliderContainer);
        this.rootLayout = (ConstraintLayout) view.findViewById(EditorIdRes.rootLayout);
        this.titleText = (AppCompatTextView) view.findViewById(EditorIdRes.titleText);
        this.footerText = (AppCompatTextView) view.findViewById(EditorIdRes.footerText);
        this.blendModeGroup.setOnCheckedChangeListener(this);
        this.opacityTab.setOnClickListener(this);
        this.opacityTab.setSelected(true);
        this.blendTab.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.applyButton.setOnClickListener(this);
        this.alphaSeekBar.setOnSeekBarChangeListener(this);
        this.strokeSeekBar.setOnSeekBarChangeListener(this);
        this.pickButton.setOnClickListener(this);
        // Horizontal list (orientation 0) in normal order.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        // The adapter starts with the items that exist now, which may still be the initial empty
        // list; onPostExecute later replaces them through setItems.
        this.thumbnailAdapter = new BlendThumbnailAdapter(getActivity(), this.items, this.thumbnailSize);
        this.thumbnailAdapter.setBackgroundStyle(this.themeStyle, this.textColor);
        this.recyclerView.setAdapter(this.thumbnailAdapter);
        this.recyclerView.setItemViewCacheSize(10);
        this.thumbnailAdapter.setListener(this);
        // The text first shows the raw 204. Setting the slider to 80 runs onProgressChanged if the
        // position changes, which rewrites the text as 80 and recomputes alpha as 204.
        this.valueText.setText("" + this.alpha);
        this.adjustmentParams.setAlpha(this.alpha);
        this.alphaSeekBar.setProgress(80);
        // Brush size comes from the stroke slider's starting position; position 50 gives
        // dp2px(16).
        this.strokeSize = DisplayUtils.dp2px(getActivity(), this.strokeSeekBar.getProgress() / 3);
        this.handler = new WeakHandler(this);
        // Opacity is enabled only when an exposure path is already known; otherwise the
        // placeholder hint and the empty-state view are shown.
        if (!TextUtils.isEmpty(this.exposurePath)) {
            this.hintText.setText(getResources().getString(EditorStringRes.imageReadyHint));
            this.emptyStateView.setVisibility(View.GONE);
            this.alphaSeekBar.setEnabled(true);
        } else {
            this.hintText.setText(getResources().getString(EditorStringRes.placeholderText));
            this.emptyStateView.setVisibility(View.VISIBLE);
            this.alphaSeekBar.setEnabled(false);
        }
        // For Arabic locales the loading animation is mirrored horizontally.
        if (Locale.getDefault().getLanguage() != null && "ar".equals(Locale.getDefault().getLanguage().trim())) {
            this.loadingAnimation.setScaleX(-1.0f);
        }
        // applyTheme runs after the empty-state choice above and may hide that view again; the
        // blend tab tint set next replaces the text-colour filter applyTheme gave it.
        applyTheme();
        this.blendTab.setColorFilter(ContextCompat.getColor(getActivity(), EditorColorRes.blendTabTint));
    }

    @Override
    public void onThumbnailSelected(int position) {
        List list = this.items;
        if (list != null && list.size() > 0) {
            this.adjustmentParams.setBlendIndex(position);
            this.selectedPosition = position;
            BlendItem item = this.selectedItem = (BlendItem) this.items.get(position);
            if (position == 0) {
                EditorCallback callback = this.editorCallback;
                if (callback != null) {
                    callback.setOpacity(this.alpha);
                    this.editorCallback.setSelectedItem(this.selectedItem);
                }
            } else {
                EditorCallback callback = this.editorCallback;
                if (callback != null) {
                    callback.setSelectedItem(item);
                }
            }
            this.thumbnailAdapter.setSelectedPosition(position);
            // The last item, index 6 with the seven built modes, hides and disables the opacity
            // slider; any other position shows and enables it.
            if (position == this.items.size() - 1) {
                this.alphaSeekBar.setEnabled(false);
                this.sliderContainer.setVisibility(View.GONE);
            } else {
                this.sliderContainer.setVisibility(View.VISIBLE);
                this.alphaSeekBar.setEnabled(true);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == EditorIdRes.alphaSeekBar) {
            // Maps a 0 to 100 position onto 0 to 255 with truncation; for example, 50 gives 127.5,
            // stored as 127.
            this.alpha = (int) (progress * 255.0f / 100.0f);
            this.valueText.setText("" + progress);
            AdjustmentParams params = this.adjustmentParams;
            if (params != null) {
                params.setAlpha(this.alpha);
            }
            EditorCallback callback = this.editorCallback;
            if (callback != null) {
                callback.setOpacity(this.alpha);
            }
        } else if (seekBar.getId() == EditorIdRes.strokeSeekBar) {
            // Size in pixels from position / 3 in dp with integer division; for example, 50 gives
            // 16 dp and 2 gives 0 dp.
            int size = this.strokeSize = DisplayUtils.dp2px(getActivity(), progress / 3);
            EditorCallback callback = this.editorCallback;
            if (callback != null) {
                callback.setSize(size);
            }
            this.strokeProgress = progress;
            this.valueText.setText("" + progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepts the answer to the request started in openImagePicker with code 88.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 88) {
            // Only the first selected path is used; a missing or empty list leaves everything
            // unchanged.
            List paths = data.getStringArrayListExtra("key-select-paths");
            if (paths != null && !paths.isEmpty()) {
                String path = this.exposurePath = (String) paths.get(0);
                // The picked image also goes to the editor as a sticker of type 2, while the base
                // layer is hidden and dual-exposure mode is switched on.
                StickerItem stickerItem = new StickerItem(0L, "sticker", path);
                stickerItem.setType(2);
                stickerItem.setPath(this.exposurePath);
                EditorCallback callback = this.editorCallback;
                if (callback != null) {
                    callback.setBaseLayerVisible(false);
                    this.editorCallback.addSticker(stickerItem);
                    this.editorCallback.setDualExposureMode(true);
                }
                AdjustmentParams params = this.adjustmentParams;
                if (params != null) {
                    params.setImagePath(this.exposurePath);
                }
                this.hasExposureImage = true;
                // The progress bar shown here is hidden again in BlendTask.onPostExecute; if
                // sourceBitmap is null, no task starts and the bar stays visible.
                this.progressBar.setVisibility(View.VISIBLE);
                if (this.sourceBitmap != null) {
                    // BlendTask rebuilds items with the new exposure path; the view updates below
                    // happen at once, not after the task ends.
                    new BlendTask().execute(new String[0]);
                    if (this.exposurePath != null) {
                        try {
                            this.resultView.setVisibility(View.VISIBLE);
                            this.alphaSeekBar.setEnabled(true);
                            this.emptyStateView.setVisibility(View.GONE);
                            this.thumbnailAdapter.setShowLabels(true);
                            this.blendTab.clearColorFilter();
                            tintTab(this.blendTab, false);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both mode branches record brushMode, mark the selection through setSelected and text
        // colour, then clear the group's check. clearCheck calls this listener again with -1,
        // which matches no branch and leaves no button checked, so a later tap on the same button
        // reports a change again. The first branch calls switchBrushMode and the second calls
        // setBrushMode.
        if (checkedId == EditorIdRes.firstModeButton) {
            this.brushMode = 1;
            setRadioSelected(this.firstModeButton, true);
            setRadioSelected(this.secondModeButton, false);
            tintRadioIcon(this.secondModeButton, false, false);
            tintRadioIcon(this.firstModeButton, true, false);
            EditorCallback callback = this.editorCallback;
            if (callback != null) {
                callback.switchBrushMode(this.brushMode);
            }
            this.firstModeButton.setChecked(true);
            this.blendModeGroup.clearCheck();
        } else if (checkedId == EditorIdRes.secondModeButton) {
            this.brushMode = 2;
            setRadioSelected(this.firstModeButton, false);
            setRadioSelected(this.secondModeButton, true);
            tintRadioIcon(this.secondModeButton, true, false);
            tintRadioIcon(this.firstModeButton, false, false);
            EditorCallback callback = this.editorCallback;
            if (callback != null) {
                callback.setBrushMode(this.brushMode);
            }
            this.secondModeButton.setChecked(true);
            this.blendModeGroup.clearCheck();
        } else if (checkedId == EditorIdRes.clearModeButton) {
            EditorCallback callback = this.editorCallback;
            if (callback != null) {
                callback.clearBrush();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel sets finished so onDestroyView does not repeat the rollback, then restores the
        // session's layers, shows the base layer, leaves dual-exposure mode and closes. Without a
        // host, only finished is set.
        if (id == EditorIdRes.cancelButton) {
            this.finished = true;
            EditorHost editorHost = this.editorHost;
            if (editorHost != null) {
                EditorSessionState sessionState = editorHost.getSessionState();
                if (sessionState != null) {
                    List layers = sessionState.getItems();
                    this.editorHost.restoreLayers(layers, true);
                }
                EditorCallback callback = this.editorCallback;
                if (callback != null) {
                    callback.setBaseLayerVisible(true);
                    this.editorCallback.setDualExposureMode(false);
                }
                this.editorHost.closeFragment(this);
            }
        } else if (id == EditorIdRes.applyButton) {
            // Setting finished here stops onDestroyView from rolling back the applied effect. The
            // panel closes once the click is handled (message 1).
            this.finished = true;
            // Stays visible until finishEditing hides it.
            this.progressBar.setVisibility(View.VISIBLE);
            if (this.editorHost != null) {
                EditorCallback callback = this.editorCallback;
                if (callback != null) {
                    // The order is applyAdjustments, then the new effect, then filterItems over
                    // addedEffects and updateLayers, then the close message.
                    callback.applyAdjustments(this.adjustmentParams);
                }
                // Must run before filterItems, which reads addedEffects; with no edit session
                // nothing is added and the list stays empty.
                addDualExposureEffect();
                EditorSessionState sessionState = this.editorHost.getSessionState();
                if (sessionState != null) {
                    List layers = sessionState.filterItems(this.addedEffects, true, false);
                    this.editorHost.updateLayers(layers);
                }
                this.handler.sendEmptyMessage(1);
            }
        } else if (id == EditorIdRes.opacityTab) {
            tintTab(this.blendTab, false);
            tintTab(this.opacityTab, true);
            int percent = (int) (this.alpha * 100.0f / 255.0f);
            this.valueText.setText("" + percent);
            this.titleText.setText(getResources().getText(EditorStringRes.opacityTitle));
            this.opacityTab.setSelected(true);
            this.blendTab.setSelected(false);
            this.opacityPanel.setVisibility(View.VISIBLE);
            this.blendModeGroup.setVisibility(View.GONE);
            this.alphaSeekBar.setVisibility(View.VISIBLE);
            this.strokeSeekBar.setVisibility(View.GONE);
            this.editTab = 0;
            EditorCallback callback = this.editorCallback;
            if (callback != null) {
                callback.setEditTab(0, this.brushMode);
            }
        } else if (id == EditorIdRes.blendTab) {
            // The brush tab opens only after a pick. It resets brushMode to 1, selects the first
            // button and sends size, mode and tab to the callback.
            if (this.hasExposureImage) {
                hideLoadingAnimation();
                tintTab(this.opacityTab, false);
                tintTab(this.blendTab, true);
                this.alphaSeekBar.setVisibility(View.GONE);
                this.strokeSeekBar.setVisibility(View.VISIBLE);
                this.valueText.setText("" + this.strokeProgress);
                this.titleText.setText(getResources().getText(EditorStringRes.brushTitle));
                this.opacityTab.setSelected(false);
                this.blendTab.setSelected(true);
                this.opacityPanel.setVisibility(View.GONE);
                this.blendModeGroup.setVisibility(View.VISIBLE);
                this.brushMode = 1;
                this.editTab = 1;
                setRadioSelected(this.firstModeButton, true);
                setRadioSelected(this.secondModeButton, false);
                EditorCallback callback = this.editorCallback;
                if (callback != null) {
                    callback.setSize(this.strokeSize);
                    this.editorCallback.setBrushMode(this.brushMode);
                    this.editorCallback.setEditTab(this.editTab, this.brushMode);
                }
            } else if (getActivity() != null) {
                // A toast duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(getActivity(), getResources().getText(EditorStringRes.pickImageFirst), 0).show();
            }
        } else if (id == EditorIdRes.pickButton) {
            hideLoadingAnimation();
            openImagePicker();
        }
    }

    @Override
    public void onDestroy() {
        // Removes every pending message so finishEditing cannot run after destruction, then drops
        // the handler.
        super.onDestroy();
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving without cancel or apply performs the same restore as cancel, except that the
        // panel is not closed here.
        if (!this.finished) {
            EditorHost editorHost = this.editorHost;
            if (editorHost != null) {
                EditorSessionState sessionState = editorHost.getSessionState();
                if (sessionState != null) {
                    List layers = sessionState.getItems();
                    this.editorHost.restoreLayers(layers, true);
                }
                EditorCallback callback = this.editorCallback;
                if (callback != null) {
                    callback.setBaseLayerVisible(true);
                    this.editorCallback.setDualExposureMode(false);
                }
            }
        }
        if (this.editorCallback != null) {
            this.editorCallback = null;
        }
    }

    /**
     * Read by prepareItems on the next BlendTask run; onActivityResult starts a new run only when
     * this bitmap is non-null.
     */
    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    /**
     * Runs prepareItems and the drawing on a background thread and delivers the results on the
     * main thread, reading and writing fragment fields from both threads. onPostExecute reads the
     * fragment's items field directly rather than its list parameter.
     */
    public class BlendTask extends AsyncTask<String, String, List<BlendItem>> {

        @Override
        protected List<BlendItem> doInBackground(String... strArr) {
            // Builds a new items list on the background thread; the adapter receives it in
            // onPostExecute.
            DualExposureFragment.this.prepareItems();
            // Without an exposure thumbnail no previews are drawn, so items keep only source,
            // label and mode.
            if (DualExposureFragment.this.exposureBitmap != null) {
                for (int i = 0; i < DualExposureFragment.this.items.size(); i = i + 1) {
                    BlendItem item = (BlendItem) DualExposureFragment.this.items.get(i);
                    Bitmap bitmap = item.getSourceBitmap();
                    // Missing or recycled source bitmaps are skipped, which leaves that item
                    // without a result.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // Destination rectangle covering the whole source, so the exposure is
                        // scaled to fill it.
                        RectF rectF = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
                        try {
                            // Draws on a mutable copy so the shared source is not drawn on; if the
                            // copy throws OutOfMemoryError, the error is swallowed and bitmap
                            // still refers to the shared source.
                            bitmap = bitmap.copy(bitmap.getConfig(), true);
                        } catch (OutOfMemoryError unused) {
                        }
                        Bitmap exposure = item.getExposureBitmap();
                        if (exposure != null) {
                            Canvas canvas = new Canvas(bitmap);
                            // Index 0 has a null xfermode, which draws with the default
                            // source-over. Every item draws with the paint's fixed alpha of 230,
                            // not the item's alpha.
                            DualExposureFragment.this.blendPaint.setXfermode(item.getXfermode());
                            canvas.drawBitmap(exposure, null, rectF, DualExposureFragment.this.blendPaint);
                        }
                        item.setResult(bitmap);
                    }
                }
            }
            return DualExposureFragment.this.items;
        }

        @Override
        protected void onPostExecute(List<BlendItem> list) {
            super.onPostExecute(list);
            // The adapter gets the list only once the view exists, and the selection returns to
            // the first thumbnail.
            if (DualExposureFragment.this.thumbnailAdapter != null) {
                DualExposureFragment.this.thumbnailAdapter.setItems(DualExposureFragment.this.items);
                DualExposureFragment.this.selectedPosition = 0;
                DualExposureFragment.this.recyclerView.smoothScrollToPosition(DualExposureFragment.this.selectedPosition);
            }
            DualExposureFragment.this.progressBar.setVisibility(View.GONE);
            // The exposure thumbnail becomes the pick button's background as a preview of the
            // chosen image.
            if (DualExposureFragment.this.exposureBitmap != null && DualExposureFragment.this.getActivity() != null) {
                BitmapDrawable drawable = new BitmapDrawable(DualExposureFragment.this.getActivity().getResources(), DualExposureFragment.this.exposureBitmap);
                DualExposureFragment.this.pickButton.setBackgroundDrawable(drawable);
            }
            // Sends opacity and selectedItem to the callback; prepareItems chose that item from
            // selectedPosition before it was reset to 0 here.
            if (DualExposureFragment.this.editorCallback != null) {
                DualExposureFragment.this.editorCallback.setOpacity(DualExposureFragment.this.alpha);
                DualExposureFragment.this.editorCallback.setSelectedItem(DualExposureFragment.this.selectedItem);
            }
        }
    }

}
