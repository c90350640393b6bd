/*
 * Draws the collage background as a solid color, a repeating checkerboard tile, a loaded picture
 * that is either fitted or tiled, or a bitmap taken from a BitmapHolder. The loader factories and
 * restoreState set the mode flags and return an ImageLoader with this layer as its callback, so a
 * finished load reaches onLoaded and then setDrawable, which records imageBounds and asks the host
 * to redraw. draw picks its branch by testing transparentMode, then showColor, then the drawable's
 * class, then customImage and restored. saveState and restoreState snapshot and reapply the path,
 * color and view settings. serialize writes a PARAMS object, and loadFromJson reads it back and
 * loads the drawable itself through loadDrawable instead of the callback.
 */
package app.collage.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.JsonWriter;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.alibaba.fastjson.JSONObject;

import drawable.BitmapHolder;
import app.editor.BaseEditorView;
import app.editor.DrawableResources;
import gesture.GestureEvent;
import app.imageview.LayerCallback;
import app.imageview.LayerGroup;
import app.imageview.PageMode;
import loader.ImageConfig;
import loader.ImageLoader;
import params.ColorParams;

import java.io.IOException;
import java.util.List;

/**
 * 背景图层类，用于处理拼图背景相关的图像加载、绘制和状态管理。
 * 继承自 {@link BaseLayer} 并实现 {@link LayerCallback}。
 */
public class BackgroundLayer extends BaseLayer implements LayerCallback {
    /** 图层标签。 */
    private final String tag = "BackgroundLayer";

    /** 当前图层的顺序索引。 */
    private int layerIndex = 0;

    /** 当前绘制的图像资源（可能是 Bitmap 或其他 Drawable）。 */
    private Drawable currentDrawable;

    /** 当前图像的路径。 */
    private String sourcePath;

    /** 实际使用的图像资源路径。 */
    private String imagePath;

    /** 图像在视图中的位置和尺寸。 */
    private RectF imageBounds;

    /** 当前设置的纯色。 */
    private int color = -1;

    /** 颜色或图像参数数据源。 */
    private ColorParams colorParams;

    /** 是否需要重新加载图像。 */
    private boolean shouldReload = false;

    /** 是否显示纯色背景。 */
    private boolean showColor = true;
    /** 图片类型 */
    private String type = "photo";
    /** 是否使用自定义图片。 */
    private boolean customImage = false;
    /** 保存的颜色。 */
    private int savedColor = -1;
    /** 保存的显示颜色标志。 */
    private boolean savedShowColor = false;
    /** 保存的自定义图片标志。 */
    private boolean savedCustomImage = false;
    /** 当前缩放比例。 */
    private float scale = 1.0F;
    /** 是否由保存的参数恢复。 */
    private boolean restored = false;

    /** 模糊半径。 */
    private int blurRadius = 5;
    /** 图像源索引。 */
    private int sourceIndex = -1;
    /** 图像旋转角度。 */
    private int rotation = -1;
    /** 图像缩放倍数。 */
    private int zoom = 1;
    /** 画布比例类型。 */
    private int ratioType = 0;
    /** 保存的图像路径。 */
    private String savedImagePath;
    /** 保存的图像源索引。 */
    private int savedSourceIndex = -1;
    /** 保存的旋转角度。 */
    private int savedRotation = -1;
    /** 保存的缩放倍数。 */
    private int savedZoom = 1;

    /** 绘图用的画笔。 */
    private Paint paint;
    /** 用于图片绘制的矩阵。 */
    private Matrix drawMatrix;
    /** 用于绘制缩放的矩阵。 */
    private Matrix scaleMatrix;

    /** 默认的平铺背景图像。 */
    private BitmapDrawable tileDrawable;
    /** 是否为透明模式。 */
    private boolean transparentMode = false;
    /** 透明度值。 */
    private int opacity = 0;

    /**
     * 构造函数，初始化背景图层对象。
     *
     * @param context 应用上下文。
     * @param host    编辑视图宿主。
     */
    public BackgroundLayer(Context context, BaseEditorView host) {
        // The base constructor keeps context and host, and starts the layer bounds from a copy of
        // Rects.DEFAULT_RECT, so getWidth and getHeight are valid before any layout.
        super(context, host);
        Paint paint = new Paint();
        this.paint = paint;
        paint.setStrokeWidth(2F);
        drawMatrix = new Matrix();
        scaleMatrix = new Matrix();
        // The checkerboard is decoded once here and reused on every transparent-mode draw;
        // setDefaultTile swaps in a different resource.
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), DrawableResources.transparentTile);
        tileDrawable = new BitmapDrawable(context.getResources(), decodeResource);
        // REPEAT on both axes makes the small tile fill whatever bounds draw later sets, instead
        // of stretching one copy.
        tileDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        tileDrawable.setDither(true);
    }

    /**
     * 根据视图尺寸计算图像居中填充所用的绘制矩阵。
     *
     * @param bitmap 当前使用的位图资源。
     */
    private void layoutBitmap(Bitmap bitmap) {
        // Builds a uniform "cover" scale: the image is scaled until both sides reach the view, and
        // the overflow is split evenly. For example, a 200x100 bitmap in a 100x100 view takes the
        // first branch, giving scale 1 and dx = (100 - 200) / 2 = -50, so 50 px are cut from each
        // side.
        if (drawMatrix == null) return;

        float bmpWidth = bitmap.getWidth();
        float bmpHeight = bitmap.getHeight();
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float scale;
        float dx = 0, dy = 0;

        // 根据长宽比判断是宽度还是高度为主导
        if (bmpWidth * viewHeight > viewWidth * bmpHeight) {
            scale = viewHeight / bmpHeight;
            dx = (viewWidth - bmpWidth * scale) * 0.5f; // 居中处理
        } else {
            scale = viewWidth / bmpWidth;
            dy = (viewHeight - bmpHeight * scale) * 0.5f; // 居中处理
        }

        // 进一步对齐中心点
        float centerX = viewWidth / 2;
        float centerY = viewHeight / 2;
        float scaledWidth = viewWidth;
        float scaledHeight = viewHeight;
        float offsetX = centerX - scaledWidth / 2;
        float offsetY = centerY - scaledHeight / 2;

        // 偏移量合并
        float translateX = dx + offsetX;
        float translateY = dy + offsetY;

        // 应用到矩阵
        drawMatrix.reset();
        drawMatrix.setScale(scale, scale);
        // Rounding the translation places the bitmap on whole-pixel boundaries.
        drawMatrix.postTranslate(Math.round(translateX), Math.round(translateY));

        // 计算图像绘制区域
        RectF displayRect = new RectF();
        if (imageBounds != null) {
            drawMatrix.mapRect(displayRect, imageBounds);
        }
    }

    /**
     * 设置纯色背景。
     *
     * @param color 要设置的颜色值。
     */
    public void setColor(int color) {
        // Leaves transparent and custom-image mode but does not touch showColor, so the color
        // fills the layer only when showColor is already true or when draw reaches its final
        // fallback.
        transparentMode = false;
        customImage = false;
        this.color = color;
        // reset in BaseLayer only asks the host view to refresh; no state is cleared.
        reset();
    }

    /**
     * 设置背景透明模式。
     *
     * @param transparentMode 是否启用透明模式。
     */
    public void setTransparentMode(boolean transparentMode) {
        // showColor is cleared even when transparency is turned off, so after
        // setTransparentMode(false) draw uses the loaded drawable, or falls back to the color fill
        // when there is none.
        this.transparentMode = transparentMode;
        showColor = false;
        customImage = false;
        reset();
    }

    /**
     * 根据图像配置创建加载器。
     *
     * @param config 图像配置。
     * @return ImageLoader 实例。
     */
    public ImageLoader createImageLoader(ImageConfig config) {
        // Prepares a built-in image: customImage false makes draw tile the result rather than fit
        // it. sourcePath and sourceIndex keep their previous values here, unlike the Uri and path
        // loaders.
        transparentMode = false;
        imagePath = config.getPath();
        type = config.getType();

        customImage = false;
        shouldReload = false;
        // blurRadius is handed over when the loader is built, so a later setBlurRadius changes
        // only the next loader.
        ImageLoader imageLoader = new ImageLoader(getContext(), type, imagePath, blurRadius, customImage);
        // Registering this layer as callback is what routes the loaded drawable back through
        // onLoaded.
        imageLoader.setCallback(this);
        return imageLoader;
    }




    /**
     * 绘制图层内容。
     *
     * @param canvas 画布对象。
     */
    @Override
    public void draw(Canvas canvas) {
        // Transparent mode overrides every other setting. For a layer restored from JSON it
        // returns without drawing anything, leaving the canvas as it was.
        if (transparentMode && tileDrawable != null) {
            if (!restored) {
                // The bounds are set on every draw so the tile follows the current layer size.
                tileDrawable.setBounds(0, 0, (int) getWidth(), (int) getHeight());
                tileDrawable.draw(canvas);
            }
            return;
        }
        // The paint's alpha also applies to the drawBitmap calls below, so a translucent color
        // fades the picture as well.
        paint.setColor(color);
        // showColor has priority over any loaded drawable.
        if (showColor) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        } else if (currentDrawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) currentDrawable).getBitmap();
            // Custom pictures are fitted by layoutBitmap's cover matrix; built-in pictures are
            // tiled across the layer.
            if (customImage) {
                layoutBitmap(bitmap);
                canvas.drawBitmap(bitmap, drawMatrix, paint);
            } else {
                // Restored layers rescale the tile by the saved SCALE, and a new bitmap is built
                // on each draw; for example, scale 0.5 turns a 64x64 tile into 32x32.
                if (restored) {
                    scaleMatrix.setScale(scale, scale);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, false);
                }
                // A new BitmapDrawable wraps the possibly rescaled bitmap so that the repeat mode
                // and the layer-sized bounds apply to it.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bitmapDrawable.setDither(true);
                bitmapDrawable.setBounds(0, 0, (int) getWidth(), (int) getHeight());
                bitmapDrawable.draw(canvas);
            }
        } else if (currentDrawable instanceof BitmapHolder) {
            Bitmap bitmap = ((BitmapHolder) currentDrawable).getCurrentBitmap();
            // The holder's current bitmap is stretched into imageBounds, which is the layer size
            // from setDrawable or the saved size times scale from loadFromJson; a null bitmap
            // draws nothing.
            if (bitmap != null) canvas.drawBitmap(bitmap, null, imageBounds, paint);
        } else {
            // Reached when there is no drawable or it is neither kind of bitmap source, and fills
            // the layer with color instead.
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }

    /**
     * 根据 Uri 创建图像加载器。
     *
     * @param uri 图像 Uri。
     * @return ImageLoader 实例。
     */
    public ImageLoader createLoaderFromUri(Uri uri) {
        // The Uri string becomes both the active and the source path. customImage true makes draw
        // fit the picture with layoutBitmap, and sourceIndex goes back to its initial -1.
        imagePath = String.valueOf(uri);
        sourcePath = String.valueOf(uri);
        sourceIndex = -1;
        transparentMode = false;
        shouldReload = false;
        customImage = true;
        type = "photo";
        ImageLoader imageLoader = new ImageLoader(getContext(), type, imagePath, blurRadius, customImage);
        imageLoader.setCallback(this);
        return imageLoader;
    }

    /**
     * 根据文件路径创建图像加载器。
     *
     * @param path 图像文件路径。
     * @return ImageLoader 实例。
     */
    public ImageLoader createLoaderFromPath(String path) {
        // Makes the same state changes as createLoaderFromUri, using the path string exactly as
        // given.
        transparentMode = false;
        sourcePath = path;
        sourceIndex = -1;
        imagePath = path;
        customImage = true;
        shouldReload = false;
        type = "photo";
        ImageLoader imageLoader = new ImageLoader(getContext(), type, imagePath, blurRadius, customImage);
        imageLoader.setCallback(this);
        return imageLoader;
    }

    /**
     * 保存当前状态。
     */
    public void saveState() {
        // Snapshot for restoreState. type, blurRadius, scale and transparentMode are not saved, so
        // a restore keeps their current values.
        savedImagePath = imagePath;
        savedColor = color;
        savedShowColor = showColor;
        savedCustomImage = customImage;
        savedZoom = zoom;
        savedRotation = rotation;
        savedSourceIndex = sourceIndex;
    }



    /**
     * 获取图层在图层堆栈中的类型。
     *
     * @return 图层类型。
     */
    @Override
    public int getType() {
        // Fixed value that the layer stack reads to know this layer's kind.
        return 1; // BG 类型
    }

    /**
     * 获取排序值，背景图层固定为 0。
     *
     * @return 排序值。
     */
    @Override
    public int getBlendMode() {
        return 0;
    }

    /**
     * 获取图层任务。
     *
     * @return 始终为 null。
     */
    @Override
    public LayerGroup getTask() {
        return null;
    }

    /**
     * 空实现。
     */
    @Override
    public void release() {

    }

    /**
     * 图像加载完成后设置图像内容。
     *
     * @param object 图像对象，可为 Drawable。
     */
    @Override
    public void onLoaded(Object object) {
        // The cast accepts a Drawable or null; any other object delivered by a loader throws
        // ClassCastException.
        setDrawable((Drawable) object);
    }

    /**
     * 设置图像对象。
     *
     * @param drawable 图像资源。
     */
    public void setDrawable(Drawable drawable) {
        // imageBounds depends on the source: a BitmapDrawable uses its intrinsic size, a
        // BitmapHolder uses the layer size only when it already holds a bitmap (otherwise the old
        // bounds stay), and any other drawable uses its own bounds. A null drawable keeps the old
        // imageBounds, and draw then uses the color fill.
        currentDrawable = drawable;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                imageBounds = new RectF(0, 0, currentDrawable.getIntrinsicWidth(), currentDrawable.getIntrinsicHeight());
            } else if (drawable instanceof BitmapHolder) {
                if (((BitmapHolder) drawable).getCurrentBitmap() != null)
                    imageBounds = new RectF(0, 0, getWidth(), getHeight());
            } else {
                imageBounds = new RectF(currentDrawable.copyBounds());
            }
        }
        // The host is asked to redraw even when the drawable is null, so clearing the picture
        // shows at once.
        reset();
    }

    /**
     * 从保存的 JSON 参数恢复图层。
     *
     * @param json         图层 JSON 对象。
     * @param pageMode     读取方式。
     * @return 始终为 null。
     */
    public List loadFromJson(JSONObject json, PageMode pageMode) {
        // Input without a PARAMS object leaves the layer unchanged and still returns null.
        JSONObject params = json.getJSONObject("PARAMS");
        if (params != null) {
            // Setting restored changes draw from now on: no checkerboard in transparent mode, and
            // tiles are scaled by SCALE.
            restored = true;
            showColor = params.getBoolean("SHOW_COLOR");
            type = params.getString("IMAGE_TYPE");
            imagePath = params.getString("PATH");
            color = params.getIntValue("COLOR");
            customImage = params.getBoolean("CUSTOM_IMAGE");
            scale = params.getFloatValue("SCALE");
            blurRadius = params.getInteger("BLUR_RADIUS");
            transparentMode = params.getBoolean("isTransparent");
            // The drawable is loaded directly instead of through the callback, so currentDrawable
            // is already set when this method returns.
            Drawable loaded = new ImageLoader(getContext(), type, imagePath, blurRadius, customImage).loadDrawable();
            currentDrawable = loaded;
            if (loaded != null) {
                if (loaded instanceof BitmapDrawable) {
                    imageBounds = new RectF(0, 0, currentDrawable.getIntrinsicWidth(), currentDrawable.getIntrinsicHeight());
                } else if (loaded instanceof BitmapHolder) {
                    // WIDTH and HEIGHT are the layer size recorded by serialize; they are scaled
                    // by SCALE, so 1080x1080 with scale 0.5 gives imageBounds 0,0,540,540.
                    float width = params.getFloatValue("WIDTH");
                    float height = params.getFloatValue("HEIGHT");
                    if (((BitmapHolder) currentDrawable).getCurrentBitmap() != null) {
                        imageBounds = new RectF();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        RectF source = new RectF(0, 0, width, height);
                        matrix.mapRect(imageBounds, source);
                    }
                }
            }
            reset();
        }
        return null;
    }

    /**
     * 将图层参数写入 JSON。
     *
     * @param writer JSON 写入器。
     * @throws IOException 写入失败时抛出。
     */
    @Override
    public void serialize(JsonWriter writer) throws IOException {
        // Writes {"LAYER":"BACKGROUND","PARAMS":{...}} using the same key names that loadFromJson
        // reads, including the mixed-case isTransparent key.
        writer.beginObject();
        writer.name("LAYER");
        writer.value(getLayerType());
        writer.name("PARAMS");
        writer.beginObject();
        writer.name("PATH");
        writer.value(imagePath);
        writer.name("COLOR");
        writer.value(color);
        writer.name("SHOW_COLOR");
        writer.value(showColor);
        writer.name("IMAGE_TYPE");
        writer.value(type);
        writer.name("CUSTOM_IMAGE");
        writer.value(customImage);
        writer.name("SCALE");
        // The float values widen to double for JsonWriter, which throws on NaN or infinite numbers
        // unless it is lenient.
        writer.value(scale);
        writer.name("WIDTH");
        // The current layer size is stored so that loadFromJson can rebuild BitmapHolder bounds
        // before any layout has happened.
        writer.value(getWidth());
        writer.name("HEIGHT");
        writer.value(getHeight());
        writer.name("BLUR_RADIUS");
        writer.value(blurRadius);
        writer.name("isTransparent");
        writer.value(transparentMode);
        writer.endObject();
        writer.endObject();
    }

    /**
     * 设置模糊半径。
     *
     * @param radius 模糊半径值。
     */
    public void setBlurRadius(int radius) {
        // Takes effect only when the next ImageLoader is built, and does not ask for a redraw.
        blurRadius = radius;
    }

    /**
     * 设置画布比例类型：0 为 1:1，3 为其他比例。
     *
     * @param ratioType 比例类型。
     */
    public void setRatioType(int ratioType) {
        this.ratioType = ratioType;
    }

    /**
     * 设置缩放倍数。
     *
     * @param zoom 缩放倍数。
     */
    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    /**
     * 设置是否需要重新加载图像。
     *
     * @param reloadFlag 是否标记为重载。
     */
    public void setShouldReload(boolean reloadFlag) {
        shouldReload = reloadFlag;
    }

    /**
     * 设置图像或颜色参数数据源。
     *
     * @param colorParams 参数数据源。
     */
    public void setDataSource(ColorParams colorParams) {
        this.colorParams = colorParams;
    }

    /**
     * 设置是否使用自定义图像。
     *
     * @param isCustom 是否为自定义图像。
     */
    public void setCustomImage(boolean isCustom) {
        customImage = isCustom;
    }

    /**
     * 设置图像旋转角度。
     *
     * @param rotation 旋转角度。
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * 设置透明度。
     *
     * @param opacity 透明度值。
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    /**
     * 设置图像源索引。
     *
     * @param sourceIndex 图像源索引。
     */
    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    /**
     * 设置是否显示颜色。
     *
     * @param showColor 是否显示颜色。
     */
    public void setShowColor(boolean showColor) {
        // Unlike setColor this does not call reset, so the change appears on the next redraw that
        // something else triggers.
        this.showColor = showColor;
    }

    /**
     * 设置当前缩放比例。
     *
     * @param scale 缩放比例。
     */
    public void setImageScale(float scale) {
        // draw reads scale only for restored layers; serialize always writes it as SCALE.
        this.scale = scale;
    }

    /**
     * 获取图层类型名称字符串。
     *
     * @return 图层类型字符串。
     */

    public String getLayerType() {
        // Written as the LAYER value by serialize.
        return "BACKGROUND";
    }

    /**
     * 触摸事件拦截，背景图层不处理。
     *
     * @param event 触摸事件。
     * @return 始终为 false。
     */
    @Override
    public boolean consumeTouch(MotionEvent event) {
        return false;
    }

    /**
     * 旋转手势处理，背景图层不处理。
     *
     * @param event 手势事件。
     * @return 始终为 false。
     */
    @Override
    public boolean onRotate(GestureEvent event) {
        return false;
    }

    /**
     * Every gesture handler in this layer returns false or does nothing, so the background never
     * reports a gesture as consumed.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * 单击事件处理。
     *
     * @param e 触摸事件。
     * @return 是否已消费该事件。
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * 滚动事件处理。
     *
     * @param e1 起始事件。
     * @param e2 当前事件。
     * @param distanceX X轴距离变化。
     * @param distanceY Y轴距离变化。
     * @return 是否已处理该事件。
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * 快速滑动事件处理。
     *
     * @param e1 起始事件。
     * @param e2 当前事件。
     * @param velocityX X轴速度。
     * @param velocityY Y轴速度。
     * @return 是否已处理该事件。
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 长按事件处理。
     *
     * @param e 触摸事件。
     */
    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * 缩放事件处理。
     *
     * @param detector 缩放手势识别器。
     * @return 是否已处理该事件。
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    /**
     * 触摸事件处理。
     *
     * @param e 触摸事件。
     * @return 是否已处理该事件。
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }

    /**
     * 获取上下文。
     *
     * @return 当前上下文。
     */
    @Override
    public Context getContext() {
        return context;
    }

    /**
     * 触摸移动事件处理（由回调定义）。
     *
     * @param event 移动事件。
     */
    @Override
    public void onTouchMove(MotionEvent event) {
    }

    /**
     * 获取图像参数数据源。
     *
     * @return ColorParams 数据源对象。
     */
    public ColorParams getDataSource() {
        return colorParams;
    }

    /**
     * 获取是否显示颜色。
     *
     * @return 是否显示颜色。
     */
    public boolean isShowColor() {
        return showColor;
    }

    /**
     * 获取模糊半径。
     *
     * @return 模糊半径值。
     */
    public int getBlurRadius() {
        return blurRadius;
    }

    /**
     * 设置图层层级位置。
     *
     * @param z 层级值。
     */
    @Override
    public void setLayerState(int z) {
        layerIndex = z;
    }

    /**
     * 获取图层层级值。
     *
     * @return 图层层级。
     */
    @Override
    public int getLayerIndex() {
        return layerIndex;
    }

    /**
     * 获取当前颜色。
     *
     * @return 当前颜色值。
     */

    public int getColor() {
        return color;
    }

    /**
     * 获取原始图像路径。
     *
     * @return 图像路径。
     */
    public String getSourcePath() {
        return sourcePath;
    }

    /**
     * 获取当前缩放倍数。
     *
     * @return 缩放倍数。
     */
    public int getZoom() {
        return zoom;
    }

    /**
     * 获取旋转角度。
     *
     * @return 当前旋转角度。
     */

    public int getRotation() {
        return rotation;
    }

    /**
     * 获取图像源索引。
     *
     * @return 图像源索引。
     */
    public int getSourceIndex() {
        return sourceIndex;
    }

    /**
     * 获取是否使用自定义图像。
     *
     * @return 是否使用自定义图像。
     */
    public boolean isCustomImage() {
        return customImage;
    }

    /**
     * 获取透明度。
     *
     * @return 当前透明度。
     */

    public int getOpacity() {
        return opacity;
    }

    /**
     * 判断是否需要重新加载。
     *
     * @return 是否需要重新加载。
     */
    public boolean shouldReloadFlag() {
        // Each loader factory clears this flag; only setShouldReload sets it to true.
        return shouldReload;
    }

    /**
     * 恢复之前保存的状态。
     *
     * @return 恢复后的ImageLoader实例
     */
    public ImageLoader restoreState() {
        // 恢复图片信息
        imagePath = savedImagePath;
        // Reapplies the snapshot from saveState. restored and scale are left as they are, and type
        // and blurRadius keep their current values because they are not in the snapshot.
        showColor = savedShowColor;
        color = savedColor;
        // 恢复图片类型状态
        customImage = savedCustomImage;
        // 恢复缩放和旋转参数
        zoom = savedZoom;
        rotation = savedRotation;
        sourceIndex = savedSourceIndex;

        // 创建并返回新的ImageLoader实例
        ImageLoader imageLoader = new ImageLoader(getContext(), type, imagePath, blurRadius, customImage);
        // The reloaded picture arrives later through onLoaded, like the loaders from the other
        // factories.
        imageLoader.setCallback(this);
        return imageLoader;
    }


    /**
     * 设置默认背景图为指定资源。
     *
     * @param resId 资源ID。
     */
    public void setDefaultTile(int resId) {
        // With a null context the old tile stays. No redraw is requested, so the new tile appears
        // on the next draw in transparent mode.
        if (context != null) {
            Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), resId);
            tileDrawable = new BitmapDrawable(context.getResources(), decodeResource);
            tileDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            tileDrawable.setDither(true);
        }
    }

}
