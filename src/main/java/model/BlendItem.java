/*
 * Stores a blend entry as mutable fields with getter and setter pairs and no logic of its own, so
 * nothing here mixes the two bitmaps. The result stays null until setResult is called, and each
 * setter keeps the reference it is given.
 */
package model;

import android.graphics.Bitmap;
import android.graphics.Xfermode;

/**
 * One blend mode of the double exposure panel: the source and exposure images, the mode that
 * mixes them and the mixed thumbnail.
 */
public class BlendItem {
    private Bitmap sourceBitmap;
    private Bitmap exposureBitmap;
    /**
     * No default mode: null until setXfermode is called.
     */
    private Xfermode xfermode;
    private String label;
    /**
     * Stored as given; no range is enforced here.
     */
    private int alpha;
    private String imagePath;
    private int index;
    /**
     * Holds the passed bitmap reference; replacing it through setResult does not recycle the
     * previous one.
     */
    private Bitmap result;

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public Bitmap getExposureBitmap() {
        return exposureBitmap;
    }

    public void setExposureBitmap(Bitmap exposureBitmap) {
        this.exposureBitmap = exposureBitmap;
    }

    public Xfermode getXfermode() {
        return xfermode;
    }

    public void setXfermode(Xfermode xfermode) {
        this.xfermode = xfermode;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Bitmap getResult() {
        return result;
    }

    public void setResult(Bitmap result) {
        this.result = result;
    }
}
