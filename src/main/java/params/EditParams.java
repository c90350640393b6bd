/*
 * Holds the background panel's choices as mutable fields with only getters and setters. No method
 * ties them together, so a path and a colour can both be set at once, and nothing here keeps them
 * consistent.
 */
package params;

/**
 * The background panel's state: the background path or colour, whether a custom image or colour
 * is shown, and the custom image's blur radius.
 */
public class EditParams {
    /**
     * Blur radius as a plain int; it is 0 by default and is not range-checked here.
     */
    private int radius;
    private String path;
    private boolean customImage;
    private int position;
    /**
     * Not cleared by setPath or setColor; each flag changes only through its own setter.
     */
    private boolean showColor;
    private int colorPosition;
    private int color;
    private boolean customColor;
    /**
     * Null by default; nothing here creates a ColorParams, so a reader must handle null until
     * setColorParams is called.
     */
    private ColorParams colorParams;

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCustomImage() {
        return customImage;
    }

    public void setCustomImage(boolean customImage) {
        this.customImage = customImage;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isShowColor() {
        return showColor;
    }

    public void setShowColor(boolean showColor) {
        this.showColor = showColor;
    }

    public int getColorPosition() {
        return colorPosition;
    }

    public void setColorPosition(int colorPosition) {
        this.colorPosition = colorPosition;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isCustomColor() {
        return customColor;
    }

    public void setCustomColor(boolean customColor) {
        this.customColor = customColor;
    }

    public ColorParams getColorParams() {
        return colorParams;
    }

    public void setColorParams(ColorParams colorParams) {
        this.colorParams = colorParams;
    }
}
