/*
 * Hosts a full-screen dialog for cutting a region out of an image: the user draws, restores or
 * picks a preset shape on a CutoutView2 over a CutoutBgView, and the result goes out through
 * CutoutListener. onViewCreated reads the arguments, binds the widgets, then configures the views
 * and starts LoadShapesTask. That task parses the shape path strings and, unless a bitmap is
 * already held, loads the image on a background thread, then hands both to the adapter and the two
 * views on the main thread. Mode buttons, seek bars and shape taps push settings into cutoutView,
 * and cutoutView's listener callbacks report history state and results back. The saving flag
 * decides whether those results reach the listener.
 */
package app.cutout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fenvaro.cutout.model.CutoutParameter;
import com.fenvaro.cutout.view.CutoutBgView;
import com.fenvaro.cutout.view.CutoutView2;
import com.fenvaro.cutout.view.DetailView;

import adapter.ShapeAdapter;
import model.ShapeItem;
import res.Colors;
import res.Drawables;
import res.Ids;
import res.Layouts;
import res.StringArrays;
import res.Styles;
import util.DisplayUtils;
import util.ScreenUtils;
import util.SizeUtils;
import util.UriUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Acts as the single listener for its own buttons, both seek bars, the shape list and cutoutView,
 * so every user action and every view result comes through the methods below.
 */
public class CutoutDialogFragment extends DialogFragment implements View.OnClickListener, DetailView.CutoutViewListener, SeekBar.OnSeekBarChangeListener, ShapeAdapter.OnShapeClickListener {

    private final String tag = "CutoutDialogFragment";

    /**
     * Receives the finished output; the three callbacks are forwarded only while a
     * confirm-triggered save is in progress, so a preview cutout never reaches this listener.
     */
    public interface CutoutListener {

        void onCutoutResult(Bitmap cutoutBitmap, Bitmap previewBitmap, CutoutParameter cutoutParameter);

        void onPreviewResult(Bitmap previewBitmap, String finalPath, CutoutParameter cutoutParameter);

        void onImageResult(Bitmap cutoutBitmap, String finalPath, CutoutParameter cutoutParameter);
    }

    private CutoutView2 cutoutView;
    private Bitmap sourceBitmap;
    private CutoutBgView cutoutBgView;
    private AppCompatSeekBar sizeSeekBar;
    private AppCompatImageView redoButton;
    private AppCompatImageView undoButton;
    private AppCompatImageView previewButton;
    private AppCompatImageView eraseModeButton;
    private AppCompatImageView resetButton;
    private AppCompatImageButton confirmButton;
    private AppCompatImageView cutModeButton;
    private AppCompatImageView shapeModeButton;
    private AppCompatImageView restoreModeButton;
    private AppCompatSeekBar offsetSeekBar;
    private AppCompatImageButton closeButton;
    private ShapeAdapter shapeAdapter;
    private RecyclerView shapeList;
    private AppCompatTextView titleView;
    private LinearLayout optionPanel;
    private LinearLayout bottomPanel;
    private ProgressBar progressBar;

    private CutoutListener listener;
    private String imagePath;
    private Uri imageUri;
    private int imageHeight;
    private int imageWidth;
    /**
     * Holds the last history code from cutoutView (see updateHistoryButtons); starting at 3 means
     * undo and redo both begin disabled.
     */
    private int historyState = 3;
    /**
     * Index into shapes of the chosen preset shape, or -1 for none.
     */
    private int selectedShape;
    /**
     * Filled with ShapeItem objects on the background thread in decodeCutoutBitmap, then handed to
     * shapeAdapter on the main thread; cleared and rebuilt on each load.
     */
    private List shapes;
    private int screenWidth;
    private int screenHeight;
    private int saveType;
    private String saveName;
    /**
     * Brush size is seek bar progress plus 10, so the initial 10 matches a progress of 0.
     */
    private int paintSize = 10;
    private CutoutParameter cutoutParameter;
    private int editMode;
    private int operateMode;
    /**
     * Set by the confirm button and cleared when cutoutView reports failure; the three result
     * callbacks drop their output unless it is true.
     */
    private boolean saving = false;
    private int defaultPaintSize = 30;
    /**
     * Default used until setupCutout reads the real density; it feeds the target size of the
     * decoded image.
     */
    private int screenDensity = 3;
    private boolean saveSticker = true;
    private int[] shapeIds;

    public CutoutDialogFragment() {
        editMode = 0;
        operateMode = 0;
        shapes = new ArrayList();
        // Index i of this array supplies the icon for the i-th path string in the shape_paths
        // resource, so that resource must not have more than these 12 entries.
        this.shapeIds = new int[] {
                Drawables.shape_1, Drawables.shape_2,
                Drawables.shape_3, Drawables.shape_4, Drawables.shape_5,
                Drawables.shape_6, Drawables.shape_7, Drawables.shape_8,
                Drawables.shape_9, Drawables.shape_10,
                Drawables.shape_11, Drawables.shape_12 };
    }

    /**
     * With no arguments bundle the fields keep their defaults; missing keys fall back to type 0,
     * an empty name and sticker saving on.
     */
    private void readArguments() {
        BaseBundle args = getArguments();
        if (args != null) {
            saveType = args.getInt("SaveType", 0);
            saveName = args.getString("SaveName", "");
            saveSticker = args.getBoolean("SaveSticker", true);
        }
    }

    /**
     * Lays content out behind the status and navigation bars and paints both bars with the given
     * color.
     */
    private void applyWindowColors(Dialog dialog, int color) {
        Window window = dialog.getWindow();

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Without this flag the window does not draw the bar backgrounds, so the two color calls
        // below would have no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
        window.setStatusBarColor(color);
    }

    /**
     * Tints the thumb and track white; either drawable may be null, in which case it is skipped.
     */
    private void tintSeekBar(SeekBar seekBar) {
        Drawable thumb = seekBar.getThumb();
        if (thumb != null) {
            thumb.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable progress = seekBar.getProgressDrawable();
        if (progress != null) {
            progress.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
    }

    // 2: only undo available, 1: only redo available, 3: neither, otherwise both
    private void updateHistoryButtons() {
        if (historyState == 2) {
            redoButton.setEnabled(false);
            undoButton.setEnabled(true);
        } else if (historyState == 1) {
            redoButton.setEnabled(true);
            undoButton.setEnabled(false);
        } else if (historyState == 3) {
            undoButton.setEnabled(false);
            redoButton.setEnabled(false);
        } else {
            undoButton.setEnabled(true);
            redoButton.setEnabled(true);
        }
    }

    private void resetCutoutState() {
    }

    /**
     * The cast requires the view's parent to be a LinearLayoutCompat; bottom is in dp and is
     * converted to pixels before being set.
     */
    private void setBottomMargin(View view, float bottom) {
        LinearLayout.LayoutParams params = (LinearLayoutCompat.LayoutParams) view.getLayoutParams();
        params.bottomMargin = DisplayUtils.dp2px(getActivity(), bottom);
        view.setLayoutParams(params);
    }

    /**
     * All listeners are attached here, so this must run before setupCutout, which calls methods on
     * these fields.
     */
    private void bindViews(View v) {
        closeButton = v.findViewById(Ids.btn_close);
        cutoutBgView = v.findViewById(Ids.cutout_bg_view);
        sizeSeekBar = v.findViewById(Ids.size_seek_bar);
        offsetSeekBar = v.findViewById(Ids.offset_seek_bar);
        undoButton = v.findViewById(Ids.btn_undo);
        redoButton = v.findViewById(Ids.btn_redo);
        previewButton = v.findViewById(Ids.btn_preview);
        shapeList = v.findViewById(Ids.shape_list);
        cutoutView = v.findViewById(Ids.cutout_view);
        eraseModeButton = v.findViewById(Ids.btn_erase);
        cutModeButton = v.findViewById(Ids.btn_cut);
        shapeModeButton = v.findViewById(Ids.btn_shape);
        restoreModeButton = v.findViewById(Ids.btn_restore);
        resetButton = v.findViewById(Ids.btn_reset);
        confirmButton = v.findViewById(Ids.btn_confirm);
        bottomPanel = v.findViewById(Ids.bottom_panel);
        progressBar = v.findViewById(Ids.progress_bar);
        optionPanel = v.findViewById(Ids.option_panel);
        titleView = v.findViewById(Ids.title_text);

        closeButton.setOnClickListener(this);
        eraseModeButton.setOnClickListener(this);
        cutModeButton.setOnClickListener(this);
        shapeModeButton.setOnClickListener(this);
        restoreModeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cutoutView.setCutoutViewListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        offsetSeekBar.setOnSeekBarChangeListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        closeButton.setColorFilter(Color.WHITE);
        confirmButton.setColorFilter(Color.WHITE);
    }

    // 0: erase, 1: cut, 2: shape, 3: restore
    private void updateModeViews() {
        if (editMode == 0) {
            setBottomMargin(bottomPanel, 17.5f);
            sizeSeekBar.setEnabled(false);
            eraseModeButton.setSelected(true);
            cutModeButton.setSelected(false);
            shapeModeButton.setSelected(false);
            restoreModeButton.setSelected(false);
            shapeList.setVisibility(View.GONE);
            optionPanel.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.VISIBLE);
        } else if (editMode == 1) {
            sizeSeekBar.setEnabled(true);
            eraseModeButton.setSelected(false);
            cutModeButton.setSelected(true);
            shapeModeButton.setSelected(false);
            restoreModeButton.setSelected(false);
            shapeList.setVisibility(View.GONE);
            optionPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
        } else if (editMode == 2) {
            eraseModeButton.setSelected(false);
            cutModeButton.setSelected(false);
            shapeModeButton.setSelected(true);
            restoreModeButton.setSelected(false);
            shapeList.setVisibility(View.VISIBLE);
            optionPanel.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.GONE);
        } else if (editMode == 3) {
            sizeSeekBar.setEnabled(true);
            eraseModeButton.setSelected(false);
            cutModeButton.setSelected(false);
            shapeModeButton.setSelected(false);
            restoreModeButton.setSelected(true);
            shapeList.setVisibility(View.GONE);
            optionPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Configures the shape list and cutoutView, then starts the background load; it relies on
     * bindViews and readArguments having run first.
     */
    private void setupCutout() {
        screenDensity = ScreenUtils.getScreenDensity(getActivity());
        // Shape icons are center-cropped and given 20-pixel rounded corners before display.
        RequestOptions options = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)));

        RequestBuilder request = Glide.with(this)
                .asDrawable()
                .apply(options);

        shapeAdapter = new ShapeAdapter(getActivity(), request);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        shapeList.setLayoutManager(layoutManager);
        shapeList.setAdapter(shapeAdapter);
        shapeAdapter.setOnShapeClickListener(this);
        cutoutView.setSaveType(saveType);
        // When a bitmap survives from an earlier view of this fragment it is shown at once, and
        // the background task then skips decoding and returns null, leaving it in place.
        if (sourceBitmap != null) {
            // Width over height, e.g. a 1080x1920 image gives 0.5625; both views get the same
            // ratio so the overlay lines up with the background.
            float radio = sourceBitmap.getWidth() * 1.0f / sourceBitmap.getHeight();
            cutoutView.setBitmapRadio(radio);
            cutoutView.setBitmap(sourceBitmap);
            cutoutBgView.setBitmapRadio(radio);
            cutoutBgView.setBitmap(sourceBitmap);
        }
        cutoutView.setSaveName(saveName);

        // Matches onProgressChanged: a progress of 20 gives a paint size of 30.
        paintSize = sizeSeekBar.getProgress() + 10;
        cutoutView.setPaintSize(paintSize);

        // The cut button is selected here, but updateModeViews then sets every mode button's
        // selection from editMode.
        cutModeButton.setSelected(true);
        cutoutView.setDrawMode(true);
        cutoutView.setCutoutPreview(false);
        updateModeViews();
        updateHistoryButtons();
        tintSeekBar(sizeSeekBar);
        tintSeekBar(offsetSeekBar);

        // Stays visible until LoadShapesTask finishes and hides it.
        progressBar.setVisibility(View.VISIBLE);

        Bitmap background = BitmapFactory.decodeResource(getResources(), Drawables.cutout_background);
        cutoutBgView.setCutoutBackgroundBitmap(background);

        // Screen size must be read before the task starts, since decodeCutoutBitmap passes
        // screenWidth into the target-size calculation.
        WindowManager wmgr = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wmgr.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // The empty array is only there to satisfy execute; the task ignores its arguments.
        new LoadShapesTask().execute(new String[0]);
    }

    public void setListener(CutoutListener listener) {
        this.listener = listener;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-frame style with the cutout theme; onStart then stretches the window to the whole
        // screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, Styles.cutout_dialog_style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(Layouts.fragment_cutout_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: arguments set saveType and saveName before setupCutout passes them to
        // cutoutView, and views must be bound before either is used.
        readArguments();
        bindViews(view);
        setupCutout();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window changes are made here rather than earlier because the dialog's window is
        // configured once the dialog is about to show.
        Window window = requireDialog().getWindow();
        if (window != null) {
            // Edge-to-edge dialog background.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setNavigationBarColor(getResources().getColor(Colors.cutout_bar_color));
            window.setStatusBarColor(getResources().getColor(Colors.cutout_bar_color));
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Full-width and full-height with bottom gravity, opening with the input-method slide
            // animation.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.BOTTOM;
            attributes.windowAnimations = android.R.style.Animation_InputMethod;
            window.setAttributes(attributes);
            // Repeats the bar colors set above and also applies the fullscreen layout flags.
            applyWindowColors(requireDialog(), ContextCompat.getColor(getActivity(), Colors.cutout_bar_color));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Ids.btn_close) {
            dismiss();
        } else if (id == Ids.btn_confirm) {
            if (!cutoutView.isReady()) {
                return;
            }
            // Marks the cutout as a save so the result callbacks forward it; the progress bar
            // stays up until onDialogDismissed.
            saving = true;
            progressBar.setVisibility(View.VISIBLE);
            cutoutView.setSave(true);
            cutoutView.cutout(true);
        } else if (id == Ids.btn_shape) {
            if (!cutoutView.isReady()) {
                return;
            }
            // Shape mode hides the brush options and the bottom panel and shows the shape list
            // instead.
            operateMode = 2;
            shapeList.setVisibility(View.VISIBLE);
            optionPanel.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.GONE);
            eraseModeButton.setSelected(false);
            restoreModeButton.setSelected(false);
            cutModeButton.setSelected(false);
            shapeModeButton.setSelected(true);
            previewButton.setSelected(false);
            cutoutView.setOperateMode(operateMode);
            resetCutoutState();
            // -1 is the no-selection value, the same one onProgressReset passes to the adapter;
            // shapes must be picked again after entering shape mode.
            selectedShape = -1;
            if (shapes != null && selectedShape < shapes.size()) {
                shapeAdapter.setSelectedPosition(selectedShape);
            }
        } else if (id == Ids.btn_restore) {
            if (!cutoutView.isReady()) {
                return;
            }
            // Cut, restore and erase all return cutoutView to drawing with the preview off and
            // tell it the new operate mode; erase alone adds a 17.5 dp bottom margin and disables
            // the size bar.
            setBottomMargin(bottomPanel, 0.0f);
            operateMode = 3;
            shapeList.setVisibility(View.GONE);
            optionPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
            sizeSeekBar.setEnabled(true);
            eraseModeButton.setSelected(false);
            cutModeButton.setSelected(false);
            cutoutView.setDrawMode(true);
            cutoutView.setCutoutPreview(false);
            previewButton.setSelected(false);
            shapeModeButton.setSelected(false);
            restoreModeButton.setSelected(true);
            cutoutView.setOperateMode(operateMode);
            resetCutoutState();
        } else if (id == Ids.btn_cut) {
            if (!cutoutView.isReady()) {
                return;
            }
            setBottomMargin(bottomPanel, 0.0f);
            operateMode = 1;
            shapeList.setVisibility(View.GONE);
            optionPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
            sizeSeekBar.setEnabled(true);
            eraseModeButton.setSelected(false);
            restoreModeButton.setSelected(false);
            cutModeButton.setSelected(true);
            shapeModeButton.setSelected(false);
            cutoutView.setDrawMode(true);
            cutoutView.setCutoutPreview(false);
            previewButton.setSelected(false);
            cutoutView.setOperateMode(operateMode);
            resetCutoutState();
        } else if (id == Ids.btn_erase) {
            if (!cutoutView.isReady()) {
                return;
            }
            setBottomMargin(bottomPanel, 17.5f);
            shapeList.setVisibility(View.GONE);
            optionPanel.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.VISIBLE);
            operateMode = 0;
            sizeSeekBar.setEnabled(false);
            eraseModeButton.setSelected(true);
            restoreModeButton.setSelected(false);
            cutModeButton.setSelected(false);
            shapeModeButton.setSelected(false);
            cutoutView.setDrawMode(true);
            cutoutView.setCutoutPreview(false);
            previewButton.setSelected(false);
            cutoutView.setOperateMode(operateMode);
            resetCutoutState();
        } else if (id == Ids.btn_undo) {
            if (!cutoutView.isReady()) {
                return;
            }
            // undo returns the new history code, which drives which of undo and redo stay enabled;
            // the view also leaves preview.
            historyState = cutoutView.undo();
            updateHistoryButtons();
            cutoutView.setDrawMode(true);
            cutoutView.setCutoutPreview(false);
            previewButton.setSelected(false);
            resetCutoutState();
        } else if (id == Ids.btn_redo) {
            if (!cutoutView.isReady()) {
                return;
            }
            historyState = cutoutView.redo();
            updateHistoryButtons();
            cutoutView.setDrawMode(true);
            cutoutView.setCutoutPreview(false);
            previewButton.setSelected(false);
            resetCutoutState();
        } else if (id == Ids.btn_preview) {
            if (!cutoutView.isReady()) {
                return;
            }
            // Acts as a toggle: a selected button returns to drawing, otherwise a non-saving
            // cutout is requested and the progress bar is shown.
            if (previewButton.isSelected()) {
                previewButton.setSelected(false);
                cutoutView.setCutoutPreview(false);
                cutoutView.setDrawMode(true);
                resetCutoutState();
            } else {
                previewButton.setSelected(true);
                progressBar.setVisibility(View.VISIBLE);
                cutoutView.cutout(false);
            }
        } else if (id == Ids.btn_reset) {
            //resetButton
            undoButton.setEnabled(false);
            // Both history buttons are disabled directly here rather than through historyState.
            redoButton.setEnabled(false);
            cutoutView.setCutoutPreview(false);
            cutoutView.setDrawMode(true);
            previewButton.setSelected(false);
            resetCutoutState();
            cutoutView.reset();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release the point marker is hidden and the final offset is applied once more; the
        // offset branch also requires an attached activity for the dp conversion.
        if (seekBar.getId() == Ids.offset_seek_bar && getActivity() != null) {
            cutoutView.setShowPoint(false);
            // Offset is the negated progress in dp, e.g. progress 15 becomes -15 dp before
            // conversion to pixels.
            int progress = 0 - seekBar.getProgress();
            cutoutView.setOffset(DisplayUtils.dp2px(getActivity(), progress));
        } else if (seekBar.getId() == Ids.size_seek_bar) {
            cutoutView.setShowPoint(false);
            cutoutView.refreshPaint();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == Ids.size_seek_bar) {
            cutoutView.setShowPoint(true);
            // Brush size follows the slider live, with the point marker visible while dragging.
            paintSize = progress + 10;
            cutoutView.setPaintSize(paintSize);
            cutoutView.refreshPaint();
        } else if (seekBar.getId() == Ids.offset_seek_bar) {
            cutoutView.setShowPoint(true);
            // Same negated dp offset as onStopTrackingTouch, applied on every change.
            progress = 0 - seekBar.getProgress();
            cutoutView.setOffset(DisplayUtils.dp2px(getActivity(), progress));
        }
    }

    @Override
    public void onShapeSelected(int position) {
        if (!cutoutView.isReady()) {
            return;
        }
        // Choosing a shape during a preview first drops back to drawing mode.
        if (cutoutView.isCutoutPreview()) {
            cutoutView.setDrawMode(true);
            cutoutView.setCutoutPreview(false);
            previewButton.setSelected(false);
        }
        selectedShape = position;
        if (shapes != null) {
            // position indexes shapes directly, so it must be within the list the adapter was
            // given.
            cutoutView.setShapePath(((ShapeItem) shapes.get(position)).getPath());
        }
    }

    @Override
    public void onCutoutProgress(int history, int undoSize, int redoSize) {
        // Receives the same history codes as undo and redo and refreshes the buttons with them.
        historyState = history;
        updateHistoryButtons();
    }

    @Override
    public void onProgressReset(int position) {
        if (shapeAdapter != null) {
            // Clears the highlighted shape in the list; the position argument is not used.
            shapeAdapter.setSelectedPosition(-1);
        }
    }

    /**
     * Hides the progress bar shown by confirm or preview; on success the same dismiss() as the close
     * button runs.
     */
    @Override
    public void onDialogDismissed(boolean success) {
        progressBar.setVisibility(View.GONE);
        if (success) {
            dismiss();
        } else {
            saving = false;
        }
    }

    @Override
    public void onBitmapsReady(Bitmap bitmap, Bitmap masks) {
        // masks is delivered as the listener's preview bitmap; nothing is forwarded when no save
        // is in progress or no listener is set.
        if (saving) {
            if (listener != null) {
                listener.onCutoutResult(bitmap, masks, cutoutParameter);
            }
        }
    }

    @Override
    public void onSaved(Bitmap bitmap, String photoPath) {
        if (saving) {
            if (listener != null) {
                listener.onImageResult(bitmap, photoPath, cutoutParameter);
            }
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, String photoPath) {
        if (saving) {
            if (listener != null) {
                listener.onPreviewResult(bitmap, photoPath, cutoutParameter);
            }
        }
    }

    @Override
    public void onPaintSizeChanged(float scale) {
    }

    /**
     * Runs the parsing and image loading off the main thread and applies the results on it.
     */
    class LoadShapesTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String ... args) {
            // Returns null when the fragment is detached, when a bitmap is already held, or when
            // loading fails.
            return decodeCutoutBitmap(args);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            onBitmapDecoded(result);
        }

        protected void onBitmapDecoded(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            progressBar.setVisibility(View.GONE);
            // The adapter gets the shape list even when no new bitmap was decoded.
            shapeAdapter.setShapes(shapes);

            // A null result keeps whatever bitmap the views already have.
            if (bitmap != null) {
                sourceBitmap = bitmap;
                float radio = sourceBitmap.getWidth() * 1.0f / sourceBitmap.getHeight();
                cutoutView.setBitmapRadio(radio);
                cutoutView.setBitmap(sourceBitmap);
                cutoutBgView.setBitmapRadio(radio);
                cutoutBgView.setBitmap(sourceBitmap);
            }
        }

        protected Bitmap decodeCutoutBitmap(String ... args) {
            Activity context = getActivity();
            if (context != null) {
                // Each string is SVG-style path data parsed into an android Path and paired with
                // the icon at the same index.
                String[] strShapes = context.getResources().getStringArray(StringArrays.shape_paths);
                int len = strShapes.length;
                shapes.clear();
                Path path;
                ShapeItem shape;

                for (int i = 0; i < len; i++) {
                    path = PathParser.createPathFromPathData(strShapes[i]);
                    shape = new ShapeItem();
                    shape.setPath(path);
                    shape.setIconRes(shapeIds[i]);
                    shapes.add(shape);
                }

                Bitmap bitmap = null;

                // Only decodes when no bitmap is held yet, which also makes a repeat run cheap.
                if (sourceBitmap == null) {
                    String imagePath = null;
                    if (imageUri != null) {
                        imagePath = UriUtils.getPath(context, imageUri);
                    }
                    // A path set through setImagePath takes precedence over one resolved from
                    // imageUri.
                    if (!TextUtils.isEmpty(CutoutDialogFragment.this.imagePath)) {
                        imagePath = CutoutDialogFragment.this.imagePath;
                    }
                    if (!TextUtils.isEmpty(imagePath)) {
                        try {
                            ExifInterface exifInterface = new ExifInterface(imagePath);
                            // Missing EXIF size tags give 0, and an IOException leaves the
                            // previous values in place.
                            imageWidth = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                            imageHeight = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        // The target edge length comes from SizeUtils using the EXIF size,
                        // density, screen width, sticker flag and 1080.
                        int maxSize = SizeUtils.getTargetSize(imageWidth, imageHeight, screenDensity, screenWidth, saveSticker,
                                1080);
                        RequestOptions options = RequestOptions.noTransformation();
                        RequestBuilder request = Glide.with(context)
                                .asBitmap()
                                .apply(options);
                        // The second options object replaces the first, asking for maxSize by
                        // maxSize with no transformation applied.
                        options = RequestOptions.noTransformation()
                                .override(maxSize, maxSize)
                                .dontTransform();
                        request = request.load(imagePath).apply(options);
                        Future<Bitmap> future = request.submit();
                        try {
                            // Blocking here is acceptable because this runs inside doInBackground;
                            // on failure the exception is printed and bitmap stays null.
                            bitmap = future.get();
                        } catch (ExecutionException ex) {
                            ex.printStackTrace();
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // Also null when no image path was available.
                return bitmap;
            }
            return null;
        }
    }
}
