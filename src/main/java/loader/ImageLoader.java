package loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import app.imageview.LayerCallback;
import jobs.Job;

/**
 * Loads a layer's background image (a photo by Uri or path, blurred by the given radius, or a
 * pattern from the assets or a file), and hands the drawable to the layer's callback.
 */
public class ImageLoader implements Job, Runnable {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final Context context;
    private final String type;
    private final String path;
    private final int blurRadius;
    private final boolean custom;
    private LayerCallback callback;

    public ImageLoader(Context context, String type, String path, int blurRadius, boolean custom) {
        this.context = context;
        this.type = type;
        this.path = path;
        this.blurRadius = blurRadius;
        this.custom = custom;
    }

    public void setCallback(LayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public LayerCallback getCallback() {
        return callback;
    }

    /** Loads the image now; null when the path is empty or the image can't be read. */
    public Drawable loadDrawable() {
        if (path == null || path.isEmpty()) return null;
        Bitmap bitmap;
        try (InputStream in = open()) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
        if (bitmap == null) return null;
        // Only a photo (custom) is blurred; patterns are shown as they are.
        if (custom && blurRadius > 0) bitmap = blur(bitmap, blurRadius);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Loads the image and reports it to the callback. */
    @Override
    public void run() {
        Drawable drawable = loadDrawable();
        if (callback != null) callback.onLoaded(drawable);
    }

    private InputStream open() throws IOException {
        if (path.startsWith(ASSET_PREFIX)) {
            return context.getAssets().open(path.substring(ASSET_PREFIX.length()));
        }
        if (path.contains("://")) {
            return context.getContentResolver().openInputStream(Uri.parse(path));
        }
        if (!custom && !path.startsWith("/")) {
            // Patterns other than photos ship in the assets under their relative path.
            return context.getAssets().open(path);
        }
        return new java.io.FileInputStream(path);
    }

    /** Blurs by shrinking the bitmap by the radius and scaling it back with filtering. */
    private static Bitmap blur(Bitmap source, int radius) {
        int w = Math.max(1, source.getWidth() / (radius + 1));
        int h = Math.max(1, source.getHeight() / (radius + 1));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
