/*
 * Works out a fit scale and its allowed range for content shown in a view, based on a ScaleConfig
 * and a rotation. fitTo must run first, because it sets scale, minScale and maxScale. The getters
 * and clampScale only read those values.
 */
package app.scale;

import android.graphics.Matrix;
import android.graphics.RectF;

import gestures.Rotation;
import gestures.ScaleConfig;
import ui.motion.MatrixRectUtils;

/**
 * 图片缩放处理。
 */
public class ImageScaler {

    private final ScaleConfig config;
    private float scale;
    private float maxScale;
    private float minScale;

    /**
     * Static scratch objects reused by every fitTo call for rotated bounds, instead of allocating
     * a new matrix and rect each time.
     */
    private static final Matrix matrix = new Matrix();
    private static final RectF rect = new RectF();

    public ImageScaler(ScaleConfig config) {
        this.config = config;
    }

    /**
     * 计算适合的 scale
     */
    public ImageScaler fitTo(Rotation rotation) {
        float w = config.contentWidth();
        float h = config.contentHeight();

        float boundW = config.viewWidth();
        float boundH = config.viewHeight();

        // Any zero size makes a ratio meaningless, so scale and both limits become 1.
        if (w == 0 || h == 0 || boundW == 0 || boundH == 0) {
            scale = 1f;
            minScale = 1f;
            maxScale = 1f;
            return this;
        }

        // 先使用配置的最小和最大缩放
        minScale = config.getMinScale();
        maxScale = config.getMaxScale();

        float degree = rotation.getRotation();
        // A rotation changes the axis-aligned box. At 90 degrees, 400x300 content becomes 300x400.
        // OUTSIDE rotates the view bounds the other way, while the other modes rotate the content.
        if (!Rotation.nearlyEqual(degree, 0f)) {
            if (config.getFitMode() == ScaleConfig.FitMode.OUTSIDE) {
                // 外部适配，使用反向旋转后的边界尺寸
                matrix.setRotate(-degree);
                rect.set(0f, 0f, boundW, boundH);
                matrix.mapRect(rect);

                boundW = rect.width();
                boundH = rect.height();
            } else {
                // 其他适配方式，使用旋转后的图片尺寸
                matrix.setRotate(degree);
                rect.set(0f, 0f, w, h);
                matrix.mapRect(rect);

                w = rect.width();
                h = rect.height();
            }
        }

        // Example with a 1000x500 view and 2000x2000 content: HORIZONTAL gives 0.5, VERTICAL 0.25,
        // INSIDE min(0.5, 0.25) = 0.25 and OUTSIDE max = 0.5.
        switch (config.getFitMode()) {
            case HORIZONTAL:
                // 水平填充需要填充满宽度
                scale = boundW / w;
            break;
            case VERTICAL:
                // 垂直填充需要填充满高度
                scale = boundH / h;
            break;
            case INSIDE:
                // 内部适应，需要全部元素可见，取较小的缩放
                scale = Math.min(boundW / w, boundH / h);
            break;
            case OUTSIDE:
                // 外部适应，需要填满全部空间，取较大的缩放
                scale = Math.max(boundW / w, boundH / h);
            break;
            default:
                // 无适应，按照配置处理
                scale = minScale > 0 ? minScale : 1;
            break;
        }

        // A non-positive configured limit means unset, so the fit scale takes its place.
        if (minScale <= 0) {
            minScale = scale;
        }

        if (maxScale <= 0) {
            maxScale = scale;
        }

        // 校验最大缩放
        if (scale > maxScale) {
            // With a fit scale of 0.5 and a configured maximum of 0.3, allowing fit scale raises
            // the maximum to 0.5; otherwise the scale drops to 0.3.
            if (config.isFitScaleAllowed()) {
                // 最大缩放扩大到适配的缩放
                maxScale = scale;
            } else  {
                // 缩放调整为最大值
                scale = maxScale;
            }
        }

        // 边界检测，防止配置错误
        if (minScale > maxScale) {
            // Keeps minScale at or below maxScale before the lower check, so the range is never
            // inverted.
            minScale = maxScale;
        }

        // 校验最小缩放
        if (scale < minScale) {
            if (config.isFitScaleAllowed()) {
                // 最小缩放缩小到适配的缩放
                minScale = scale;
            } else {
                // 缩放调整为最小值
                scale = minScale;
            }
        }
        return this;
    }

    public float getScale() {
        return scale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * 把缩放限制在 [minScale / dv, maxScale * dv] 范围内并返回。
     */
    public float clampScale(float scale, float dv) {
        // dv widens the range on both sides. With min 0.5, max 2 and dv 1.2, scales are held
        // within about 0.417 to 2.4.
        return MatrixRectUtils.clamp(scale, minScale / dv, maxScale * dv);
    }
}
