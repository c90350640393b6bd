/*
 * Contract for decoding rectangular parts of an image at a given sample size, with image size
 * lookup, readiness check and release.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface RegionBitmapDecoder {
    Point getImageSize(Context context, Uri uri) throws Exception;

    Bitmap decodeRegion(Rect rect, int sampleSize);

    boolean isReady();

    void release();
}
