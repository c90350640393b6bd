package com.fenvaro.lib.photos.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.IntentCompat;
import androidx.fragment.app.Fragment;

import com.fenvaro.cutout.model.CutoutParameter;
import com.fenvaro.lib.cameracompat.MediaStoreUtils;
import com.fenvaro.lib.photos.editor.view.CategoryFocusFragment;
import com.fenvaro.lib.photos.editor.view.CutoutBackgroundFragment;
import com.fenvaro.lib.photos.editor.view.CutoutFragment;
import com.fenvaro.lib.photos.editor.view.DualExposureFragment;
import com.fenvaro.lib.photos.editor.view.MosaicEditorFragment;
import com.fenvaro.lib.photos.editor.view.SaveFragment;
import com.fenvaro.lib.photos.editor.widget.EditorCurvesView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.collage.layer.BackgroundLayer;
import app.collage.layer.LayerSpec;
import app.editor.R;
import app.entity.TimeRangeItem;
import blur.BlurParams;
import callback.EditorOperations;
import editing.EditSession;
import editing.Effect;
import editing.ImageProcessor;
import editor.callback.ArtController;
import editor.callback.BlurEditCallback;
import editor.callback.BlurEditController;
import editor.callback.BlurListener;
import editor.callback.BorderController;
import editor.callback.CollageBorderListener;
import editor.callback.CollageEditCallback;
import editor.callback.CollageItemListener;
import editor.callback.CropController;
import editor.callback.EditorHost;
import editor.callback.EditorListener;
import editor.callback.EditorSessionState;
import editor.callback.EffectListener;
import editor.callback.FilterController;
import editor.callback.ItemCallbacks;
import editor.callback.LayoutCallback;
import editor.callback.MosaicController;
import editor.callback.OpacityController;
import editor.callback.RatioSelectListener;
import editor.callback.SaveListener;
import editor.callback.ScaleController;
import editor.callback.SpeedController;
import editor.callback.StickerListener;
import editor.callback.TextController;
import editor.callback.TextEditCallbacks;
import editor.callback.TextListener;
import editor.callback.TextureController;
import editor.callback.ToggleListener;
import editor.callback.ToolbarController;
import editor.callback.TouchListener;
import editor.callback.VideoController;
import editor.callback.ZoomController;
import host.EditorCallback;
import jobs.Job;
import model.BlendItem;
import params.AdjustmentParams;
import params.ColorParams;
import params.CurvesParams;
import params.ExportOptions;

/**
 * The photo editor screen that EditorStyles opens: it shows the picture, edits its tone curves,
 * opens the blur, mosaic, double exposure and cutout tools on it (openTool), and saves the result
 * into the MediaStore behind the save screen (SaveFragment). Tools of the collage and poster
 * editor that this screen does not carry answer null.
 */
public class PhotoEditorActivity extends AppCompatActivity implements EditorHost {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The edits applied so far, in order. */
    private final List<Effect> effects = new ArrayList<>();
    private final EditorSessionState sessionState = new SessionState();

    private AppCompatImageView imageView;
    private EditorCurvesView curvesView;
    private View curvesApply;
    private Bitmap source;
    private String mode;
    private SaveFragment saveFragment;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity_photo);
        imageView = findViewById(R.id.editor_image);
        curvesView = findViewById(R.id.editor_curves);
        curvesApply = findViewById(R.id.editor_curves_apply);
        mode = getIntent().getStringExtra(EditorStyles.KEY_MODE);
        findViewById(R.id.editor_close).setOnClickListener(v -> onCloseRequest());
        findViewById(R.id.editor_save).setOnClickListener(v -> onSaveRequest());
        findViewById(R.id.editor_curves_button).setOnClickListener(v -> openCurves());
        curvesApply.setOnClickListener(v -> closeCurves());
        Uri uri = IntentCompat.getParcelableExtra(getIntent(), EditorStyles.KEY_IMAGE, Uri.class);
        if (uri == null) {
            ArrayList<Uri> uris = IntentCompat.getParcelableArrayListExtra(getIntent(), EditorStyles.KEY_IMAGE_LIST, Uri.class);
            if (uris != null && !uris.isEmpty()) {
                uri = uris.get(0);
            }
        }
        if (uri != null) {
            editImage(uri);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        worker.shutdownNow();
    }

    private void openCurves() {
        if (source == null) {
            return;
        }
        curvesView.setController(this);
        curvesView.setParameters(new ArrayList<>(), new BlurParams());
        curvesView.setBitmap(source);
        curvesView.setCurveVisible(true);
        // The new curve processor takes its size from the next layout pass.
        curvesView.requestLayout();
        curvesApply.setVisibility(View.VISIBLE);
    }

    private void closeCurves() {
        curvesView.applyCurves();
        curvesView.setCurveVisible(false);
        curvesApply.setVisibility(View.GONE);
    }

    /** Draws the picture with the edit list applied. */
    private void showEdited(List list) {
        if (source != null) {
            imageView.setImageBitmap(render(source, list));
        }
    }

    /** A copy of the bitmap with each curves step's channel tables applied. */
    private static Bitmap render(Bitmap bitmap, List list) {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (list == null) {
            return out;
        }
        int width = out.getWidth();
        int height = out.getHeight();
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        for (Object item : list) {
            Effect effect = (Effect) item;
            if (effect.getType() != EditSession.EffectType.CURVES || effect.getBlurParams() == null
                    || effect.getBlurParams().getCurvesParams() == null) {
                continue;
            }
            CurvesParams curves = effect.getBlurParams().getCurvesParams();
            int[] red = curves.getRedCurve();
            int[] green = curves.getGreenCurve();
            int[] blue = curves.getBlueCurve();
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                int r = Color.red(p);
                int g = Color.green(p);
                int b = Color.blue(p);
                pixels[i] = Color.argb(Color.alpha(p), red == null ? r : red[r],
                        green == null ? g : green[g], blue == null ? b : blue[b]);
            }
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    private Bitmap decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Renders the edits at full size and inserts the JPEG into the MediaStore's Pictures. */
    private Uri save(Bitmap bitmap, List<Effect> edits) {
        Bitmap result = render(bitmap, edits);
        postProgress(40);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        result.compress(Bitmap.CompressFormat.JPEG, 95, bytes);
        postProgress(70);
        long now = System.currentTimeMillis();
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        return MediaStoreUtils.saveImage(getContentResolver(), dir, "EDIT_" + now, now, null, 0, null,
                bytes.toByteArray(), result.getWidth(), result.getHeight(), "image/jpeg");
    }

    private void postProgress(int progress) {
        mainHandler.post(() -> {
            if (saveFragment != null) {
                saveFragment.onProgress(progress);
            }
        });
    }

    // StickerCallback

    @Override
    public void addSticker(TimeRangeItem sticker, int index) {
    }

    @Override
    public void onStickerPicked(TimeRangeItem sticker, int index) {
    }

    @Override
    public void onCloseRequest() {
        finish();
    }

    /** The sticker panel folds itself; this host has no other panel to fold it with. */
    @Override
    public void setPanelListener(listener.StickerPanelListener listener) {
    }

    @Override
    public void onSaveRequest() {
        if (source == null || saveFragment != null) {
            return;
        }
        saveFragment = SaveFragment.newInstance(0, false, mode, -1);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.editor_fragment_container, saveFragment).commitNow();
        Bitmap bitmap = source;
        List<Effect> edits = new ArrayList<>(effects);
        worker.execute(() -> {
            Uri uri = save(bitmap, edits);
            mainHandler.post(() -> {
                if (saveFragment != null) {
                    saveFragment.onProgress(100);
                    saveFragment.onSaveComplete(uri);
                }
            });
        });
    }

    // EditorHost

    @Override
    public boolean isReady() {
        return source != null && !loading;
    }

    @Override
    public void setVisible(boolean visible) {
        imageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        curvesView.setCurveEnabled(enabled);
    }

    @Override
    public void applyColor(int id, int blendMode, ColorParams colorParams) {
    }

    @Override
    public ToolbarController getToolbarController() {
        return null;
    }

    @Override
    public TouchListener getTouchListener() {
        return null;
    }

    @Override
    public LayoutCallback getLayoutCallback() {
        return null;
    }

    @Override
    public RatioSelectListener getRatioSelectListener() {
        return null;
    }

    @Override
    public ZoomController getZoomController() {
        return null;
    }

    @Override
    public ScaleController getScaleController() {
        return null;
    }

    @Override
    public ToggleListener getToggleListener() {
        return null;
    }

    @Override
    public void onVideoUri(Uri uri) {
    }

    @Override
    public void setRange(int startPercent, int endPercent) {
    }

    @Override
    public CollageBorderListener getCollageBorderListener() {
        return null;
    }

    private MosaicController mosaicController;

    @Override
    public MosaicController getMosaicController() {
        if (mosaicController == null) {
            mosaicController = new PictureMosaic(this);
        }
        return mosaicController;
    }

    @Override
    public VideoController getVideoController() {
        return null;
    }

    @Override
    public TextEditCallbacks getTextEditCallbacks() {
        return null;
    }

    @Override
    public SpeedController getSpeedController() {
        return null;
    }

    @Override
    public CollageEditCallback getCollageEditCallback() {
        return null;
    }

    @Override
    public ImageMode getImageMode() {
        return ImageMode.Single;
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
    }

    @Override
    public void clearAll() {
        effects.clear();
        showEdited(effects);
    }

    @Override
    public StickerListener getStickerListener() {
        return null;
    }

    @Override
    public CropController getCropController() {
        return null;
    }

    @Override
    public FilterController getFilterController() {
        return null;
    }

    @Override
    public TextController getTextController() {
        return null;
    }

    @Override
    public ArtController getArtController() {
        return null;
    }

    @Override
    public OpacityController getOpacityController() {
        return null;
    }

    @Override
    public BorderController getBorderController() {
        return null;
    }

    @Override
    public ItemCallbacks getItemCallbacks() {
        return null;
    }

    @Override
    public TextureController getTextureController() {
        return null;
    }

    @Override
    public CollageItemListener getCollageItemListener() {
        return null;
    }

    @Override
    public BlurListener getBlurListener() {
        return null;
    }

    private BlurEditController blurController;

    @Override
    public BlurEditController getBlurEditController() {
        if (blurController == null) {
            blurController = new PictureBlur(this);
        }
        return blurController;
    }

    @Override
    public EffectListener getEffectListener() {
        return null;
    }

    @Override
    public LayerSpec getLayerSpec() {
        return null;
    }

    private final EditSession editSession = new EditSession();

    @Override
    public EditSession getEditSession() {
        return editSession;
    }

    @Override
    public BackgroundLayer getBackgroundLayer() {
        return null;
    }

    @Override
    public EditorCurvesView getCurvesView() {
        return curvesView;
    }

    @Override
    public ImageProcessor createProcessor(Uri uri) {
        return null;
    }

    @Override
    public EditorListener getEditorListener() {
        return null;
    }

    @Override
    public void updateLayers(List layers) {
    }

    @Override
    public void replaceItems(List list, List modules) {
    }

    @Override
    public void reset() {
        clearAll();
    }

    @Override
    public void updateItems(List list, boolean autoReset) {
    }

    @Override
    public void addItems(List list) {
    }

    @Override
    public void addJob(Job job) {
    }

    @Override
    public void addEffect(Effect effect) {
        effects.add(effect);
        showEdited(effects);
    }

    @Override
    public void applyEffects(List list) {
        showEdited(list);
    }

    @Override
    public void updateEffects(List list, boolean changed) {
        if (changed) {
            showEdited(list);
        }
    }

    @Override
    public EditorSessionState getSessionState() {
        return sessionState;
    }

    @Override
    public TextListener getTextListener() {
        return null;
    }

    @Override
    public void selectMainItem(int index) {
    }

    @Override
    public void updateMainItem(int index, int offset) {
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public ThemeStyle getThemeStyle() {
        return ThemeStyle.DEFAULT;
    }

    @Override
    public EditorOperations getEditorOperations() {
        return null;
    }

    @Override
    public SaveListener getSaveListener() {
        return saveListener;
    }

    private final SaveListener saveListener = new SaveListener() {
        @Override
        public void onComplete() {
            finish();
        }

        @Override
        public void onContinueEdit() {
        }
    };

    @Override
    public EditorCallback getEditorCallback() {
        return blendCallback;
    }

    /** Removes the panel, unless it is already leaving (another panel or the save screen took its place). */
    @Override
    public void closeFragment(Fragment fragment) {
        if (!fragment.isRemoving()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
    }

    /** The tools whose panels openTool opens. */
    public static final int TOOL_BLUR = 0;
    public static final int TOOL_MOSAIC = 1;
    public static final int TOOL_DOUBLE_EXPOSURE = 2;
    public static final int TOOL_CUTOUT = 3;

    /** Opens a tool's panel on the picture as it stands (the tool strip's taps come here). */
    public void openTool(int tool) {
        if (!isReady()) {
            return;
        }
        Bitmap picture = picture();
        if (tool == TOOL_BLUR) {
            Bundle args = new Bundle();
            args.putInt("key_image_width", picture.getWidth());
            args.putInt("key_image_height", picture.getHeight());
            CategoryFocusFragment blur = new CategoryFocusFragment();
            blur.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.editor_fragment_container, blur).commitNow();
        } else if (tool == TOOL_MOSAIC) {
            Bundle args = new Bundle();
            args.putInt("key_image_width", picture.getWidth());
            args.putInt("key_image_height", picture.getHeight());
            args.putFloat("key_view_width", imageView.getWidth());
            args.putFloat("key_view_height", imageView.getHeight());
            MosaicEditorFragment mosaic = new MosaicEditorFragment();
            mosaic.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.editor_fragment_container, mosaic).commitNow();
        } else if (tool == TOOL_DOUBLE_EXPOSURE) {
            DualExposureFragment blend = new DualExposureFragment();
            blend.setSourceBitmap(picture);
            getSupportFragmentManager().beginTransaction().replace(R.id.editor_fragment_container, blend).commitNow();
        } else if (tool == TOOL_CUTOUT) {
            CutoutFragment cutout = new CutoutFragment();
            cutout.setInitialBitmap(picture, false);
            cutout.setCutoutListener(cutoutListener);
            cutout.show(getSupportFragmentManager(), "CutoutFragment");
        }
    }

    /** The cut-out subject goes on to the background panel, whose picture becomes the editor's. */
    private final CutoutFragment.CutoutListener cutoutListener = new CutoutFragment.CutoutListener() {
        /** Sent whenever the cutout closes, also after a save: the picture stays as it is. */
        @Override
        public void onCancel() {
        }

        @Override
        public void onSaved(Bitmap bitmap, String path, CutoutParameter parameter) {
            openCutoutBackground(bitmap);
        }

        @Override
        public void onSavedWithParameter(Bitmap bitmap, String path, CutoutParameter parameter) {
            openCutoutBackground(bitmap);
        }
    };

    /** The picture as it stands, with the edits applied. */
    Bitmap picture() {
        return render(source, effects);
    }

    /** A tool's result becomes the picture; it already holds the edits made before the tool. */
    void commitPicture(Bitmap picture) {
        source = picture;
        effects.clear();
        showEdited(effects);
    }

    AppCompatImageView getImageView() {
        return imageView;
    }

    /** A brush tool's undo state goes to the panel that shows its undo and redo buttons. */
    void onUndoStateChanged(int state) {
        Fragment panel = getSupportFragmentManager().findFragmentById(R.id.editor_fragment_container);
        if (panel instanceof BlurEditCallback) {
            ((BlurEditCallback) panel).onUndoStateChanged(state);
        }
    }

    private void openCutoutBackground(Bitmap subject) {
        Fragment cutout = getSupportFragmentManager().findFragmentByTag("CutoutFragment");
        if (cutout instanceof CutoutFragment) {
            ((CutoutFragment) cutout).dismissAllowingStateLoss();
        }
        if (subject == null) {
            return;
        }
        CutoutBackgroundFragment panel = new CutoutBackgroundFragment();
        panel.setCutoutBitmap(subject, source.getWidth(), source.getHeight());
        panel.setOnApply(this::commitPicture);
        getSupportFragmentManager().beginTransaction().replace(R.id.editor_fragment_container, panel).commit();
    }

    /**
     * The double exposure panel: the picked photo is blended over the picture in the chosen mode
     * and opacity; brush strokes take the blend away again (the eraser gives it back). Applied,
     * the blend becomes the picture.
     */
    private final EditorCallback blendCallback = new EditorCallback() {
        private BlendItem item;
        private Bitmap exposure;
        private int alpha = 255;
        private boolean baseVisible = true;
        private boolean dualMode;
        private BrushPainter painter;

        private Bitmap blend() {
            Bitmap out = picture().copy(Bitmap.Config.ARGB_8888, true);
            if (exposure != null) {
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                paint.setAlpha(alpha);
                paint.setXfermode(item == null ? null : item.getXfermode());
                new Canvas(out).drawBitmap(exposure, null, new RectF(0, 0, out.getWidth(), out.getHeight()), paint);
            }
            return out;
        }

        private BrushPainter painter() {
            if (painter == null) {
                painter = new BrushPainter(imageView, blend(), PhotoEditorActivity.this::onUndoStateChanged);
            }
            return painter;
        }

        /** Shows the blend while in dual exposure mode; else the picture, or the photo alone while the picture is hidden. */
        private void preview() {
            if (source == null) {
                return;
            }
            if (!dualMode || exposure == null) {
                imageView.setImageBitmap(baseVisible || exposure == null ? picture() : exposure);
                return;
            }
            painter().setEdited(picture());
            painter().setPicture(blend());
        }

        @Override
        public void setOpacity(int alpha) {
            this.alpha = alpha;
            preview();
        }

        @Override
        public void setSelectedItem(BlendItem item) {
            this.item = item;
            preview();
        }

        @Override
        public void setSize(int size) {
            painter().setBrushSize(size);
        }

        @Override
        public void setBaseLayerVisible(boolean visible) {
            baseVisible = visible;
            preview();
        }

        @Override
        public void addSticker(app.entity.StickerItem item) {
            exposure = BitmapFactory.decodeFile(item.getPath());
            preview();
        }

        @Override
        public void setDualExposureMode(boolean enabled) {
            dualMode = enabled;
            if (!enabled && painter != null) {
                painter.setActive(false);
                painter = null;
            }
            preview();
        }

        @Override
        public void switchBrushMode(int mode) {
            setBrushMode(mode);
        }

        /** 1 brush, 2 eraser. */
        @Override
        public void setBrushMode(int mode) {
            painter().setErase(mode == 2);
        }

        @Override
        public void clearBrush() {
            painter().reset();
        }

        @Override
        public void applyAdjustments(AdjustmentParams params) {
            if (exposure == null && params.getImagePath() != null) {
                exposure = BitmapFactory.decodeFile(params.getImagePath());
            }
            if (source == null || exposure == null || item == null) {
                return;
            }
            alpha = params.getAlpha();
            Bitmap out = blend();
            if (painter != null) {
                painter.setEdited(picture());
                painter.setPicture(out);
                out = painter.render();
            }
            commitPicture(out);
            baseVisible = true;
            setDualExposureMode(false);
        }

        /** Tab 1 paints on the blend with the given brush mode; tab 0 (opacity) does not. */
        @Override
        public void setEditTab(int tab, int brushMode) {
            painter().setActive(tab == 1 && dualMode);
            setBrushMode(brushMode);
        }
    };

    /** Loads the picture at uri and starts over on it, closing the save screen. */
    @Override
    public void editImage(Uri uri) {
        if (uri == null) {
            return;
        }
        if (saveFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(saveFragment).commitNow();
            saveFragment = null;
        }
        loading = true;
        worker.execute(() -> {
            Bitmap bitmap = decode(uri);
            mainHandler.post(() -> {
                loading = false;
                if (bitmap != null) {
                    source = bitmap;
                    effects.clear();
                    showEdited(effects);
                }
            });
        });
    }

    /** The applied edits; an edit list is those followed by the steps of the given parameters. */
    private class SessionState implements EditorSessionState {

        @Override
        public List filterItems(List items, boolean includeImage, boolean includeText) {
            return new ArrayList<>(items);
        }

        @Override
        public List getItems() {
            return new ArrayList<>(effects);
        }

        @Override
        public List applyOptions(List items, ExportOptions options) {
            List<Effect> list = new ArrayList<>(effects);
            if (items != null) {
                for (Object item : items) {
                    BlurParams params = (BlurParams) item;
                    CurvesParams curves = params.getCurvesParams();
                    if (curves == null || (curves.getRedCurve() == null && curves.getGreenCurve() == null
                            && curves.getBlueCurve() == null)) {
                        continue;
                    }
                    Effect effect = new Effect();
                    effect.setType(EditSession.EffectType.CURVES);
                    effect.setBlurParams(params);
                    list.add(effect);
                }
            }
            return list;
        }
    }
}
