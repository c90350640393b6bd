package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Locale;

import java.util.List;

import blur.BlurParams;
import settings.BlurSettings;

/**
 * Screen size conversions used by the editor panels and widgets.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Large screens (600dp and up) use the large item layouts. */
    public static boolean isLargeLayout() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    /** Whether the list holds parameters of the given type; a null list holds none. */
    public static boolean containsType(BlurSettings.BlurType type, List<BlurParams> list) {
        if (list == null) {
            return false;
        }
        for (BlurParams params : list) {
            if (params.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /** The file behind a media or file Uri, or null when the media store knows none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return column < 0 ? null : cursor.getString(column);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** A non-empty file with an image extension. */
    public static boolean isValidImagePath(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        String name = file.getName().toLowerCase(Locale.ROOT);
        boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".webp");
        return image && file.isFile() && file.length() > 0;
    }

    /** The bitmap scaled down so that its longer side is at most maxSize; smaller ones come back as they are. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        float scale = maxSize / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
