package util;

import android.graphics.Bitmap;

public class BitmapUtils {

    /** An ARGB_8888 copy of the bitmap (for example of a half-float one); the source is recycled. */
    public static Bitmap convertToArgb8888(Bitmap bitmap) {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (copy == null) {
            return bitmap;
        }
        bitmap.recycle();
        return copy;
    }
}
