package model;

import android.graphics.Bitmap;
import android.graphics.RectF;

/** The crop frame the crop tool reports while the user drags it, in fractions of the picture. */
public class CropRect {
    private final RectF frame;

    public CropRect(RectF frame) {
        this.frame = new RectF(frame);
    }

    /** The part of the bitmap inside the frame; recycle drops the source once the copy exists. */
    public Bitmap apply(Bitmap bitmap, boolean recycle) {
        int left = Math.round(frame.left * bitmap.getWidth());
        int top = Math.round(frame.top * bitmap.getHeight());
        int width = Math.round(frame.right * bitmap.getWidth()) - left;
        int height = Math.round(frame.bottom * bitmap.getHeight()) - top;
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        if (recycle && cropped != bitmap) {
            bitmap.recycle();
        }
        return cropped;
    }
}
