package com.fenvaro.lib.photos.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.content.Intent;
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

import com.fenvaro.lib.cameracompat.MediaStoreUtils;
import com.fenvaro.lib.photos.editor.view.CategoryBackgroundFragment;
import com.fenvaro.lib.photos.editor.view.SaveFragment;
import com.fenvaro.photos.gallery.simple.SimpleGallery;
import com.fenvaro.lib.photos.editor.widget.EditorCurvesView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.collage.layer.BackgroundLayer;
import app.collage.layer.BaseLayer;
import app.collage.layer.FreeBackgroundLayer;
import app.collage.layer.LayerSpec;
import app.editor.R;
import app.entity.TimeRangeItem;
import blur.BlurParams;
import app.imageview.LayerCallback;
import callback.EditorOperations;
import config.ImageConfigListener;
import editing.EditSession;
import editing.Effect;
import editing.ImageProcessor;
import editor.callback.ArtController;
import editor.callback.BlurEditController;
import editor.callback.BlurListener;
import editor.callback.BorderController;
import editor.callback.CollageBorderListener;
import editor.callback.CollageEditCallback;
import editor.callback.CollageItemListener;
import editor.callback.ColorSelectionListener;
import editor.callback.CropController;
import editor.callback.EditorHost;
import editor.callback.EditorListener;
import editor.callback.EditorSessionState;
import editor.callback.EffectListener;
import editor.callback.FilterController;
import editor.callback.FragmentCallback;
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
import loader.ImageConfig;
import loader.ImageLoader;
import model.BlendItem;
import params.AdjustmentParams;
import params.ColorParams;
import params.CurvesParams;
import params.EditParams;
import params.ExportOptions;

/**
 * The photo editor screen that EditorStyles opens: it shows the picture, edits its tone curves,
 * and saves the result into the MediaStore behind the save screen (SaveFragment). Tools of the
 * collage and poster editor that this screen does not carry answer null.
 */
public class PhotoEditorActivity extends AppCompatActivity implements EditorHost, ImageConfigListener {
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
    private Uri sourceUri;
    private static final int REQUEST_PICK_BACKGROUND = 41;
    private BackgroundLayer backgroundLayer;
    private FreeBackgroundLayer freeBackgroundLayer;
    /** The category panel's category and effect (-1: none). */
    private int backgroundCategory = -1;
    private int backgroundEffect = -1;
    /** The free background as chosen, the state a cancel goes back to, and the picked photo. */
    private EditParams freeState = new EditParams();
    private EditParams freeSnapshot = freeState;

    {
        // As the free background layer starts: white, with a blur radius of 5 for a photo.
        freeState.setShowColor(true);
        freeState.setColor(Color.WHITE);
        freeState.setColorPosition(1);
        freeState.setRadius(5);
    }
    private String customImagePath;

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
    public void applyCustomColor(int color, int position, ColorParams colorParams) {
        getBackgroundLayer().setDataSource(colorParams);
        applyColor(color, position);
    }

    @Override
    public void applyColor(int color, int position) {
        BackgroundLayer layer = getBackgroundLayer();
        layer.setShowColor(true);
        layer.setColor(color);
    }

    @Override
    public void applyBackground(int category, int effect) {
        backgroundCategory = category;
        backgroundEffect = effect;
        getBackgroundLayer().setSourceIndex(category);
    }

    /** A background of the category panel's effect row, or a photo picked there. */
    @Override
    public void onImageConfigSelected(ImageConfig config) {
        BackgroundLayer layer = getBackgroundLayer();
        layer.setShowColor(false);
        if ("photo".equals(config.getType())) {
            showCustomImageMode();
        }
        runLoader("photo".equals(config.getType()) ? layer.createLoaderFromPath(config.getPath())
                : layer.createImageLoader(config), layer);
    }

    /** Shows the own photo (or the photo picked before) blurred by the radius. */
    @Override
    public void applyBlurRadius(int radius) {
        BackgroundLayer layer = getBackgroundLayer();
        layer.setBlurRadius(radius);
        layer.setShowColor(false);
        String path = layer.isCustomImage() ? layer.getSourcePath() : null;
        if (path == null || path.contains("://")) {
            runLoader(layer.createLoaderFromUri(path == null ? sourceUri : Uri.parse(path)), layer);
        } else {
            runLoader(layer.createLoaderFromPath(path), layer);
        }
    }

    /** The gallery's picker, its result going to the category panel that asked. */
    @Override
    public void pickImage() {
        Fragment panel = getSupportFragmentManager().findFragmentById(R.id.editor_fragment_container);
        if (panel != null) {
            SimpleGallery.startSelectFromFragment(panel, REQUEST_PICK_BACKGROUND, 1, 1, 1, false, true);
        }
    }

    /** The panels sit over the picture, the editor's own bar stays. */
    @Override
    public boolean isCompactMode() {
        return false;
    }

    @Override
    public FragmentCallback getFragmentCallback() {
        return backgroundCallback;
    }

    /** Cancel takes the background back to how it was when the panel opened. */
    private final FragmentCallback backgroundCallback = new FragmentCallback() {
        @Override
        public void onCancel() {
            runLoader(getBackgroundLayer().restoreState(), getBackgroundLayer());
        }

        @Override
        public void onConfirm() {
        }
    };

    /**
     * Opens a background panel (the category panel, the free background panel or its Kotlin
     * twin) in the editor's panel container, with the background chosen so far.
     */
    public void openBackgroundPanel(Fragment panel) {
        Bundle args = new Bundle();
        if (panel instanceof CategoryBackgroundFragment) {
            BackgroundLayer layer = getBackgroundLayer();
            layer.saveState();
            args.putInt("blurRadius", layer.getBlurRadius());
            args.putBoolean("isCustomImage", layer.isCustomImage() && !layer.isShowColor());
            args.putBoolean("isShowColor", layer.isShowColor());
            args.putInt("selectPosition", backgroundCategory);
            args.putInt("pageSelectPosition", backgroundEffect);
            args.putInt("selectColor", layer.getColor());
        } else {
            freeSnapshot = freeState;
            args.putString("freePath", freeState.getPath());
            args.putInt("freeColorPosition", freeState.getColorPosition());
            args.putBoolean("isShowColor", freeState.isShowColor());
            args.putBoolean("isCustomImage", freeState.isCustomImage());
            args.putInt("freeRadius", freeState.getRadius());
            args.putBoolean("isCustomColor", freeState.isCustomColor());
        }
        panel.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.editor_fragment_container, panel).commitNow();
    }

    /** Loads a background image off the main thread and hands it to its layer there. */
    private void runLoader(ImageLoader loader, LayerCallback layer) {
        worker.execute(() -> {
            Drawable drawable = loader.loadDrawable();
            mainHandler.post(() -> layer.onLoaded(drawable));
        });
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

    @Override
    public MosaicController getMosaicController() {
        return null;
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

    @Override
    public BlurEditController getBlurEditController() {
        return null;
    }

    @Override
    public EffectListener getEffectListener() {
        return null;
    }

    @Override
    public LayerSpec getLayerSpec() {
        return null;
    }

    @Override
    public EditSession getEditSession() {
        return null;
    }

    /** The background under the picture, sized to it once it is loaded. */
    @Override
    public BackgroundLayer getBackgroundLayer() {
        if (backgroundLayer == null) {
            backgroundLayer = new BackgroundLayer(this, null);
            fitToPicture(backgroundLayer);
        }
        return backgroundLayer;
    }

    /** The free layout's background, which the free background panels set. */
    public FreeBackgroundLayer getFreeBackgroundLayer() {
        if (freeBackgroundLayer == null) {
            freeBackgroundLayer = new FreeBackgroundLayer(this, null);
            fitToPicture(freeBackgroundLayer);
        }
        return freeBackgroundLayer;
    }

    private void fitToPicture(BaseLayer layer) {
        if (source != null) {
            layer.transform(true, 0, 0, source.getWidth(), source.getHeight(), new Matrix(), false);
        }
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
        return freeListener;
    }

    /** Applies the free background panels' choices to the free background layer as they are made. */
    private final EditorListener freeListener = new EditorListener() {
        @Override
        public void onBackgroundChanged(String path, int index) {
            freeState = copy(freeState);
            freeState.setPath(path);
            freeState.setPosition(index);
            freeState.setShowColor(false);
            freeState.setCustomImage(false);
            applyFree(freeState);
        }

        /** Back to the background the panel opened with (or the one it handed to onSave). */
        @Override
        public void onCancel() {
            freeState = freeSnapshot;
            applyFree(freeState);
        }

        @Override
        public void onSave(EditParams params) {
            freeSnapshot = params;
        }

        /** The shop's result comes back to the panel, which reports the chosen background. */
        @Override
        public void onShopOpened() {
        }

        @Override
        public void onDismiss() {
            freeSnapshot = freeState;
        }

        @Override
        public void onCustomColorChanged(int color, int position, ColorParams colors) {
            getFreeBackgroundLayer().setFilter(colors);
            onBackgroundColorChanged(color, position);
            freeState.setCustomColor(true);
        }

        /** A photo from the gallery as background; it comes back in onActivityResult. */
        @Override
        public void onCustomImageSelected() {
            SimpleGallery.startSelectForResult(PhotoEditorActivity.this, REQUEST_PICK_BACKGROUND, 1, 1, 1, false, true);
        }

        /** The picked photo, or else the own photo, blurred by the radius. */
        @Override
        public void onRadiusChanged(int radius) {
            freeState = copy(freeState);
            freeState.setRadius(radius);
            freeState.setCustomImage(true);
            freeState.setShowColor(false);
            applyFree(freeState);
        }

        @Override
        public void onBackgroundColorChanged(int color, int position) {
            freeState = copy(freeState);
            freeState.setColor(color);
            freeState.setColorPosition(position);
            freeState.setShowColor(true);
            freeState.setCustomImage(false);
            freeState.setCustomColor(false);
            applyFree(freeState);
        }
    };

    private static EditParams copy(EditParams params) {
        EditParams copy = new EditParams();
        copy.setRadius(params.getRadius());
        copy.setPath(params.getPath());
        copy.setCustomImage(params.isCustomImage());
        copy.setPosition(params.getPosition());
        copy.setShowColor(params.isShowColor());
        copy.setColorPosition(params.getColorPosition());
        copy.setColor(params.getColor());
        copy.setCustomColor(params.isCustomColor());
        copy.setColorParams(params.getColorParams());
        return copy;
    }

    /** Shows the state on the free background layer: colour, own or picked photo, or background. */
    private void applyFree(EditParams state) {
        FreeBackgroundLayer layer = getFreeBackgroundLayer();
        layer.setShowColor(state.isShowColor());
        if (state.isShowColor()) {
            layer.setColor(state.getColor());
        } else if (state.isCustomImage()) {
            layer.setRadius(state.getRadius());
            layer.setCustomImage(true);
            runLoader(customImagePath != null ? layer.loadPath(customImagePath) : layer.loadUri(sourceUri), layer);
        } else if (state.getPath() != null) {
            layer.setCustomImage(false);
            layer.setPath(state.getPath());
            runLoader(layer.loadPath(state.getPath()), layer);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra("key-select-paths");
        if (requestCode == REQUEST_PICK_BACKGROUND && resultCode == RESULT_OK && paths != null && !paths.isEmpty()) {
            customImagePath = paths.get(0);
            freeListener.onRadiusChanged(freeState.getRadius());
            showCustomImageMode();
        }
    }

    /** A picked photo is the background: the open panel shows its blur row. */
    private void showCustomImageMode() {
        Fragment panel = getSupportFragmentManager().findFragmentById(R.id.editor_fragment_container);
        if (panel instanceof ColorSelectionListener) {
            ((ColorSelectionListener) panel).setCustomImageMode(true);
        }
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

    @Override
    public void closeFragment(Fragment fragment) {
        // A panel that closes itself reports it again while it is being removed.
        if (!fragment.isAdded() || fragment.isRemoving()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
    }

    /** The double exposure panel: its picked image is blended over the picture when applied. */
    private final EditorCallback blendCallback = new EditorCallback() {
        private BlendItem item;

        @Override
        public void setOpacity(int alpha) {
        }

        @Override
        public void setSelectedItem(BlendItem item) {
            this.item = item;
        }

        @Override
        public void setSize(int size) {
        }

        @Override
        public void setBaseLayerVisible(boolean visible) {
        }

        @Override
        public void addSticker(app.entity.StickerItem item) {
        }

        @Override
        public void setDualExposureMode(boolean enabled) {
        }

        @Override
        public void switchBrushMode(int mode) {
        }

        @Override
        public void setBrushMode(int mode) {
        }

        @Override
        public void clearBrush() {
        }

        @Override
        public void applyAdjustments(AdjustmentParams params) {
            Bitmap exposure = params.getImagePath() == null ? null : BitmapFactory.decodeFile(params.getImagePath());
            if (source == null || exposure == null || item == null) {
                return;
            }
            Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setAlpha(params.getAlpha());
            paint.setXfermode(item.getXfermode());
            new Canvas(out).drawBitmap(exposure, null, new RectF(0, 0, out.getWidth(), out.getHeight()), paint);
            source = out;
            showEdited(effects);
        }

        @Override
        public void setEditTab(int tab, int brushMode) {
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
        sourceUri = uri;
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
