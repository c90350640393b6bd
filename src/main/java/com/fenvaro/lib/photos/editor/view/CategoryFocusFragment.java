/*
 * Runs the blur step of a photo editor, with two blur modes. In full-screen mode a lens blur is
 * previewed live through a BlurEditController; in hand mode the user paints blur with a brush
 * whose size and strength this panel sets. The host activity, cast to EditorHost in onCreate,
 * supplies the controller, the edit session and the theme, so onCreate must run before
 * onViewCreated wires the views and calls initBlurControl. Seek bar and click callbacks change two
 * BlurParams, blurModel for the lens blur and originalModel for the hand blur, and push them to
 * the controller. Apply, cancel or leaving the view each hand the session's effect list back to
 * the host and close the fragment, and isCancelOrDefault keeps that exit path from running twice.
 */
package com.fenvaro.lib.photos.editor.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvaro.lib.photos.editor.widget.PointSeekBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.editor.EditorColorRes;
import app.editor.EditorDimenRes;
import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;

import settings.BlurSettings;
import blur.BlurParams;
import util.DisplayUtils;
import editing.Effect;
import editing.EditSession;
import editing.ImageProcParams;

import editor.callback.BlurEditCallback;
import editor.callback.BlurEditController;
import editor.callback.EditorHost;
import editor.callback.EditorSessionState;

/**
 * Listens to its own buttons, both seek bars, the point seek bar for brush size and the
 * controller's undo-state callback; all listeners are registered in onViewCreated.
 */
public class CategoryFocusFragment extends Fragment implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, BlurEditCallback, PointSeekBar.PointSelectListener {
    /**
     * Log tag
     */
    private final String TAG = "CategoryFocusFragment";

    // === UI Controls ===
    private AppCompatImageButton cancelBtn;           // Cancel edit
    private AppCompatImageButton confirmBtn;          // Apply edit
    private AppCompatImageView blurModeBtn;          // Full screen blur mode
    private AppCompatImageView manualModeBtn;        // Manual mode
    private AppCompatSeekBar blurSeekBar;            // Blur strength control
    private AppCompatTextView blurValText;           // Blur percentage display
    private AppCompatTextView blurText;              // Blur label
    private ConstraintLayout bottomPanel;            // Bottom control container
    private AppCompatImageView handModeBtn;          // Hand drawing mode
    private RelativeLayout handControl;              // Hand mode panel
    private AppCompatImageButton undoBtn, redoBtn;   // Undo/Redo buttons
    private AppCompatImageView resetBtn, showMaskBtn; // Reset/Show mask buttons
    private PointSeekBar mPointSeekBar;              // Brush size control
    private AppCompatSeekBar seekBar;                // Opacity control
    private AppCompatTextView textOpacity;           // Opacity label
    private LinearLayout llBlurSet;                  // Blur control panel
    private AppCompatTextView tvBrushTips;           // Brush tip text
    private AppCompatTextView tvBlurSub;             // Subtitle

    // === Data ===
    private EditorHost editorHost;                 // Hosting editor activity
    private BlurEditController nativeHandler;        // Blur editing controller
    /**
     * Created in initBlurControl and dropped in onDestroy; it handles only message what 1, which
     * applies the session effects and closes the fragment.
     */
    private CategoryFocusHandler handler;
    /**
     * Cancel and apply set this to true so that onDestroyView does not repeat the
     * restore-and-close path those clicks already ran; it stays false when the view is torn down
     * any other way.
     */
    private boolean isCancelOrDefault = false;

    /**
     * The 22.5 default equals radius 9 times 2.5 from onBlurRadiusChanged, but initBlurControl
     * replaces it with the low_b dimension before any brush size reaches the controller.
     */
    private float blurValue = 22.5f;                 // Current brush size
    private boolean useFrameSignal = true;
    private EditorHost.ThemeStyle widgetTheme = EditorHost.ThemeStyle.DEFAULT;
    private int widgetPrimaryColor = Color.BLACK;
    private int widgetBackgroundColor = Color.WHITE;
    private int seekBarThumbColor = Color.BLACK;
    private int seekBarProgressColor = Color.BLACK;
    /**
     * Children of the session's current effect, copied in onCreate; they become the children of
     * the hand-blur effect built on apply.
     */
    private List<Effect> existingEffects = new ArrayList<>();
    /**
     * Lens blur state for full-screen mode; intensity and opacity are fractions taken from seek
     * bar progress divided by 100.
     */
    private BlurParams blurModel = new BlurParams();
    /**
     * Hand-mode blur state; its intensity changes only when the user lifts off the strength seek
     * bar, and it is stored in the effect built on apply.
     */
    private BlurParams originalModel = new BlurParams();
    /**
     * Effects created by this fragment, passed to filterItems on apply.
     */
    private List<Effect> newEffects = new ArrayList<>();
    /**
     * Undo state code read by bchgPrevious: 1 means undo off and redo on, 2 means undo on and redo
     * off, 3 turns undo, redo and reset off, and any other value turns all on. It starts at 3 for
     * a fresh edit.
     */
    private int editMode = 3;
    /**
     * 2 is full-screen lens blur and 3 is hand drawing; mode 0 is only sent to the controller on
     * apply in mode 2. The manual button leaves this unchanged.
     */
    private int brushMode = 2;
    /**
     * Image size used in the hand-blur effect's processing params; these defaults stay only when
     * the fragment has no arguments bundle.
     */
    private int targetWidth = 720;
    private int targetHeight = 1080;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false lets the fragment manager attach the returned view itself.
        return inflater.inflate(EditorLayoutRes.f_category_focus, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize UI components
        cancelBtn = view.findViewById(EditorIdRes.cateCancel);
        confirmBtn = view.findViewById(EditorIdRes.cateApply);
        blurModeBtn = view.findViewById(EditorIdRes.cateFullScreen);
        manualModeBtn = view.findViewById(EditorIdRes.cateManual);
        blurSeekBar = view.findViewById(EditorIdRes.sbarFsBlurVal);
        blurValText = view.findViewById(EditorIdRes.tvFsBlurVal);
        blurText = view.findViewById(EditorIdRes.tvFsBlur);
        bottomPanel = view.findViewById(EditorIdRes.view3);
        handModeBtn = view.findViewById(EditorIdRes.cateHand);
        handControl = view.findViewById(EditorIdRes.cate_hand);
        undoBtn = view.findViewById(EditorIdRes.cateUndo);
        redoBtn = view.findViewById(EditorIdRes.cateRedo);
        resetBtn = view.findViewById(EditorIdRes.cateReset);
        showMaskBtn = view.findViewById(EditorIdRes.cateMask);
        mPointSeekBar = view.findViewById(EditorIdRes.cate_point_sek);
        seekBar = view.findViewById(EditorIdRes.sb_transparent);
        textOpacity = view.findViewById(EditorIdRes.tv_transparent);
        llBlurSet = view.findViewById(EditorIdRes.ll_blur_setting);
        tvBrushTips = view.findViewById(EditorIdRes.tv_brush_tips);
        tvBlurSub = view.findViewById(EditorIdRes.tvBlurSub);

        // Set event listeners
        seekBar.setOnSeekBarChangeListener(this);
        // The point seek bar reports brush size through onBlurRadiusChanged rather than through a
        // SeekBar listener.
        mPointSeekBar.setPointSeekBar(this);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        blurModeBtn.setOnClickListener(this);
        manualModeBtn.setOnClickListener(this);
        // Both seek bars share this fragment as listener; onProgressChanged and
        // onStopTrackingTouch tell them apart by view id.
        blurSeekBar.setOnSeekBarChangeListener(this);
        handModeBtn.setOnClickListener(this);
        undoBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        redoBtn.setOnClickListener(this);
        showMaskBtn.setOnClickListener(this);

        // The image size is read before initBlurControl so that effects built later carry the
        // passed dimensions.
        readImageSize();
        initBlurControl();
    }

    /**
     * Get bitmap dimensions from arguments
     */
    private void readImageSize() {
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 for a missing key, so a bundle without these keys sets a size of 0
            // rather than keeping 720 by 1080.
            targetWidth = args.getInt("key_image_width");
            targetHeight = args.getInt("key_image_height");
        }
    }

    /**
     * Initialize blur parameters and the blur controller
     */
    private void initBlurControl() {
        // Default to fullscreen blur
        blurModel.setType(BlurSettings.BlurType.LEN_BLUR);
        // With intensity 0.5, selecting full-screen mode shows 50 on the strength seek bar.
        blurModel.setIntensity(0.5f);
        blurModel.setOpacity(0.5f);
        // The hand blur uses the plain BLUR type at half strength, so switching to hand mode also
        // shows 50.
        originalModel.setType(BlurSettings.BlurType.BLUR);
        originalModel.setIntensity(0.5f);

        // editorHost is set in onCreate, which runs before onViewCreated; without a host,
        // nativeHandler stays null and every guarded controller call in this class is skipped.
        if (editorHost != null) {
            nativeHandler = this.editorHost.getBlurEditController();
        }
        if (nativeHandler != null) {
            // Starts the controller in full-screen mode, matching brushMode's initial value of 2.
            nativeHandler.setMode(brushMode, EditSession.EffectType.BLUR, false);
        }

        // Initialize brush size
        mPointSeekBar.setSelectPosition(2);
        // This resource pixel size, not radius times 2.5, is the brush size until the user picks
        // another point.
        blurValue = requireActivity().getResources().getDimensionPixelSize(EditorDimenRes.low_b);

        if (nativeHandler != null) {
            nativeHandler.setBrushSize(blurValue);
        }

        // Initialize button states
        blurModeBtn.setSelected(true);
        // With editMode still 3, this disables undo, redo and reset for a fresh edit.
        bchgPrevious();

        handler = new CategoryFocusHandler(CategoryFocusFragment.this);
        // Applies theme tints only; no listeners are registered here.
        addEvents();
    }

    /**
     * Handle view click events
     */
    @Override
    public void onClick(View v) {
        // Dispatches on view id. The cancel and apply branches end the fragment, the mode branches
        // switch panels and push the matching BlurParams, and the history branches refresh button
        // states from the code the controller returns.
        int id = v.getId();

        // Cancel edit
        if (id == EditorIdRes.cateCancel) {

            // Marked before closing so that onDestroyView, which can follow closeFragment, does
            // not run the restore path again.
            isCancelOrDefault = true;
            if (editorHost != null) {
                // Restore the previous effects and close
                addEff();
                editorHost.closeFragment(this);

                if (nativeHandler != null) {
                    nativeHandler.exit();
                }
            }
        }
        // Apply edit
        else if (id == EditorIdRes.cateApply) {
            isCancelOrDefault = true;
            if (nativeHandler != null) {
                boolean applied = true;
                // In full-screen mode the lens blur is committed by switching the controller to
                // mode 0 with the flag true, and finish receives false. In hand mode the drawing
                // is applied, wrapped in a BLUR_HAND effect and pushed to the host, then finish
                // receives true.
                if (brushMode == 2) {
                    nativeHandler.setMode(0, EditSession.EffectType.BLUR, true);
                    applied = false;
                } else {
                    nativeHandler.applyDrawing();
                    addEffect();
                    setEffects(true);
                }
                nativeHandler.finish(applied);
            }
            // Runs even without a controller, so apply always hands the session items to the host
            // and closes.
            notifyEditorChanged();
        }
        // Switch to full screen blur mode
        else if (id == EditorIdRes.cateFullScreen) {
            // Set before setProgress below so that the resulting onProgressChanged call, if the
            // value changes, previews blurModel instead of only updating the label.
            brushMode = 2;

            blurModeBtn.setSelected(true);
            manualModeBtn.setSelected(false);
            handModeBtn.setSelected(false);

            // Update mode icons
            updateFriendlyModeIcon(blurModeBtn, true);
            updateFriendlyModeIcon(manualModeBtn, false);
            updateFriendlyModeIcon(handModeBtn, false);
            handControl.setVisibility(View.GONE);
            llBlurSet.setVisibility(View.VISIBLE);

            // Converts the intensity fraction to a percent, e.g. 0.5 gives 50; the cast truncates
            // any remainder.
            int prog = (int) (blurModel.getIntensity() * 100);
            blurValText.setText(prog + "");
            blurSeekBar.setProgress(prog);

            if (nativeHandler != null) {
                nativeHandler.setMode(brushMode, EditSession.EffectType.BLUR, false);
            }
        }
        // Switch to manual mode
        else if (id == EditorIdRes.cateManual) {
            // Manual mode changes only the selection and icons; brushMode, the controller mode and
            // the blur panel stay as they were.
            blurModeBtn.setSelected(false);
            manualModeBtn.setSelected(true);
            handModeBtn.setSelected(false);
            updateFriendlyModeIcon(blurModeBtn, false);
            updateFriendlyModeIcon(manualModeBtn, true);
            updateFriendlyModeIcon(handModeBtn, false);
            handControl.setVisibility(View.GONE);
        }
        // Switch to hand mode
        else if (id == EditorIdRes.cateHand) {

            // Set before setProgress so the listener sees mode 3 and leaves blurModel untouched;
            // hand strength is pushed only on touch release.
            brushMode = 3;

            blurModeBtn.setSelected(false);
            manualModeBtn.setSelected(false);
            handModeBtn.setSelected(true);

            handControl.setVisibility(View.VISIBLE);
            llBlurSet.setVisibility(View.GONE);

            updateFriendlyModeIcon(blurModeBtn, false);
            updateFriendlyModeIcon(manualModeBtn, false);
            updateFriendlyModeIcon(handModeBtn, true);

            int prog = (int) (originalModel.getIntensity() * 100);
            blurValText.setText(prog + "");
            blurSeekBar.setProgress(prog);

            if (nativeHandler != null) {
                // The lens preview is zeroed first so it does not stay visible under the hand
                // blur, then the hand BlurParams are sent with mode 3.
                clearLensBlur();
                nativeHandler.setBlur(originalModel, brushMode);
            }
            useFrameSignal = false;
        }
        // Undo
        else if (id == EditorIdRes.cateUndo) {
            if (nativeHandler != null) {
                // The controller returns the new undo state code, which bchgPrevious turns into
                // button states.
                editMode = nativeHandler.undo();
            }
            bchgPrevious();
        }
        // Redo
        else if (id == EditorIdRes.cateRedo) {
            if (nativeHandler != null) {
                editMode = nativeHandler.redo();
            }
            bchgPrevious();
        }
        // Reset
        else if (id == EditorIdRes.cateReset) {
            if (nativeHandler != null) {
                editMode = nativeHandler.reset(false);
            }
            // Overrides the code that reset returned, so after a reset undo, redo and reset are
            // all disabled.
            editMode = 3;
            bchgPrevious();
        }
        // Show mask
        else if (id == EditorIdRes.cateMask) {
            if (nativeHandler != null) {
                nativeHandler.toggleMask();
            }
        }
    }

    /**
     * Handle brush size changes
     */
    @Override
    public void onBlurRadiusChanged(int radius) {
        // Converts the point index to a brush size in pixels, e.g. radius 9 gives 22.5; the value
        // is forwarded only when a controller exists.
        blurValue = radius * 2.5f;
        if (nativeHandler != null) {
            nativeHandler.setBrushSize(blurValue);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The opacity bar previews in either brush mode, while the strength bar previews only in
        // full-screen mode; hand-mode strength waits for onStopTrackingTouch. Progress is divided
        // by 100, e.g. 35 gives 0.35.
        int id = seekBar.getId();
        if (id == EditorIdRes.sb_transparent) {
            if (nativeHandler != null) {
                float opacity = progress / 100.0f;
                blurModel.setOpacity(opacity);
                nativeHandler.previewBlur(blurModel);
            }
            textOpacity.setText(progress + "");
        } else if (id == EditorIdRes.sbarFsBlurVal) {
            if (nativeHandler != null) {
                float opacity = progress / 100.0f;
                if (brushMode == 2) {
                    blurModel.setIntensity(opacity);
                    nativeHandler.previewBlur(blurModel);
                }

            }
            // The label tracks progress even when there is no controller or the value is not
            // previewed.
            blurValText.setText(progress + "");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hand-mode strength is sent once on release rather than on every progress step; the
        // opacity bar does nothing here.
        int id = seekBar.getId();
        if (id == EditorIdRes.sb_transparent) {

        } else if (id == EditorIdRes.sbarFsBlurVal) {
            if (nativeHandler != null) {
                if (brushMode == 3) {
                    float opacity = seekBar.getProgress() / 100.0f;
                    originalModel.setIntensity(opacity);
                    nativeHandler.updateBlur(originalModel);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeHandler != null) {
            // Reactivates the controller each time the fragment resumes; onDestroyView deactivates
            // it.
            nativeHandler.setActive(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Only an EditorHost activity provides the controller, session and theme; any other host
        // leaves editorHost null and the defaults in place.
        if (activity instanceof EditorHost) {
            editorHost = (EditorHost) activity;
        }
        if (editorHost != null) {

            widgetTheme = editorHost.getThemeStyle();
            EditSession sessionModel = editorHost.getEditSession();
            if (sessionModel != null) {
                Effect editEffectModel = sessionModel.getCurrentEffect();
                // Copies the current effect's children so that the hand-blur effect built on apply
                // keeps them as its own children.
                existingEffects.addAll(editEffectModel.getChildren());
            }
        }
        // Only the WHITE theme loads these colors; other themes keep the black and white defaults.
        if (widgetTheme == EditorHost.ThemeStyle.WHITE) {
            widgetPrimaryColor = getResources().getColor(EditorColorRes.main_color_white);
            widgetBackgroundColor = getResources().getColor(EditorColorRes.main_bg_color_white);
            seekBarThumbColor = getResources().getColor(EditorColorRes.seekbar_thumb_white);
            seekBarProgressColor = getResources().getColor(EditorColorRes.colorWhite_48);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops queued messages so that none reaches the fragment after it is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    /**
     * Handler to prevent memory leaks
     */
    private static class CategoryFocusHandler extends Handler {
        /**
         * A weak reference lets the fragment be collected while messages are queued; handleMessage
         * returns early once it is gone.
         */
        private final WeakReference<CategoryFocusFragment> daRef;

        public CategoryFocusHandler(CategoryFocusFragment megContext) {
            // Bound to the main looper so that notifyEditorChanged runs on the UI thread.
            super(Looper.getMainLooper());
            this.daRef = new WeakReference<>(megContext);
        }

        @Override
        public void handleMessage(Message msg) {
            CategoryFocusFragment editFragment = daRef.get();
            if (editFragment == null) {
                return;
            }
            switch (msg.what) {
                // Message 1 applies the session effects and closes the fragment.
                case 1:
                    editFragment.notifyEditorChanged();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (nativeHandler != null) {
            nativeHandler.setActive(false);
        }
        // When neither cancel nor apply ran, leaving the view acts like cancel: session items are
        // restored through updateEffects, the fragment is closed and the controller exited.
        if (!isCancelOrDefault) {
            if (editorHost != null) {
                addEff();
                editorHost.closeFragment(this);
                if (nativeHandler != null) {
                    nativeHandler.exit();
                }
            }

        }
    }

    @Override
    public void onUndoStateChanged(int erasorMode) {
        // Takes an undo state code through BlurEditCallback and refreshes the buttons the same way
        // undo and redo clicks do.
        editMode = erasorMode;
        bchgPrevious();
    }

    private int bmodel = 0;

    /**
     * Hands the session's current items back to the host through updateEffects with true; used by
     * cancel and by onDestroyView when no button ended the edit.
     */
    private void addEff() {
        if (editorHost != null) {
            EditorSessionState session = editorHost.getSessionState();
            if (session != null) {
                List<Effect> effects = session.getItems();
                this.editorHost.updateEffects(effects, true);
            }
        }
    }

    /**
     * Builds a BLUR_HAND effect from the hand blur params, the image size, a 10dp stroke width
     * converted to pixels and the controller's drawing data, then records it in newEffects and the
     * session. It needs both the host and the controller; otherwise nothing is added.
     */
    private void addEffect() {
        if (editorHost != null && nativeHandler != null) {
            EditSession sessionModel = editorHost.getEditSession();
            if (sessionModel != null) {
                Effect editEffectModel = new Effect();
                editEffectModel.setType(EditSession.EffectType.BLUR_HAND);
                editEffectModel.setMasks(new ArrayList<>());
                editEffectModel.setChildren(existingEffects);
                editEffectModel.setBlurParams(originalModel);
                ImageProcParams editPrefsModel = new ImageProcParams();
                editPrefsModel.setWidth(targetWidth);
                editPrefsModel.setHeight(targetHeight);
                editPrefsModel.setIntensity(originalModel.getIntensity());
                editPrefsModel.setType(EditSession.EffectType.BLUR_HAND);
                editPrefsModel.setStrokeWidth(DisplayUtils.dpToPx(getActivity(), 10.0f));
                editPrefsModel.setDrawingData(nativeHandler.getDrawingData());
                editEffectModel.setProcParams(editPrefsModel);
                newEffects.add(editEffectModel);
                sessionModel.addEffect(editEffectModel);
            }
        }
    }

    /**
     * Filters this fragment's new effects through the session and applies the result. Apply calls
     * it right after addEffect, so newEffects holds the effect just built; editorHost must be set.
     */
    private void setEffects(boolean changed) {
        EditorSessionState session = editorHost.getSessionState();
        if (session != null) {
            List<Effect> list = session.filterItems(newEffects, changed, false);
            editorHost.applyEffects(list);
        }
    }

    /**
     * Removes the lens blur preview before switching to hand mode
     */
    private void clearLensBlur() {
        // A lens blur with zero intensity and zero opacity.
        BlurParams params = new BlurParams();
        params.setType(BlurSettings.BlurType.LEN_BLUR);
        params.setIntensity(0.0f);
        params.setOpacity(0.0f);
        nativeHandler.previewBlur(params);
    }

    /**
     * Maps editMode to enabled states for undo, redo and reset; only undo and redo get icon tints.
     */
    private void bchgPrevious() {

        if (editMode == 2) {
            resetBtn.setEnabled(true);
            redoBtn.setEnabled(false);
            undoBtn.setEnabled(true);
            updateFriendlyModeIcon(redoBtn, false);
            updateFriendlyModeIcon(undoBtn, true);
        } else if (editMode == 1) {
            resetBtn.setEnabled(true);
            redoBtn.setEnabled(true);
            undoBtn.setEnabled(false);
            updateFriendlyModeIcon(redoBtn, true);
            updateFriendlyModeIcon(undoBtn, false);
        } else if (editMode == 3) {
            undoBtn.setEnabled(false);
            redoBtn.setEnabled(false);
            updateFriendlyModeIcon(undoBtn, false);
            updateFriendlyModeIcon(redoBtn, false);
            resetBtn.setEnabled(false);
        } else {
            resetBtn.setEnabled(true);
            undoBtn.setEnabled(true);
            redoBtn.setEnabled(true);
            updateFriendlyModeIcon(undoBtn, true);
            updateFriendlyModeIcon(redoBtn, true);
        }
    }

    private void addEvents() {
        // Tints only in the WHITE theme; blurModeBtn gets the selected color because full-screen
        // mode starts selected.
        if (widgetTheme == EditorHost.ThemeStyle.WHITE) {
            cancelBtn.setColorFilter(widgetPrimaryColor);
            confirmBtn.setColorFilter(widgetPrimaryColor);
            bottomPanel.setBackgroundColor(widgetBackgroundColor);
            blurText.setTextColor(widgetPrimaryColor);
            blurValText.setTextColor(widgetPrimaryColor);
            blurModeBtn.setColorFilter(widgetPrimaryColor);
            manualModeBtn.setColorFilter(widgetPrimaryColor);
            handModeBtn.setColorFilter(widgetPrimaryColor);
            resetBtn.setColorFilter(widgetPrimaryColor);
            tintSeekBar(blurSeekBar);
            updateFriendlyModeIcon(blurModeBtn, true);
            mPointSeekBar.setSelectColor(seekBarThumbColor);
            tintSeekBar(seekBar);
            textOpacity.setTextColor(widgetPrimaryColor);
            tvBrushTips.setTextColor(widgetPrimaryColor);
            tvBlurSub.setTextColor(widgetPrimaryColor);
        }
    }

    /**
     * Applies the session's full item list and closes; reached from apply and from message 1. The
     * close happens even when the session is null.
     */
    private void notifyEditorChanged() {
        if (editorHost != null) {
            EditorSessionState session = editorHost.getSessionState();
            if (session != null) {
                List<Effect> list = session.getItems();
                editorHost.applyEffects(list);
            }
            editorHost.closeFragment(this);
        }
    }

    /**
     * Selection tint for mode icons: a selected icon takes the shared selected color, and the
     * others take the theme primary. The DEFAULT theme leaves icons untouched.
     */
    private void updateFriendlyModeIcon(AppCompatImageView imageView, boolean isSelected) {
        if (widgetTheme == EditorHost.ThemeStyle.DEFAULT) {
            return;
        }
        if (isSelected) {
            imageView.setColorFilter(getResources().getColor(EditorColorRes.icon_selected_color), PorterDuff.Mode.SRC_ATOP);
        } else {
            imageView.setColorFilter(widgetPrimaryColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Enablement tint for undo and redo: enabled buttons take the primary color and disabled ones
     * the shared disabled color. It is a separate overload because AppCompatImageButton is not an
     * AppCompatImageView.
     */
    private void updateFriendlyModeIcon(AppCompatImageButton imageButton, boolean isEnabled) {
        if (widgetTheme == EditorHost.ThemeStyle.DEFAULT) {
            return;
        }
        if (isEnabled) {
            imageButton.setColorFilter(widgetPrimaryColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            imageButton.setColorFilter(getResources().getColor(EditorColorRes.icon_disabled_color), PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void tintSeekBar(SeekBar seekBar) {
        // SRC_ATOP recolors the thumb and track while keeping the alpha of their shapes.
        Drawable thumbDrawable = seekBar.getThumb();
        if (thumbDrawable != null) {
            thumbDrawable.setColorFilter(this.seekBarThumbColor, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable progressDrawable = seekBar.getProgressDrawable();
        if (progressDrawable != null) {
            progressDrawable.setColorFilter(this.seekBarProgressColor, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
