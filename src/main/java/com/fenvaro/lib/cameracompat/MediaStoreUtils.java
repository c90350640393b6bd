package com.fenvaro.lib.cameracompat;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import metadata.ImageMetadata;

/**
 * Writing captured media into the MediaStore, under scoped storage (Android 10 and later:
 * relative path and pending flag) or legacy storage (a file in the chosen folder).
 */
public final class MediaStoreUtils {
    private static final String TAG = "MediaStoreUtils";

    /** Android 10 and later: apps write through the MediaStore, not into arbitrary folders. */
    public static final boolean isScopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /** Android 11 and later: the MediaStore has the is_trashed column. */
    public static final boolean supportsTrash = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

    public static final String defaultSavePath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";

    private MediaStoreUtils() {
    }

    /**
     * Asks the user for a folder through the system document picker.
     */
    public static void openDocumentTree(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void deleteMedia(Uri uri, ContentResolver resolver) {
        try {
            resolver.delete(uri, null, null);
        } catch (RuntimeException e) {
            Log.e(TAG, "failed to delete " + uri, e);
        }
    }

    /**
     * Inserts the JPEG (or other image bytes) as a new image in dir; returns its content Uri, or
     * null when the insert or the write fails.
     */
    public static Uri saveImage(ContentResolver resolver, String dir, String title, long dateTaken,
                                Location location, int orientation, ImageMetadata metadata, byte[] data,
                                int width, int height, String mimeType) {
        String extension = "image/png".equals(mimeType) ? ".png" : "image/webp".equals(mimeType) ? ".webp" : ".jpg";
        String displayName = title + extension;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        values.put(MediaStore.Images.ImageColumns.SIZE, data.length);
        if (location != null) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
        }
        File file = null;
        if (isScopedStorage) {
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, relativePath(dir));
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1);
        } else {
            File folder = new File(dir);
            folder.mkdirs();
            file = new File(folder, displayName);
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        }
        Uri uri = null;
        try {
            if (file != null) {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                }
            }
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            if (isScopedStorage) {
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    if (out == null) {
                        throw new IOException("no output stream for " + uri);
                    }
                    out.write(data);
                }
                ContentValues done = new ContentValues();
                done.put(MediaStore.Images.ImageColumns.IS_PENDING, 0);
                resolver.update(uri, done, null, null);
            }
            return uri;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "failed to save image " + displayName, e);
            if (uri != null) {
                deleteMedia(uri, resolver);
            }
            return null;
        }
    }

    /**
     * Writes the file into the media store item and deletes the file. The item must exist
     * (a null uri throws).
     */
    public static void copyIntoMediaStore(ContentResolver resolver, Uri uri, File file) throws IOException {
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("no output stream for " + uri);
            }
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        file.delete();
    }

    /**
     * A path under another storage root (one kept from before the root moved) from its public
     * folder on: ".../DCIM/Camera" gives "DCIM/Camera"; the path itself when it has none.
     */
    private static String fromPublicFolder(String dir) {
        for (String folder : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_MOVIES}) {
            int at = (dir + "/").indexOf("/" + folder + "/");
            if (at >= 0) {
                return dir.substring(at);
            }
        }
        return dir;
    }

    /**
     * The folder relative to the external storage root, e.g. "DCIM/Camera", as RELATIVE_PATH wants it.
     */
    public static String relativePath(String dir) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = dir.startsWith(root) ? dir.substring(root.length()) : fromPublicFolder(dir);
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path.isEmpty() ? Environment.DIRECTORY_DCIM : path;
    }
}
