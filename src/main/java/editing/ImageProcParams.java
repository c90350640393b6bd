package editing;

import java.util.ArrayList;
import java.util.List;

/**
 * What a brush edit (hand blur, mosaic) needs to be drawn again on the picture: the picture's
 * size, the kind of edit, its strength, the stroke width and the strokes drawn.
 */
public class ImageProcParams {
    private int width;
    private int height;
    private float intensity;
    private EditSession.EffectType type;
    private float strokeWidth;
    private List drawingData = new ArrayList();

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
}
