package com.fenvaro.lib.photos.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.IntentCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvaro.lib.cameracompat.MediaStoreUtils;
import com.fenvaro.lib.photos.editor.view.BorderFragment;
import com.fenvaro.lib.photos.editor.view.CollageFragment;
import com.fenvaro.lib.photos.editor.view.CutoutFragment;
import com.fenvaro.lib.photos.editor.view.DualExposureFragment;
import com.fenvaro.lib.photos.editor.view.EditorTools;
import com.fenvaro.lib.photos.editor.view.PosterCoverFragment;
import com.fenvaro.lib.photos.editor.view.PosterOperateFragment;
import com.fenvaro.lib.photos.editor.view.RatioFragment;
import com.fenvaro.lib.photos.editor.view.CategoryBackgroundFragment;
import com.fenvaro.lib.photos.editor.view.SaveFragment;
import com.fenvaro.photos.gallery.simple.SimpleGallery;
import com.fenvaro.lib.photos.editor.widget.EditorCurvesView;
import com.fenvaro.lib.photos.editor.widget.EditorLayersView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import app.collage.layer.BackgroundLayer;
import app.collage.layer.CollageLayer;
import app.collage.layer.BaseLayer;
import app.collage.layer.FreeBackgroundLayer;
import app.collage.layer.LayerSpec;
import app.collage.layer.SingleImageLayer;
import app.editor.MasterEditorView;
import app.editor.R;
import app.editor2.ToolAdapter;
import app.effect.EffectFragment;
import app.entity.TimeRangeItem;
import app.imageview.AspectRatio;
import app.imageview.GpuProcessTask;
import app.imageview.Layer;
import app.imageview.LayerCallback;
import app.imageview.LayerGroup;
import app.imageview.LayerItem;
import app.imageview.PageMode;
import app.welnono.StickerPickerFragment;
import blur.BlurParams;
import collage.CollageItem;
import collage.ShapeType;
import callback.EditorOperations;
import callback.PosterEditorCallback;
import app.imageview.LayerCallback;
import config.ImageConfigListener;
import editing.EditSession;
import editing.Effect;
import editing.ImageProcessor;
import editing.LayerRecord;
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
import layout.LayoutData;
import loader.ImageConfig;
import loader.ImageLoader;
import model.BlendItem;
import params.AdjustmentParams;
import params.ColorParams;
import params.CurvesParams;
import params.EditParams;
import params.ExportOptions;
import poster.PosterCover;
import render.RenderView;
import task.TaskQueue;

/**
 * The photo editor screen that EditorStyles opens: a layered editor (MasterEditorView) on one
 * photo (mode "single": a background and the photo's layer) or on every photo of the list (mode
 * "collage": a background and a collage layer, one cell a photo). It edits the main photo's tone
 * curves and saves all layers into the MediaStore behind the save screen (SaveFragment). Tools of
 * the collage and poster editor that this screen does not carry answer null.
 */
public class PhotoEditorActivity extends AppCompatActivity implements EditorHost, ImageConfigListener {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The edits applied so far, in order. */
    private final List<Effect> effects = new ArrayList<>();
    private final EditorSessionState sessionState = new SessionState();
    /** The job runner: one GPU task and one processor (its records) for each image. */
    private final TaskQueue taskQueue = new TaskQueue();
    private final Map<Uri, GpuProcessTask> processTasks = new HashMap<>();
    private final Map<Uri, ImageProcessor> processors = new HashMap<>();
    private final EditSession runnerSession = new EditSession();

    /** The side of a collage's square canvas, in pixels of the saved picture. */
    private static final int COLLAGE_SIZE = 1080;
    /** The image picker's answer for a cell's new photo. */
    private static final int REQUEST_REPLACE = 89;

    private EditorLayersView editorView;
    private MasterEditorView master;
    private ImageMode imageMode = ImageMode.Single;
    private EditorCurvesView curvesView;
    private View curvesApply;
    /** The main photo as loaded: the one photo, or the first cell's of a collage. */
    private Bitmap source;
    private Uri uri;
    private String mode;
    private SaveFragment saveFragment;
    private boolean loading;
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
    private RecyclerView toolStrip;
    /** The collage's layout (index among LayoutData.layouts), ratio (index in RatioFragment's list) and borders. */
    private int layoutIndex;
    private int ratioIndex;
    private int outerBorder;
    private int innerBorder;
    private int filletBorder;
    /** The poster applied last, by its place in the poster panel; -1 for none. */
    private int posterIndex = -1;

    /** A tool of the strip: its icon, whether it shows only on a collage, and the panel it opens. */
    private static final class PanelTool extends EditorTools.Tool {
        final boolean collageOnly;
        final Supplier<Fragment> panel;

        PanelTool(int icon, boolean collageOnly, Supplier<Fragment> panel) {
            super(icon, icon);
            this.collageOnly = collageOnly;
            this.panel = panel;
        }
    }

    /** The strip's tools in order, one line a panel. */
    private List<PanelTool> toolTable() {
        List<PanelTool> table = new ArrayList<>();
        table.add(new PanelTool(R.drawable.editor_ic_layout_collage, true, this::collagePanel));
        table.add(new PanelTool(R.drawable.editor_collage_aspect_ratio, true, this::ratioPanel));
        table.add(new PanelTool(R.drawable.editor_border_outer_icon, true, this::borderPanel));
        table.add(new PanelTool(R.drawable.editor_ic_layout_poster, true, this::posterPanel));
        table.add(new PanelTool(R.drawable.editor_ic_poster_swap, true, this::posterOperatePanel));
        table.add(new PanelTool(R.drawable.editor_ic_panel_fx, false, EffectFragment::new));
        table.add(new PanelTool(R.drawable.editor_ic_panel_multiple, false, () -> StickerPickerFragment.newInstance(null, false, false)));
        table.add(new PanelTool(R.drawable.editor_ic_dual_brush, false, this::dualExposurePanel));
        table.add(new PanelTool(R.drawable.cutout_ic_cut, false, this::cutoutPanel));
        table.add(new PanelTool(R.drawable.editor_color_picker_swatch, true, () -> backgroundPanel(new CategoryBackgroundFragment())));
        return table;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity_photo);
        editorView = findViewById(R.id.editor_image);
        curvesView = findViewById(R.id.editor_curves);
        curvesApply = findViewById(R.id.editor_curves_apply);
        mode = getIntent().getStringExtra(EditorStyles.KEY_MODE);
        findViewById(R.id.editor_close).setOnClickListener(v -> onCloseRequest());
        findViewById(R.id.editor_save).setOnClickListener(v -> onSaveRequest());
        findViewById(R.id.editor_curves_button).setOnClickListener(v -> openCurves());
        curvesApply.setOnClickListener(v -> closeCurves());
        toolStrip = findViewById(R.id.editor_tools);
        toolStrip.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        Uri uri = IntentCompat.getParcelableExtra(getIntent(), EditorStyles.KEY_IMAGE, Uri.class);
        ArrayList<Uri> uris = IntentCompat.getParcelableArrayListExtra(getIntent(), EditorStyles.KEY_IMAGE_LIST, Uri.class);
        if (uris == null) {
            uris = new ArrayList<>();
        }
        if (uri != null) {
            uris.add(0, uri);
        }
        if ("collage".equals(mode) && !uris.isEmpty()) {
            openProject(ImageMode.Collage, uris);
        } else if (!uris.isEmpty()) {
            editImage(uris.get(0));
        }
    }

    /**
     * Starts a project of the mode on the photos: its layers are read from the project JSON by a
     * new MasterEditorView, laid out at the picture's size (the photo's own, or the collage's
     * square), and their photos loaded on the worker.
     */
    private void openProject(ImageMode imageMode, List<Uri> uris) {
        loading = true;
        worker.execute(() -> {
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uris.get(0))) {
                BitmapFactory.decodeStream(in, null, size);
            } catch (IOException | RuntimeException e) {
                size.outWidth = -1;
            }
            mainHandler.post(() -> {
                boolean single = imageMode == ImageMode.Single;
                if (single && (size.outWidth <= 0 || size.outHeight <= 0)) {
                    loading = false;
                    return;
                }
                this.imageMode = imageMode;
                showTools();
                this.uri = uris.get(0);
                RectF bounds = single ? new RectF(0, 0, size.outWidth, size.outHeight)
                        : new RectF(0, 0, COLLAGE_SIZE, COLLAGE_SIZE);
                master = new MasterEditorView(this, this);
                LayerGroup loads = master.deSerialize(project(uris, bounds), PageMode.Preview);
                master.onUpdateLayout(bounds, bounds, bounds, false);
                editorView.setEditor(master);
                // The loads run as the editor's job, on the worker, before the project counts as loaded.
                addJob(loads);
                worker.execute(() -> mainHandler.post(this::onProjectLoaded));
            });
        });
    }

    /** The project as MasterEditorView reads it: a white background, then the photos' layer. */
    private JSONObject project(List<Uri> uris, RectF bounds) {
        JSONObject json = new JSONObject();
        JSONObject edges = new JSONObject();
        edges.put("Left", bounds.left);
        edges.put("Top", bounds.top);
        edges.put("Right", bounds.right);
        edges.put("Bottom", bounds.bottom);
        json.put("Bounds", edges);
        JSONObject params = new JSONObject();
        params.put("SHOW_COLOR", true);
        params.put("COLOR", Color.WHITE);
        params.put("IMAGE_TYPE", "photo");
        params.put("CUSTOM_IMAGE", false);
        params.put("SCALE", 1f);
        params.put("BLUR_RADIUS", 0);
        params.put("isTransparent", false);
        JSONObject background = new JSONObject();
        background.put("LAYER", "BACKGROUND");
        background.put("PARAMS", params);
        JSONArray layers = new JSONArray();
        layers.add(background);
        JSONObject photos = new JSONObject();
        if (imageMode == ImageMode.Single) {
            photos.put("LAYER", "SingeImage");
            photos.put("IMAGE", uris.get(0).toString());
        } else {
            photos.put("LAYER", "COLLAGE");
            photos.put("CELLS", cells(uris));
        }
        layers.add(photos);
        json.put("Layers", layers);
        return json;
    }

    /** The cells of the first layout (a grid; three photos: two above, one below), one photo each. */
    private static JSONArray cells(List<Uri> uris) {
        List<RectF> frames = LayoutData.layouts(uris.size()).get(0).getFrames();
        JSONArray cells = new JSONArray();
        for (int i = 0; i < frames.size(); i++) {
            JSONObject cell = new JSONObject();
            cell.put("IMAGE", uris.get(i).toString());
            cell.put("LEFT", frames.get(i).left);
            cell.put("TOP", frames.get(i).top);
            cell.put("RIGHT", frames.get(i).right);
            cell.put("BOTTOM", frames.get(i).bottom);
            cells.add(cell);
        }
        return cells;
    }

    /** The photo layer of the project: the single image or the collage. */
    private Layer photoLayer() {
        if (master != null) {
            for (Layer layer : master.getLayers()) {
                if (layer instanceof SingleImageLayer || layer instanceof CollageLayer) {
                    return layer;
                }
            }
        }
        return null;
    }

    /** Fills the strip with the mode's tools; a tap opens the tool's panel on the editor. */
    private void showTools() {
        List<PanelTool> tools = new ArrayList<>();
        for (PanelTool tool : toolTable()) {
            if (!tool.collageOnly || imageMode != ImageMode.Single) {
                tools.add(tool);
            }
        }
        ToolAdapter adapter = new ToolAdapter(this, tools);
        adapter.setSelectedPosition(-1);
        adapter.setListener(position -> openPanel(tools.get(position).panel.get()));
        toolStrip.setAdapter(adapter);
    }

    /** Shows the panel in the fragment container, in place of the one open; a dialog panel over the editor. */
    private void openPanel(Fragment panel) {
        if (panel instanceof DialogFragment) {
            ((DialogFragment) panel).show(getSupportFragmentManager(), panel.getClass().getSimpleName());
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.editor_fragment_container, panel).commitNow();
    }

    private int cellCount() {
        Layer layer = photoLayer();
        return layer instanceof CollageLayer ? ((CollageLayer) layer).getCellCount() : 1;
    }

    private Fragment collagePanel() {
        Bundle args = new Bundle();
        args.putInt("imageSize", cellCount());
        // The strip's first three entries are its border, ratio and edit controls.
        args.putInt("layoutSelectPosition", layoutIndex + 3);
        Fragment panel = new CollageFragment();
        panel.setArguments(args);
        return panel;
    }

    private Fragment ratioPanel() {
        Bundle args = new Bundle();
        args.putInt("radioSelectPosition", ratioIndex);
        Fragment panel = new RatioFragment();
        panel.setArguments(args);
        return panel;
    }

    private Fragment borderPanel() {
        Bundle args = new Bundle();
        args.putInt("outerBorderWidth", outerBorder);
        args.putInt("innerBorderWidth", innerBorder);
        args.putInt("filletBorderWidth", filletBorder);
        args.putBoolean("isRegular", true);
        Fragment panel = new BorderFragment();
        panel.setArguments(args);
        return panel;
    }

    /** The posters made for the collage's number of photos; the one applied last is selected again. */
    private Fragment posterPanel() {
        Bundle args = new Bundle();
        args.putInt("posterImageSize", cellCount());
        args.putInt("layoutSelectPosition", posterIndex);
        args.putBoolean("layoutInitLoad", true);
        args.putBoolean("isNewMultiple", true);
        Fragment panel = new PosterCoverFragment();
        panel.setArguments(args);
        return panel;
    }

    private Fragment posterOperatePanel() {
        Bundle args = new Bundle();
        args.putInt("layoutSize", cellCount());
        Fragment panel = new PosterOperateFragment();
        panel.setArguments(args);
        return panel;
    }

    private Fragment dualExposurePanel() {
        DualExposureFragment panel = new DualExposureFragment();
        panel.setSourceBitmap(source);
        return panel;
    }

    private Fragment cutoutPanel() {
        CutoutFragment panel = new CutoutFragment();
        panel.setInitialBitmap(source, false);
        return panel;
    }

    /** The canvas takes the ratio: 1080 pixels on its longer side. */
    private void applyRatio(int index, AspectRatio ratio) {
        if (master == null || imageMode == ImageMode.Single) {
            return;
        }
        ratioIndex = index;
        float width = ratio.width >= ratio.height ? COLLAGE_SIZE : COLLAGE_SIZE * ratio.width / (float) ratio.height;
        float height = ratio.height >= ratio.width ? COLLAGE_SIZE : COLLAGE_SIZE * ratio.height / (float) ratio.width;
        RectF bounds = new RectF(0, 0, Math.round(width), Math.round(height));
        master.onUpdateLayout(bounds, bounds, bounds, false);
        editorView.invalidate();
    }

    private final RatioSelectListener ratioListener = new RatioSelectListener() {
        @Override
        public void onRatioSelected(int index, AspectRatio ratio) {
            AspectRatio[] ratios = AspectRatio.values();
            for (int i = 0; i < ratios.length; i++) {
                if (ratios[i] == ratio) {
                    index = i;
                }
            }
            applyRatio(index, ratio);
        }
    };

    /** Lays the collage out in the layout at index, keeping its borders. */
    private void applyLayout(int index) {
        Layer layer = photoLayer();
        if (!(layer instanceof CollageLayer)) {
            return;
        }
        List<LayoutData> layouts = LayoutData.layouts(cellCount());
        if (index >= 0 && index < layouts.size()) {
            layoutIndex = index;
            ((CollageLayer) layer).setLayout(layouts.get(index).getFrames());
            editorView.invalidate();
        }
    }

    private void applyBorders(int outer, int inner, int fillet) {
        outerBorder = outer;
        innerBorder = inner;
        filletBorder = fillet;
        Layer layer = photoLayer();
        if (layer instanceof CollageLayer) {
            ((CollageLayer) layer).setOuterBorder(outer);
            ((CollageLayer) layer).setInnerBorder(inner);
            ((CollageLayer) layer).setFilletBorder(fillet);
            editorView.invalidate();
        }
    }

    /** The collage panel's layouts, border styles and ratios; its edit control opens the border panel. */
    private final CollageBorderListener collageListener = new CollageBorderListener() {
        @Override
        public void onAspectRatioChanged(int index, AspectRatio ratio) {
            // The panel tells the ratio listener the same ratio.
        }

        @Override
        public void onLayoutSelected(CollageItem item, int index, boolean resetRange) {
            applyLayout(index);
        }

        @Override
        public void onEditClick(CollageFragment fragment) {
            openPanel(borderPanel());
        }

        @Override
        public void onBorderChanged(int index, int offset) {
            applyBorders(index, offset, filletBorder);
        }
    };

    /** The border panel's widths, in canvas pixels; collage cells are quadrangles. */
    private final BorderController borderController = new BorderController() {
        @Override
        public void setOuterBorderWidth(int width) {
            applyBorders(width, innerBorder, filletBorder);
        }

        @Override
        public void setInnerBorderWidth(int width) {
            applyBorders(outerBorder, width, filletBorder);
        }

        @Override
        public ShapeType getShapeType() {
            return ShapeType.QUADRANGLE;
        }

        @Override
        public void setFilletBorderWidth(int width) {
            applyBorders(outerBorder, innerBorder, width);
        }
    };

    private void onProjectLoaded() {
        loading = false;
        Layer layer = photoLayer();
        if (layer instanceof SingleImageLayer) {
            source = ((SingleImageLayer) layer).getBitmap();
        } else if (layer instanceof CollageLayer && ((CollageLayer) layer).getCellCount() > 0) {
            source = ((CollageLayer) layer).getBitmap(0);
        }
        effects.clear();
        editorView.invalidate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        worker.shutdownNow();
        taskQueue.release();
        for (GpuProcessTask task : processTasks.values()) {
            task.release();
        }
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

    /** Shows the main photo with the edit list applied in its layer. */
    private void showEdited(List list) {
        Layer layer = photoLayer();
        if (source == null || layer == null) {
            return;
        }
        if (layer instanceof SingleImageLayer) {
            ((SingleImageLayer) layer).setBitmap(render(source, list));
        } else {
            ((CollageLayer) layer).setBitmap(0, render(source, list));
        }
        editorView.invalidate();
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

    /** Inserts the rendered picture as a JPEG into the MediaStore's Pictures. */
    private Uri save(Bitmap result) {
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
        // All layers at the picture's size, drawn here where the layers live.
        Bitmap picture = editorView.getFinalBitmap();
        worker.execute(() -> {
            Uri uri = save(picture);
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
        editorView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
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
            runLoader(layer.createLoaderFromUri(path == null ? uri : Uri.parse(path)), layer);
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
        openPanel(backgroundPanel(panel));
    }

    /** The background panel with the background chosen so far as its arguments. */
    private Fragment backgroundPanel(Fragment panel) {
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
        return panel;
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
        return ratioListener;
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
        return collageListener;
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
        return imageMode;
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
        return borderController;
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
        if (master != null && master.getLayers().size() > 0 && master.getLayers().getLayer(0) instanceof BackgroundLayer) {
            return (BackgroundLayer) master.getLayers().getLayer(0);
        }
        if (backgroundLayer == null) {
            backgroundLayer = new BackgroundLayer(this, null);
            fitToPicture(backgroundLayer);
        }
        return backgroundLayer;
    }

    /** The free layout's background, which the free background panels set. */
    public FreeBackgroundLayer getFreeBackgroundLayer() {
        if (master != null) {
            for (Layer layer : master.getLayers()) {
                if (layer instanceof FreeBackgroundLayer) {
                    return (FreeBackgroundLayer) layer;
                }
            }
        }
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

    /** The processor that keeps the records of the jobs run on the image, made on first use. */
    @Override
    public ImageProcessor getProcessor(Uri uri) {
        ImageProcessor processor = processors.get(uri);
        if (processor == null) {
            processor = new ImageProcessor();
            processors.put(uri, processor);
        }
        return processor;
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
            runLoader(customImagePath != null ? layer.loadPath(customImagePath) : layer.loadUri(uri), layer);
        } else if (state.getPath() != null) {
            layer.setCustomImage(false);
            layer.setPath(state.getPath());
            runLoader(layer.loadPath(state.getPath()), layer);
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

    /**
     * Runs a layer's job: a job on an image through that image's GPU task (its record goes to the
     * job's callback); a group's image jobs so, and its loads on the worker thread, as a loader's.
     */
    @Override
    public void addJob(Job job) {
        if (job instanceof LayerGroup) {
            submitJobs(((LayerGroup) job).getItems());
        }
        if (job instanceof LayerItem) {
            Uri image = ((LayerItem) job).getUri();
            GpuProcessTask task = processTasks.get(image);
            if (task == null) {
                int size = Math.max(getResources().getDisplayMetrics().widthPixels,
                        getResources().getDisplayMetrics().heightPixels);
                task = new GpuProcessTask(this, getProcessor(image), new RenderView(), taskQueue, size, runnerSession);
                processTasks.put(image, task);
            }
            task.addJob(job);
        } else if (job instanceof Runnable) {
            worker.execute((Runnable) job);
        }
    }

    public void submitJobs(List jobs) {
        for (Object job : jobs) {
            addJob((Job) job);
        }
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
        return photoLayer() instanceof CollageLayer ? cellOperations : null;
    }

    @Override
    public PosterEditorCallback getPosterCallback() {
        return posterCallback;
    }

    /** A poster lays the photos out in its template's cells over its picture, as the background. */
    private final PosterEditorCallback posterCallback = new PosterEditorCallback() {
        @Override
        public void applyPoster(PosterCover cover, String path, int index) {
            posterIndex = index;
            Layer layer = photoLayer();
            List<RectF> frames = cover.getFrames();
            if (layer instanceof CollageLayer && !frames.isEmpty()) {
                ((CollageLayer) layer).setLayout(frames);
            }
            BackgroundLayer background = getBackgroundLayer();
            if (background != null) {
                background.setShowColor(false);
                worker.execute(background.createLoaderFromPath(path));
            }
            editorView.invalidate();
        }

        @Override
        public items.ItemList getPosterData() {
            return null;
        }

        @Override
        public void onPanelHidden(boolean alreadyHidden) {
        }

        /** The panel's handle folds or unfolds it. */
        @Override
        public void onToggleClick() {
            Fragment panel = getSupportFragmentManager().findFragmentById(R.id.editor_fragment_container);
            if (panel instanceof PosterCoverFragment) {
                ((PosterCoverFragment) panel).togglePanel(300);
            }
        }
    };

    /** The poster operations, on the collage cell touched last. */
    private final EditorOperations cellOperations = new EditorOperations() {
        /** Asks the image picker for one photo; onActivityResult puts it in the cell. */
        @Override
        public void replaceImage() {
            picker.ImagePicker imagePicker = picker.StickerManager.getPickerManager().getImagePicker();
            if (imagePicker != null) {
                imagePicker.openPicker(PhotoEditorActivity.this, null, REQUEST_REPLACE, 1);
            }
        }

        @Override
        public void swapImage() {
            ((CollageLayer) photoLayer()).swapSelected();
        }

        @Override
        public void flipHorizontal() {
            ((CollageLayer) photoLayer()).flipSelected(true);
        }

        @Override
        public void flipVertical() {
            ((CollageLayer) photoLayer()).flipSelected(false);
        }

        @Override
        public void rotateClockwise() {
            ((CollageLayer) photoLayer()).rotateSelected(90f);
        }

        @Override
        public void rotateCounterClockwise() {
            ((CollageLayer) photoLayer()).rotateSelected(-90f);
        }

        @Override
        public float zoomIn() {
            return ((CollageLayer) photoLayer()).zoomSelected(1.25f);
        }

        @Override
        public float zoomOut() {
            return ((CollageLayer) photoLayer()).zoomSelected(0.8f);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> paths = data == null ? null : data.getStringArrayListExtra("key-select-paths");
        if (requestCode == REQUEST_REPLACE && resultCode == RESULT_OK && paths != null && !paths.isEmpty()
                && photoLayer() instanceof CollageLayer) {
            Runnable load = ((CollageLayer) photoLayer()).replaceSelected(paths.get(0));
            if (load != null) {
                worker.execute(load);
            }
        }
        // A photo from the gallery as the free background.
        if (requestCode == REQUEST_PICK_BACKGROUND && resultCode == RESULT_OK && paths != null && !paths.isEmpty()) {
            customImagePath = paths.get(0);
            freeListener.onRadiusChanged(freeState.getRadius());
            showCustomImageMode();
        }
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

        /** A double exposure step run on a copy of the picture; its result becomes the picture. */
        @Override
        public void applyAdjustments(AdjustmentParams params) {
            if (source == null || params.getImagePath() == null || item == null) {
                return;
            }
            Effect effect = new Effect();
            effect.setType(EditSession.EffectType.DOUBLE_EXPOSURE);
            effect.setAdjustments(params);
            LayerItem job = new LayerItem(PageMode.Preview, 3);
            job.setUri(uri);
            job.setBitmap(source.copy(Bitmap.Config.ARGB_8888, true));
            job.setFilters(Collections.singletonList(effect));
            job.setCallback(pictureCallback);
            addJob(job);
        }

        @Override
        public void setEditTab(int tab, int brushMode) {
        }
    };

    /** Takes the bitmap of a job's record as the picture. */
    private final LayerCallback pictureCallback = new LayerCallback() {
        @Override
        public void onLoaded(Object result) {
            Bitmap bitmap = ((LayerRecord) result).getBitmap();
            mainHandler.post(() -> {
                if (bitmap != null) {
                    source = bitmap;
                    showEdited(effects);
                }
            });
        }

        @Override
        public void release() {
        }

        @Override
        public Context getContext() {
            return PhotoEditorActivity.this;
        }
    };

    /** Starts over on the one picture at uri, closing the save screen. */
    @Override
    public void editImage(Uri uri) {
        if (uri == null) {
            return;
        }
        if (saveFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(saveFragment).commitNow();
            saveFragment = null;
        }
        List<Uri> uris = new ArrayList<>();
        uris.add(uri);
        openProject(ImageMode.Single, uris);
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
