package gestures;

/**
 * Sizes of the viewport, the content and the movement area, and the gravity that places content
 * in the viewport.
 */
public class ScaleConfig {

    private final int viewWidth;
    private final int viewHeight;
    private final int contentWidth;
    private final int contentHeight;
    private final int offsetX;
    private final int offsetY;
    private final int gravity;
    // Scale limits and fitting of ImageScaler: a limit of 0 takes the fitted scale.
    private final float minScale = 0f;
    private final float maxScale = 0f;
    private final FitMode fitMode = FitMode.INSIDE;
    private final boolean fitScaleAllowed = false;

    /**
     * How the content is fitted into the movement area.
     */
    public enum FitMode {
        NONE, HORIZONTAL, VERTICAL, INSIDE, OUTSIDE
    }

    public ScaleConfig(int viewWidth, int viewHeight, int contentWidth, int contentHeight,
                       int offsetX, int offsetY, int gravity) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.gravity = gravity;
    }

    public int viewWidth() {
        return viewWidth;
    }

    public int viewHeight() {
        return viewHeight;
    }

    public int contentWidth() {
        return contentWidth;
    }

    public int contentHeight() {
        return contentHeight;
    }

    /**
     * Width of the movement area.
     */
    public int offsetX() {
        return offsetX;
    }

    /**
     * Height of the movement area.
     */
    public int offsetY() {
        return offsetY;
    }

    public int gravity() {
        return gravity;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public FitMode getFitMode() {
        return fitMode;
    }

    public boolean isFitScaleAllowed() {
        return fitScaleAllowed;
    }
}
