package params;

import blur.BlurParams;

/** The mosaic the brush paints with: a built-in one (its drawable) or a downloaded image (its path). */
public class MosaicEditState {
    private String path;
    private int mosaicRes;
    private int position;
    private BlurParams blurParams;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMosaicRes() {
        return mosaicRes;
    }

    public void setMosaicRes(int mosaicRes) {
        this.mosaicRes = mosaicRes;
    }

    /** The mosaic's place in the panel's list. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public BlurParams getBlurParams() {
        return blurParams;
    }

    public void setBlurParams(BlurParams blurParams) {
        this.blurParams = blurParams;
    }
}
