/*
 * Backs media content URIs with two SQLite tables that have the same columns. The table is taken
 * from the URI path, and query, update and delete also take a row id when the path ends in one.
 * Writes that change rows post a change notification, so observers of the media URIs reload. call
 * answers with an immutable PendingIntent under "result" whatever method is asked. The static
 * helpers build rows shaped like a saved photo or recording and insert them through a
 * ContentResolver, so the provider must be registered under the "media" authority first.
 */
package com.fenvaro.photos.gallery;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.List;

/**
 * Test double of the system's media provider (authority "media"): the images and video tables
 * with the MediaStore columns the gallery reads, change notifications, and the write/delete
 * request calls of Android 11+ answered with a PendingIntent to confirm.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Both tables share this column list. Because _id autoincrements, a deleted row's id is never
     * handed out again.
     */
    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, _display_name TEXT,"
            + " mime_type TEXT, width INTEGER, height INTEGER, _size INTEGER, _data TEXT, bucket_id INTEGER,"
            + " bucket_display_name TEXT, datetaken INTEGER, date_added INTEGER, date_modified INTEGER,"
            + " orientation INTEGER, duration INTEGER, resolution TEXT)";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null database name makes SQLiteOpenHelper keep the database in memory, so each
        // provider instance starts with empty tables. Version 1 is the only version, which leaves
        // onUpgrade with nothing to do.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE images " + COLUMNS);
                db.execSQL("CREATE TABLE video " + COLUMNS);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // The second path segment picks the table, as in external/video/media. Any other path,
        // including images, goes to the images table.
        return segments.size() > 1 && segments.get(1).equals("video") ? "video" : "images";
    }

    private static String where(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        // A fourth segment is a row id. For example, external/images/media/5 has four segments, so
        // the rows are narrowed to _id = 5, ANDed with any caller selection kept in parentheses.
        if (segments.size() > 3) {
            String byId = "_id = " + ContentUris.parseId(uri);
            return selection == null ? byId : "(" + selection + ") AND " + byId;
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, where(uri, selection), selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // The returned URI is the table URI with the new id appended, and that row URI is the one
        // notified.
        Uri row = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection), selectionArgs);
        // The URI is notified as passed, and only when a row was removed, so a delete that matches
        // nothing wakes no observer.
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, where(uri, selection), selectionArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /** MediaStore.createDeleteRequest / createWriteRequest: a PendingIntent for the user to confirm. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        // The intent carries the requested method name as its action. FLAG_IMMUTABLE is required
        // for PendingIntents on recent Android versions.
        PendingIntent pi = PendingIntent.getActivity(getContext(), 0, new Intent(method),
                PendingIntent.FLAG_IMMUTABLE);
        result.putParcelable("result", pi);
        return result;
    }

    /** Inserts an image row for a file, as the camera's save does. */
    public static Uri insertImage(android.content.ContentResolver resolver, String path, String title, long dateTaken) {
        ContentValues v = new ContentValues();
        java.io.File file = new java.io.File(path);
        v.put(MediaStore.Images.Media.DATA, path);
        v.put(MediaStore.Images.Media.TITLE, title);
        v.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        v.put(MediaStore.Images.Media.WIDTH, 4);
        v.put(MediaStore.Images.Media.HEIGHT, 3);
        v.put(MediaStore.Images.Media.SIZE, file.length());
        // The bucket id is the hash of the parent directory's path. Every file in one folder
        // therefore shares a bucket, and the bucket is named after that folder.
        v.put(MediaStore.Images.Media.BUCKET_ID, file.getParent().hashCode());
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        v.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        // datetaken stays in milliseconds, while date_added and date_modified are in seconds: a
        // photo taken at 1_000_000 ms is added at 1000 s.
        v.put(MediaStore.Images.Media.DATE_ADDED, dateTaken / 1000);
        v.put(MediaStore.Images.Media.DATE_MODIFIED, dateTaken / 1000);
        v.put(MediaStore.Images.Media.ORIENTATION, 0);
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** Inserts a video row for a file, as the camera's recording does. */
    public static Uri insertVideo(android.content.ContentResolver resolver, String path, String title, long dateTaken,
            long durationMs) {
        // This builds the same row shape as insertImage, with fixed 320x180 dimensions, an mp4
        // type and the given duration in milliseconds. Orientation is left unset.
        ContentValues v = new ContentValues();
        java.io.File file = new java.io.File(path);
        v.put(MediaStore.Video.Media.DATA, path);
        v.put(MediaStore.Video.Media.TITLE, title);
        v.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        v.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        v.put(MediaStore.Video.Media.WIDTH, 320);
        v.put(MediaStore.Video.Media.HEIGHT, 180);
        v.put(MediaStore.Video.Media.SIZE, file.length());
        v.put(MediaStore.Video.Media.BUCKET_ID, file.getParent().hashCode());
        v.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        v.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        v.put(MediaStore.Video.Media.DATE_ADDED, dateTaken / 1000);
        v.put(MediaStore.Video.Media.DATE_MODIFIED, dateTaken / 1000);
        v.put(MediaStore.Video.Media.DURATION, durationMs);
        v.put(MediaStore.Video.Media.RESOLUTION, "320x180");
        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
    }
}
