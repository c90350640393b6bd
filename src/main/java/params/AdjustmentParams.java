package params;

/** The double exposure settings applied to the picture: opacity, blend mode and the second image. */
public class AdjustmentParams {
    private int alpha;
    private int blendIndex;
    private String imagePath;

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getBlendIndex() {
        return blendIndex;
    }

    public void setBlendIndex(int blendIndex) {
        this.blendIndex = blendIndex;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
