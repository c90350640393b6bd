/*
 * Carries the values set on it, unchanged, until a brush edit is drawn again from them; nothing
 * checks that the values agree with each other. The four stroke lists start empty and hold untyped
 * elements; their setters keep the caller's list instead of copying it. Numbers start at zero, and
 * type and cropRect at null.
 */
package editing;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * What a brush edit (hand blur, mosaic) needs to be drawn again on the picture: the picture's
 * size, the kind of edit, its strength, the stroke width and the strokes drawn.
 */
public class ImageProcParams {
    private int width;
    private int height;
    /**
     * Any float is accepted; no range is enforced here.
     */
    private float intensity;
    private EditSession.EffectType type;
    private float strokeWidth;
    /**
     * Untyped: elements come back exactly as stored, so a reader must cast them to the type the
     * writer put in.
     */
    private List drawingData = new ArrayList();
    private List pathSizes = new ArrayList();
    private List pathModes = new ArrayList();
    private List pathStyles = new ArrayList();
    private float viewWidth;
    private float viewHeight;
    private int position;
    private int mosaicRes;
    /**
     * Held by reference: the setter keeps the caller's RectF, so changing that rect later changes
     * this value; null when no crop was set.
     */
    private RectF cropRect;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public EditSession.EffectType getType() {
        return type;
    }

    public void setType(EditSession.EffectType type) {
        this.type = type;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public List getDrawingData() {
        return drawingData;
    }

    public void setDrawingData(List drawingData) {
        this.drawingData = drawingData;
    }

    public List getPathSizes() {
        return pathSizes;
    }

    public void setPathSizes(List pathSizes) {
        this.pathSizes = pathSizes;
    }

    public List getPathModes() {
        return pathModes;
    }

    public void setPathModes(List pathModes) {
        this.pathModes = pathModes;
    }

    public List getPathStyles() {
        return pathStyles;
    }

    public void setPathStyles(List pathStyles) {
        this.pathStyles = pathStyles;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(float viewWidth) {
        this.viewWidth = viewWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(float viewHeight) {
        this.viewHeight = viewHeight;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getMosaicRes() {
        return mosaicRes;
    }

    public void setMosaicRes(int mosaicRes) {
        this.mosaicRes = mosaicRes;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public void setCropRect(RectF cropRect) {
        this.cropRect = cropRect;
    }
}
