package app.bitmap;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

/**
 * An interface for classes that can load an image into a bitmap.
 */
public interface BitmapLoader {
    /**
     * Callers must handle both a missing package and an I/O failure from any implementation.
     */
    Bitmap loadBitmap(Context context, Uri uri) throws PackageManager.NameNotFoundException, IOException;
}
