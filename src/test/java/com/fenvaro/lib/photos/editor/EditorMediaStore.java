/*
 * Extends the fake gallery media provider so the editor can save through MediaStore. insert turns
 * a relative path into a file path under external storage, update ignores the pending flag, and
 * openFile opens the file named in the row's data column.
 */
package com.fenvaro.lib.photos.editor;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.fenvaro.photos.gallery.FakeMediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The gallery tests' media provider, plus what an app's scoped save needs: a row inserted with a
 * relative path gets its file under external storage, and the row's file opens for reading and
 * writing.
 */
public class EditorMediaStore extends FakeMediaStore {

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The values are copied before editing, so the caller's values stay as passed; the
        // relative path and pending flag are kept out of the row handed to the fake store.
        ContentValues row = new ContentValues(values);
        String relative = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        row.remove(MediaStore.MediaColumns.RELATIVE_PATH);
        row.remove(MediaStore.MediaColumns.IS_PENDING);
        // A row given its own data path keeps it. Otherwise the file is the display name under
        // external storage plus the relative path, or directly under external storage when there
        // is no relative path.
        if (!row.containsKey(MediaStore.MediaColumns.DATA)) {
            File dir = new File(Environment.getExternalStorageDirectory(), relative == null ? "" : relative);
            dir.mkdirs();
            row.put(MediaStore.MediaColumns.DATA,
                    new File(dir, row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getPath());
        }
        return super.insert(uri, row);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = new ContentValues(values);
        row.remove(MediaStore.MediaColumns.IS_PENDING);
        // An update that only cleared the pending flag has nothing left to write, so it reports
        // one row changed without reaching the fake store.
        return row.size() == 0 ? 1 : super.update(uri, row, selection, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // The mode string, such as r or rw, becomes descriptor flags; the descriptor stays
            // open after the cursor closes.
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
