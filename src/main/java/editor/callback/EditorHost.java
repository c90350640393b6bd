package editor.callback;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.collage.layer.BackgroundLayer;
import app.collage.layer.LayerSpec;

import com.fenvaro.lib.photos.editor.widget.EditorCurvesView;

import java.util.List;

import editing.EditSession;
import editing.Effect;
import editing.ImageProcessor;

import callback.EditorOperations;

import jobs.Job;

import params.ColorParams;

import listener.StickerCallback;

import host.EditorCallback;

/**
 * The host the editor screens use to reach each tool's controller and listener. It also serves as
 * the sticker callback.
 */
public interface EditorHost extends StickerCallback {

    /**
     * Adding or reordering constants changes their ordinal values.
     */
    enum ImageMode {
        None,
        Single,
        Collage,
        Free,
        Poster,
        Splicing,
        Cutout,
    }

    enum ThemeStyle {
        DEFAULT,
        WHITE
    }

    boolean isReady();

    void setVisible(boolean visible);

    void setEnabled(boolean enabled);

    /**
     * id and blendMode travel with the color parameters in a single call.
     */
    void applyCustomColor(int color, int position, ColorParams colorParams);

    ToolbarController getToolbarController();

    TouchListener getTouchListener();

    LayoutCallback getLayoutCallback();

    RatioSelectListener getRatioSelectListener();

    public ZoomController getZoomController();

    public ScaleController getScaleController();

    public ToggleListener getToggleListener();

    public void onVideoUri(Uri uri);

    /**
     * Bounds are named as percentages, the same pair that VideoController.setRange takes.
     */
    public void setRange(int startPercent, int endPercent);

    CollageBorderListener getCollageBorderListener();

    MosaicController getMosaicController();

    VideoController getVideoController();

    TextEditCallbacks getTextEditCallbacks();

    SpeedController getSpeedController();

    CollageEditCallback getCollageEditCallback();

    ImageMode getImageMode();

    void onFragmentAttached(Fragment fragment);

    public void clearAll();

    public StickerListener getStickerListener();

    CropController getCropController();

    FilterController getFilterController();

    TextController getTextController();

    ArtController getArtController();

    OpacityController getOpacityController();

    BorderController getBorderController();

    ItemCallbacks getItemCallbacks();

    TextureController getTextureController();

    CollageItemListener getCollageItemListener();

    BlurListener getBlurListener();

    BlurEditController getBlurEditController();

    EffectListener getEffectListener();

    LayerSpec getLayerSpec();

    EditSession getEditSession();

    BackgroundLayer getBackgroundLayer();

    EditorCurvesView getCurvesView();

    /**
     * The processor that keeps the records of the jobs run on the given image Uri.
     */
    ImageProcessor getProcessor(Uri uri);

    EditorListener getEditorListener();

    /**
     * Lists are raw, so element types are fixed only by implementations.
     */
    void updateLayers(List layers);

    void replaceItems(List list, List modules);

    public void reset();

    /**
     * autoReset is passed along with the new item list.
     */
    public void updateItems(List list, boolean autoReset);

    public void addItems(List list);

    void addJob(Job job);

    void addEffect(Effect effect);

    /** Shows the picture with the given edit list applied. */
    void applyEffects(List effects);

    /** Shows the picture with the given edit list; changed tells whether it differs from the last one. */
    void updateEffects(List effects, boolean changed);

    EditorSessionState getSessionState();

    TextListener getTextListener();

    public void selectMainItem(int index);

    /**
     * offset accompanies the index, as in CollageBorderListener.onIndexChanged.
     */
    public void updateMainItem(int index, int offset);

    public void setLoading(boolean loading);

    /** The colour theme the editor panels follow. */
    ThemeStyle getThemeStyle();

    EditorOperations getEditorOperations();

    /** The poster panel's editor: applies a chosen poster. */
    callback.PosterEditorCallback getPosterCallback();

    /** The splicing panel's editor: the templates and what a chosen cover does. */
    listeners.SplicingListener getSplicingListener();

    SaveListener getSaveListener();

    /** Opens the editor again on a saved picture. */
    void editImage(Uri uri);

    /** What the double exposure panel drives on the picture; a host without that panel has none. */
    default EditorCallback getEditorCallback() {
        return null;
    }

    /** Shows the given layers as the applied result. */
    default void applyLayers(List layers) {
    }

    /** Goes back to the given layers; redraw tells whether the picture is drawn again. */
    default void restoreLayers(List layers, boolean redraw) {
    }

    /** Closes a panel the host shows. */
    default void closeFragment(Fragment fragment) {
    }

    /** The category background panel: category and effect chosen (-1 for none). */
    void applyBackground(int category, int effect);

    /** A palette colour as background. */
    void applyColor(int color, int position);

    /** The blur radius of the own photo as background. */
    void applyBlurRadius(int radius);

    /** Starts the gallery picker for a photo as background. */
    void pickImage();

    /** A compact panel keeps the editor open under it. */
    boolean isCompactMode();

    FragmentCallback getFragmentCallback();
}
