package com.fenvaro.lib.photos.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.IntentCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvaro.cutout.model.CutoutParameter;
import com.fenvaro.camera17.effect.process.JpegProcessor;
import com.fenvaro.lib.cameracompat.MediaStoreUtils;
import com.fenvaro.lib.photos.editor.view.BorderFragment;
import com.fenvaro.lib.photos.editor.view.CategoryFocusFragment;
import com.fenvaro.lib.photos.editor.view.CollageFragment;
import com.fenvaro.lib.photos.editor.view.CutoutBackgroundFragment;
import com.fenvaro.lib.photos.editor.view.LayoutsFragment;
import com.fenvaro.lib.photos.editor.view.CutoutFragment;
import com.fenvaro.lib.photos.editor.view.DualExposureFragment;
import com.fenvaro.lib.photos.editor.view.EditorTools;
import com.fenvaro.lib.photos.editor.view.FreeBackgroundFragment;
import com.fenvaro.lib.photos.editor.view.MosaicEditorFragment;
import com.fenvaro.lib.photos.editor.view.CategorySplicingCoverFragment;
import com.fenvaro.lib.photos.editor.view.PosterCoverFragment;
import com.fenvaro.lib.photos.editor.view.PosterOperateFragment;
import com.fenvaro.lib.photos.editor.view.RatioFragment;
import com.fenvaro.lib.photos.editor.view.CategoryBackgroundFragment;
import com.fenvaro.lib.photos.editor.view.SaveFragment;
import com.fenvaro.lib.photos.editor.view.ThumbnailListFragment;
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
import app.collage.layer.StickerLayer;
import app.collage.layer.TextLayer;
import app.collage.layer.SplicingCoverLayer;
import app.editor.MasterEditorView;
import app.editor.R;
import app.editor2.LayerAdapter;
import app.editor2.ToolAdapter;
import app.effect.CategoryItem;
import app.effect.EffectFragment;
import app.effect.FilterGroupBuilder;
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
import editor.callback.BlurEditCallback;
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
import params.TextStyle;
import poster.PosterCover;
import listeners.SplicingListener;
import splicing.SplicingLayout;
import render.RenderView;
import task.TaskQueue;

/**
 * The photo editor screen that EditorStyles opens: a layered editor (MasterEditorView) on one
 * photo (mode "single": a background and the photo's layer) or on every photo of the list (mode
 * "collage": a background and a collage layer, one cell a photo). Its tool strip opens the panels;
 * the blur, mosaic and double exposure brushes paint on the picture in an image view over the
 * layers. It edits the main photo's tone curves and saves all layers into the MediaStore behind
 * the save screen (SaveFragment). Tools of the collage and poster editor that this screen does not
 * carry answer null.
 */
public class PhotoEditorActivity extends AppCompatActivity implements EditorHost, callback.EditorCallback,
        ImageConfigListener {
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
    private AppCompatImageView imageView;
    private MasterEditorView master;
    private ImageMode imageMode = ImageMode.Single;
    /** The photos of the project open, which a change of layout type opens again. */
    private List<Uri> projectUris;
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
    /** The stickers and texts put on the picture, one layer each, in the layer list's order. */
    private final List<model.LayerItem> layerItems = new ArrayList<>();
    private LayerAdapter layerAdapter;
    private RecyclerView layerList;
    /** The main photo before a filter, which each filter chosen starts from; null while none is chosen. */
    private Bitmap unfiltered;
    /** The splicing cover applied last, by its place in the splicing panel; -1 for none. */
    private int splicingIndex = -1;
    /** The layouts panel's type chosen last ("splicing": its selected cover lays the photos out once they are open). */
    private String layoutsType;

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
        table.add(new PanelTool(R.drawable.editor_ic_layout_collage, true, this::layoutsPanel));
        table.add(new PanelTool(R.drawable.editor_collage_aspect_ratio, true, this::ratioPanel));
        table.add(new PanelTool(R.drawable.editor_border_outer_icon, true, this::borderPanel));
        table.add(new PanelTool(R.drawable.editor_ic_layout_poster, true, this::posterPanel));
        table.add(new PanelTool(R.drawable.editor_ic_poster_swap, true, this::posterOperatePanel));
        table.add(new PanelTool(R.drawable.editor_ic_layout_splicing, true, this::splicingPanel));
        table.add(new PanelTool(R.drawable.editor_ic_layout_free, true, this::thumbnailPanel));
        table.add(new PanelTool(R.drawable.editor_ic_panel_fx, false, FilterPanel::new));
        table.add(new PanelTool(R.drawable.editor_ic_panel_multiple, false, () -> StickerPickerFragment.newInstance(null, false, false)));
        table.add(new PanelTool(R.drawable.editor_ic_text, false, TextPanel::new));
        table.add(new PanelTool(R.drawable.editor_ic_blur_hand, false, () -> toolPanel(TOOL_BLUR)));
        table.add(new PanelTool(R.drawable.editor_mosaic_default_1, false, () -> toolPanel(TOOL_MOSAIC)));
        table.add(new PanelTool(R.drawable.editor_ic_dual_brush, false, () -> toolPanel(TOOL_DOUBLE_EXPOSURE)));
        table.add(new PanelTool(R.drawable.cutout_ic_cut, false, () -> toolPanel(TOOL_CUTOUT)));
        table.add(new PanelTool(R.drawable.editor_color_picker_swatch, true, () -> backgroundPanel(new CategoryBackgroundFragment())));
        return table;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity_photo);
        editorView = findViewById(R.id.editor_image);
        imageView = findViewById(R.id.editor_brush_image);
        curvesView = findViewById(R.id.editor_curves);
        curvesApply = findViewById(R.id.editor_curves_apply);
        mode = getIntent().getStringExtra(EditorStyles.KEY_MODE);
        findViewById(R.id.editor_close).setOnClickListener(v -> onCloseRequest());
        findViewById(R.id.editor_save).setOnClickListener(v -> onSaveRequest());
        findViewById(R.id.editor_curves_button).setOnClickListener(v -> openCurves());
        curvesApply.setOnClickListener(v -> closeCurves());
        layerList = findViewById(R.id.editor_layers);
        layerList.setLayoutManager(new LinearLayoutManager(this));
        layerAdapter = new LayerAdapter(this, layerItems);
        layerAdapter.setListener(layerListener);
        layerList.setAdapter(layerAdapter);
        findViewById(R.id.editor_layers_button).setOnClickListener(v ->
                layerList.setVisibility(layerList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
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
                layerItems.clear();
                layerAdapter.notifyDataSetChanged();
                projectUris = uris;
                editSession = new EditSession();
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
        params.put("RADIUS", 0);
        params.put("isTransparent", false);
        JSONObject background = new JSONObject();
        // The free layout has the free background, which its background panels set.
        background.put("LAYER", imageMode == ImageMode.Free ? "FREE_BACKGROUND" : "BACKGROUND");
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

    /** The strip marks no tool once its panel has closed, so a tap opens that tool again. */
    private void clearToolSelection() {
        if (toolStrip != null && toolStrip.getAdapter() instanceof ToolAdapter) {
            ((ToolAdapter) toolStrip.getAdapter()).setSelectedPosition(-1);
        }
    }

    /** Shows the panel in the fragment container, in place of the one open; a dialog panel over the editor. */
    private void openPanel(Fragment panel) {
        if (panel == null) {
            clearToolSelection();
            return;
        }
        if (panel instanceof DialogFragment) {
            ((DialogFragment) panel).show(getSupportFragmentManager(), panel.getClass().getSimpleName());
            clearToolSelection();
            return;
        }
        showBrushView(panel instanceof CategoryFocusFragment || panel instanceof MosaicEditorFragment
                || panel instanceof DualExposureFragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.editor_fragment_container, panel)
                .setPrimaryNavigationFragment(panel instanceof EffectFragment.EffectCallback ? panel : null)
                .commitNow();
    }

    private int cellCount() {
        Layer layer = photoLayer();
        return layer instanceof CollageLayer ? ((CollageLayer) layer).getCellCount() : 1;
    }

    /** The layouts panel opens on the mode's layout type (a collage: its collage layouts). */
    private Fragment layoutsPanel() {
        Bundle args = new Bundle();
        args.putInt("imageSize", cellCount());
        args.putInt("layoutSelectPosition", posterIndex);
        args.putBoolean("isNewMultiple", true);
        Fragment panel = new LayoutsFragment();
        panel.setArguments(args);
        return panel;
    }

    /** The layouts panel's callback: a free layout lays the collage out in its cells. */
    @Override
    public void setLayoutsVisible(boolean visible) {
    }

    @Override
    public void onShowLayouts() {
    }

    @Override
    public int getCallbackType() {
        return imageMode.ordinal();
    }

    @Override
    public void onItemSelected(LayoutData layout, int type) {
        Layer layer = photoLayer();
        if (layer instanceof CollageLayer && layout.getFrames().size() == cellCount()) {
            ((CollageLayer) layer).setLayout(layout.getFrames());
            editorView.invalidate();
        }
    }

    /** A cover of the layouts panel's splicing row lays the photos out as the splicing panel's does. */
    @Override
    public void onSplicingSelected(SplicingLayout layout, String path, int position, boolean fromList) {
        splicingListener.onSplicingSelected(layout, path, position, fromList);
    }

    /**
     * The free type opens the photos again as a free layout; the other types as a collage, also
     * when leaving the splicing type, so that its cover goes.
     */
    @Override
    public void onTypeChanged(String type) {
        boolean leavesSplicing = "splicing".equals(layoutsType) && !"splicing".equals(type);
        layoutsType = type;
        ImageMode wanted = "free".equals(type) ? ImageMode.Free : ImageMode.Collage;
        if (projectUris != null && imageMode != ImageMode.Single && (imageMode != wanted || leavesSplicing)) {
            openProject(wanted, projectUris);
        } else {
            refreshSplicing();
        }
    }

    /** The layouts panel's splicing type applies its selected cover to the photos open. */
    private void refreshSplicing() {
        Fragment panel = getSupportFragmentManager().findFragmentById(R.id.editor_fragment_container);
        if ("splicing".equals(layoutsType) && panel instanceof LayoutsFragment) {
            ((LayoutsFragment) panel).refreshSplicingSelection();
        }
    }

    /** The free layout's background button opens the free background panel. */
    @Override
    public void onBackgroundClick() {
        openBackgroundPanel(new FreeBackgroundFragment());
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

    /** The splicing covers made for the collage's number of photos; the one applied last is selected again. */
    private Fragment splicingPanel() {
        Bundle args = new Bundle();
        args.putInt("splicingImageSize", cellCount());
        args.putInt("layoutSelectPosition", splicingIndex);
        args.putBoolean("layoutInitLoad", true);
        Fragment panel = new CategorySplicingCoverFragment();
        panel.setArguments(args);
        return panel;
    }

    private Fragment thumbnailPanel() {
        Bundle args = new Bundle();
        args.putInt("layoutSelectPosition", layoutIndex);
        Fragment panel = new ThumbnailListFragment();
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
        unfiltered = null;
        editorView.invalidate();
        refreshSplicing();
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

    /** A sticker's image on a layer of its own, in the middle of the picture, a third of its width wide. */
    private void addStickerLayer(String path) {
        if (master == null || path == null) {
            return;
        }
        JSONObject sticker = new JSONObject();
        sticker.put("PATH", path);
        sticker.put("X", 0.5f);
        sticker.put("Y", 0.5f);
        sticker.put("WIDTH", 0.3f);
        sticker.put("ROTATION", 0f);
        JSONArray stickers = new JSONArray();
        stickers.add(sticker);
        JSONObject json = new JSONObject();
        json.put("STICKERS", stickers);
        StickerLayer layer = new StickerLayer(this, master);
        List loads = layer.deserializeList(json, PageMode.Preview);
        addOverlay(layer);
        submitJobs(loads);
    }

    /** A line of text on a layer of its own, in the middle of the picture. */
    private void addTextLayer(String text, int color) {
        if (master == null) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("TEXT", text);
        json.put("COLOR", color);
        TextLayer layer = new TextLayer(this, master);
        layer.deserialize(json, PageMode.Preview);
        addOverlay(layer);
    }

    /** Puts the layer over the picture, at the picture's bounds, and at the end of the layer list. */
    private void addOverlay(app.collage.layer.Layer layer) {
        master.getLayers().addLayer(layer);
        RectF bounds = new RectF(0, 0, master.getViewWidth(), master.getViewHeight());
        layer.adjustBounds(bounds, bounds, bounds, false);
        layerItems.add(new model.LayerItem(layerItems.size() + 1, layer, null, true));
        layerAdapter.notifyItemInserted(layerItems.size() - 1);
        editorView.invalidate();
    }

    /** The layer list's eye shows or hides a sticker or text (a hidden one is off the editor), its close removes it. */
    private final LayerAdapter.LayerListener layerListener = new LayerAdapter.LayerListener() {
        @Override
        public void onLayerVisibility(boolean show, model.LayerItem item, int position) {
            layerAdapter.setLayerVisible(position, !show);
            // Taken off and put back in the list's order, the shown ones keep their stacking.
            for (model.LayerItem each : layerItems) {
                master.getLayers().removeLayer(each.getLayer());
            }
            for (model.LayerItem each : layerItems) {
                if (each.getVisible()) {
                    master.getLayers().addLayer(each.getLayer());
                }
            }
            editorView.invalidate();
        }

        @Override
        public void onLayerRemove(model.LayerItem item, int position) {
            master.getLayers().removeLayer(item.getLayer());
            layerAdapter.removeItem(position);
            editorView.invalidate();
        }
    };

    /**
     * The main photo through the filter (the camera's effect on a still picture), from the photo
     * as it was before any filter; "Original" (no algorithm) gives that photo back.
     */
    @Override
    public void applyFilter(EffectFragment.EffectItem item, float intensity) {
        if (source == null) {
            return;
        }
        if (unfiltered == null) {
            unfiltered = source;
        }
        Bitmap base = unfiltered;
        com.fenvaro.camera17.effect.process.Effect filter = new com.fenvaro.camera17.effect.process.Effect(item.getEffect(), this);
        if (filter.getAlgorithm() == null) {
            source = base;
            showEdited(effects);
            return;
        }
        filter.setLutIntensity(intensity);
        filter.setLutResource(getResources(), item.getLevel(), true);
        filter.setLegacyParams(base.getWidth(), base.getHeight(), false);
        JpegProcessor[] processor = new JpegProcessor[1];
        processor[0] = new JpegProcessor(this, new JpegProcessor.ImageCallback() {
            @Override
            public void onJpeg(byte[] jpegBuffer, int width, int height) {
                Bitmap filtered = BitmapFactory.decodeByteArray(jpegBuffer, 0, jpegBuffer.length);
                mainHandler.post(() -> {
                    processor[0].release();
                    if (filtered != null && !isDestroyed()) {
                        source = filtered;
                        showEdited(effects);
                    }
                });
            }

            @Override
            public void onRgba(byte[] rgbaBuffer, int width, int height) {
            }
        });
        processor[0].execute(() -> {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            base.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
            processor[0].processJpeg(jpeg.toByteArray(), Collections.singletonList(filter), JpegProcessor.OutputType.JPEG);
        });
    }

    // StickerCallback

    @Override
    public void addSticker(TimeRangeItem sticker, int index) {
        addStickerLayer(sticker.getPath());
    }

    @Override
    public void onStickerPicked(TimeRangeItem sticker, int index) {
        addStickerLayer(sticker.getPath());
    }

    /** Closes the panel open on the editor; with none open, the editor. */
    @Override
    public void onCloseRequest() {
        Fragment panel = getSupportFragmentManager().findFragmentById(R.id.editor_fragment_container);
        if (panel != null && panel != saveFragment) {
            closeFragment(panel);
        } else {
            finish();
        }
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
        return textCallbacks;
    }

    /**
     * The text being written: committed, it goes on a text layer of its own. A text layer draws
     * one plain line in one colour, so the style setters have nothing to act on.
     */
    private final TextEditCallbacks textCallbacks = new TextEditCallbacks() {
        private String text = "";
        private int color = Color.WHITE;

        @Override
        public void reset() {
            text = "";
            color = Color.WHITE;
        }

        @Override
        public void clearText() {
            text = "";
        }

        @Override
        public void setStyle(TextStyle style) {
        }

        @Override
        public void setAlignment(Layout.Alignment alignment) {
        }

        @Override
        public void setCurve(float curve) {
        }

        @Override
        public void setPadding(int padding) {
        }

        @Override
        public void setGravity(int gravity) {
        }

        @Override
        public void setScale(float scale) {
        }

        @Override
        public void setBold(boolean bold) {
        }

        @Override
        public void setStrokeColor(int strokeColor) {
        }

        @Override
        public void setStroke(int stroke) {
        }

        @Override
        public void setColor(int color) {
            this.color = color;
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setBackgroundColor(int backgroundColor) {
        }

        @Override
        public void setBackground(int backgroundAlpha) {
        }

        @Override
        public void setLineSpacing(int lineSpacing) {
        }

        @Override
        public void setSpacing(int spacing) {
        }

        @Override
        public void setFont(int font) {
        }

        @Override
        public void setShadow(int shadowSize, int offsetX, int offsetY) {
        }

        @Override
        public void setShadowColor(int shadowColor) {
        }

        @Override
        public void commit() {
            if (!text.isEmpty()) {
                addTextLayer(text, color);
            }
            reset();
        }

        @Override
        public void setUnderline(int underline) {
        }

        @Override
        public void cancel() {
            reset();
        }

        @Override
        public void setFontSize(int fontSize) {
        }

        @Override
        public void setText(String text) {
            this.text = text;
        }
    };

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
        return stickerListener;
    }

    /**
     * The layouts panel's sticker row opens the sticker panel: on its groups (the emoji group for
     * the second type; with none of that name, the first group), or on the own stickers.
     */
    private final StickerListener stickerListener = new StickerListener() {
        @Override
        public void onFirstTypeClick() {
            openPanel(StickerPickerFragment.newInstance(null, false, false));
        }

        @Override
        public void onSecondTypeClick() {
            openPanel(StickerPickerFragment.newInstance("emoji", false, false));
        }

        @Override
        public void onThirdTypeClick() {
            openPanel(StickerPickerFragment.newInstance("custom", false, false));
        }
    };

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
        return itemCallbacks;
    }

    /** The layout thumbnails' list: the collage's layouts; one tapped lays the collage out in it. */
    private final ItemCallbacks itemCallbacks = new ItemCallbacks() {
        @Override
        public void onLayout(LayoutData layout, int mode) {
            List<LayoutData> layouts = LayoutData.layouts(cellCount());
            for (int i = 0; i < layouts.size(); i++) {
                if (layouts.get(i).getFrames().equals(layout.getFrames())) {
                    applyLayout(i);
                }
            }
        }

        @Override
        public items.ItemList getItems() {
            return image.ImageLoader.load(PhotoEditorActivity.this, cellCount());
        }
    };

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

    /** The edit steps the panels record, one session for each project opened. */
    private EditSession editSession;

    @Override
    public EditSession getEditSession() {
        return editSession;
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

    /** The double exposure panel's Apply: the blend worked out by applyAdjustments becomes the picture. */
    @Override
    public void updateLayers(List layers) {
        if (blended != null) {
            commitPicture(blended);
            blended = null;
        }
    }

    /** The double exposure panel has finished: its photo is let go and the picture shown with the given edits. */
    @Override
    public void applyLayers(List layers) {
        exposure = null;
        showEdited(layers);
    }

    /** The double exposure panel cancelled: the blend and its photo are dropped, the picture is as the given edits leave it. */
    @Override
    public void restoreLayers(List layers, boolean redraw) {
        exposure = null;
        blended = null;
        if (redraw) {
            showEdited(layers);
        }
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
            if (panel instanceof LayoutsFragment) {
                panel = panel.getChildFragmentManager().findFragmentById(R.id.editor_layout_content);
            }
            if (panel instanceof PosterCoverFragment) {
                ((PosterCoverFragment) panel).togglePanel(300);
            }
        }
    };

    @Override
    public SplicingListener getSplicingListener() {
        return splicingListener;
    }

    /** A splicing cover lays the photos out in its template's strips, its picture (the splicing cover layer) over them. */
    private final SplicingListener splicingListener = new SplicingListener() {
        /** The templates beside the covers of the panel's group, in the catalogue's order (read on the worker). */
        @Override
        public items.ItemList getItemList() {
            try {
                return worker.submit(() -> poster.PosterLoader.templates(PhotoEditorActivity.this,
                        "SELECT localPath FROM SplicingSticker WHERE groupName = ?", cellCount())).get();
            } catch (InterruptedException | java.util.concurrent.ExecutionException e) {
                // The panel then lists no templates.
                return new items.ItemList<SplicingLayout>();
            }
        }

        @Override
        public void onSplicingSelected(SplicingLayout layout, String path, int position, boolean clicked) {
            splicingIndex = position;
            Layer layer = photoLayer();
            List<RectF> frames = layout.getFrames();
            if (layer instanceof CollageLayer && !frames.isEmpty()) {
                ((CollageLayer) layer).setLayout(frames);
            }
            if (layer == null) {
                return;
            }
            SplicingCoverLayer cover = null;
            for (Layer each : master.getLayers()) {
                if (each instanceof SplicingCoverLayer) {
                    cover = (SplicingCoverLayer) each;
                }
            }
            if (cover == null) {
                cover = new SplicingCoverLayer(PhotoEditorActivity.this, master);
                master.getLayers().addLayer(cover);
            }
            // The cover spans the picture.
            RectF bounds = new RectF(0, 0, layer.getWidth(), layer.getHeight());
            cover.adjustBounds(bounds, bounds, bounds, false);
            JSONObject json = new JSONObject();
            json.put("PATH", path);
            submitJobs(cover.loadFromJson(json, PageMode.Preview));
            editorView.invalidate();
        }

        @Override
        public void onSplicingBarHidden(boolean alreadyHidden) {
        }

        /** The panel's handle folds or unfolds it. */
        @Override
        public void onToggleClicked() {
            Fragment panel = getSupportFragmentManager().findFragmentById(R.id.editor_fragment_container);
            if (panel instanceof CategorySplicingCoverFragment) {
                ((CategorySplicingCoverFragment) panel).toggleSplicingBar(300);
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

    /** Removes the panel, unless it is already leaving (another panel or the save screen took its place). */
    @Override
    public void closeFragment(Fragment fragment) {
        // A panel that closes itself reports it again while it is being removed.
        if (fragment.isAdded() && !fragment.isRemoving()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        showBrushView(false);
        clearToolSelection();
    }

    /** The tools whose panels toolPanel makes, in their order on the strip. */
    public static final int TOOL_BLUR = 0;
    public static final int TOOL_MOSAIC = 1;
    public static final int TOOL_DOUBLE_EXPOSURE = 2;
    public static final int TOOL_CUTOUT = 3;

    /** A tool's panel on the picture as it stands. */
    private Fragment toolPanel(int tool) {
        if (source == null) {
            return null;
        }
        Bitmap picture = picture();
        if (tool == TOOL_BLUR) {
            Bundle args = new Bundle();
            args.putInt("key_image_width", picture.getWidth());
            args.putInt("key_image_height", picture.getHeight());
            CategoryFocusFragment blur = new CategoryFocusFragment();
            blur.setArguments(args);
            return blur;
        } else if (tool == TOOL_MOSAIC) {
            Bundle args = new Bundle();
            args.putInt("key_image_width", picture.getWidth());
            args.putInt("key_image_height", picture.getHeight());
            args.putFloat("key_view_width", editorView.getWidth());
            args.putFloat("key_view_height", editorView.getHeight());
            MosaicEditorFragment mosaic = new MosaicEditorFragment();
            mosaic.setArguments(args);
            return mosaic;
        } else if (tool == TOOL_DOUBLE_EXPOSURE) {
            DualExposureFragment blend = new DualExposureFragment();
            blend.setSourceBitmap(picture);
            return blend;
        }
        CutoutFragment cutout = new CutoutFragment();
        cutout.setInitialBitmap(picture, false);
        cutout.setCutoutListener(cutoutListener);
        return cutout;
    }

    /** The brush tools' view over the layers, showing the picture as it stands, or hidden. */
    private void showBrushView(boolean shown) {
        if (shown) {
            imageView.setImageBitmap(picture());
        }
        imageView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** The cut-out subject goes on to the background panel, whose picture becomes the editor's. */
    private final CutoutFragment.CutoutListener cutoutListener = new CutoutFragment.CutoutListener() {
        /** Sent whenever the cutout closes, also after a save: the picture stays as it is. */
        @Override
        public void onCancel() {
            clearToolSelection();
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
        unfiltered = null;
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

    /** The double exposure panel's picked photo. */
    private Bitmap exposure;
    /** The blend worked out on the panel's Apply, until the panel hands it on (updateLayers). */
    private Bitmap blended;

    /**
     * The double exposure panel: the picked photo is blended over the picture in the chosen mode
     * and opacity; brush strokes take the blend away again (the eraser gives it back). Applied,
     * the blend becomes the picture.
     */
    private final EditorCallback blendCallback = new EditorCallback() {
        private BlendItem item;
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

        /** A double exposure step run on a copy of the picture; its result is the blend to apply. */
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
            blended = out;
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

    /**
     * The strip's filter panel: it holds the two-level filter picker (EffectFragment) and, as the
     * activity's primary navigation fragment, is the picker's EffectCallback with the filter groups.
     */
    public static class FilterPanel extends Fragment implements EffectFragment.EffectCallback {
        private final List groups = FilterGroupBuilder.buildGroups(null);

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout view = new FrameLayout(requireContext());
            view.setId(R.id.filterPanel);
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (savedInstanceState == null) {
                getChildFragmentManager().beginTransaction().add(R.id.filterPanel, new EffectFragment()).commit();
            }
        }

        @Override
        public List getSupportFxItem() {
            return groups;
        }

        @Override
        public void applyEffect(int firstLevel, int secondLevel, float intensity) {
            EffectFragment.EffectItem item = (EffectFragment.EffectItem) ((CategoryItem) groups.get(firstLevel)).getEffects().get(secondLevel);
            ((PhotoEditorActivity) requireActivity()).applyFilter(item, intensity);
        }

        @Override
        public void onSendNotChange() {
        }

        @Override
        public void onBackFromFilter() {
        }

        @Override
        public void showEffectTips() {
        }
    }

    /** The strip's text tool: the line typed goes to the host's text callbacks and is committed. */
    public static class TextPanel extends androidx.fragment.app.DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            EditText input = new EditText(requireContext());
            input.setSingleLine();
            return new AlertDialog.Builder(requireContext())
                    .setView(input)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        TextEditCallbacks text = ((EditorHost) requireActivity()).getTextEditCallbacks();
                        text.setText(input.getText().toString());
                        text.commit();
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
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
