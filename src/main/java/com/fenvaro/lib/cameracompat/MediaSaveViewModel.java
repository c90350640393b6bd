/*
 * Saves and deletes camera media through the MediaStore, and tracks the newest image or video in
 * the current save directory as LiveData. Each save or delete wraps a task in a ListenableFuture
 * whose work and callback run on an executor built from a single-thread ExecutorService; on
 * success the resulting Uri is offered to setRecentlyUri. Separately, the content observers and
 * setSaveDir schedule a refresh on a HandlerThread, which queries both media tables for the newest
 * row in the directory's bucket and offers that Uri too. setRecentlyUri decides under the object
 * lock whether the offered Uri replaces the cached one and posts it. onCleared removes the
 * observers and stops the thread and executor.
 */
package com.fenvaro.lib.cameracompat;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import app.executor.ExecutorUtils;
import metadata.ImageMetadata;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MediaSaveViewModel extends AndroidViewModel {
    private static final String TAG = "MediaSaveViewModel2";
    /**
     * Message codes for UpdateHandler; only an ON_MEDIA_CHANGED message carrying a Runnable makes
     * handleMessage run anything.
     */
    private static final int ON_MEDIA_CHANGED = 1;
    private static final int ON_MEDIA_SAVED = 2;
    // Newest first: date taken, else date_modified scaled up to 13 digits, then by id
    private static final String ORDER = " case when datetaken > 0 then datetaken else (case when (date_modified >= 10 and date_modified < 100) then date_modified * 100000000000       when (date_modified >= 100 and date_modified < 1000) then date_modified * 10000000000       when (date_modified >= 1000 and date_modified < 10000) then date_modified * 1000000000       when (date_modified >= 10000 and date_modified < 100000) then date_modified * 100000000       when (date_modified >= 100000 and date_modified < 1000000) then date_modified * 10000000       when (date_modified >= 1000000 and date_modified < 10000000) then date_modified * 1000000       when (date_modified >= 10000000 and date_modified < 100000000) then date_modified * 100000       when (date_modified >= 100000000 and date_modified < 1000000000) then date_modified * 10000       when (date_modified >= 1000000000 and date_modified < 10000000000) then date_modified * 1000       when (date_modified >= 10000000000 and date_modified < 100000000000) then date_modified * 100       when (date_modified >= 100000000000 and date_modified < 1000000000000) then date_modified * 10       else date_modified end)   end  desc ,_id desc";
    /**
     * Package-private so the task classes can queue their runnables on it; it wraps
     * executorService, which runs on a single thread.
     */
    final Executor executor;
    private final ExecutorService executorService;
    /**
     * Carries the cached newest Uri, or invalidUri when the bucket has no media; it is written
     * with postValue because updates come from the handler thread and the executor.
     */
    private final MutableLiveData liveData = new MutableLiveData();
    /**
     * Directory the cached Uri was found for; it starts at DCIM/Camera in shared storage and is
     * set to pictureSaveDir each time the cache is replaced.
     */
    private String cacheRecentlySaveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";
    /**
     * Written only inside the synchronized setRecentlyUri.
     */
    private volatile Uri cacheRecentlyUri;
    /**
     * Id -1 never names a real row; queryRecentlyUri returns this when it finds nothing, and
     * setRecentlyUri lets any offered Uri replace it.
     */
    private final Uri invalidUri = Uri.parse("content://media/external/images/media/-1");
    /**
     * Both observers are built without a Handler, so onChange runs on the thread that delivers the
     * notification; all it does is schedule a refresh on the handler thread.
     */
    private final ContentObserver imageObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            refreshRecentlyUri();
        }
    };
    private final ContentObserver videoObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            refreshRecentlyUri();
        }
    };
    private final ContentResolver contentResolver;
    private final UpdateHandler handler;
    private String pictureSaveDir;
    private final Context context;
    /**
     * Match codes for uriMatcher; setRecentlyUri drops Uris that match isExternalImage or
     * isExternalVideo, the external_primary item paths.
     */
    private static final int isExternal = 0;
    private static final int isInternalImage = 1;
    private static final int isExternalImage = 2;
    private static final int isInternalVideo = 3;
    private static final int isExternalVideo = 4;
    private static final int isImageItems = 5;
    private static final int isVideoItems = 6;
    /**
     * Column order matters: queryRecentlyUri reads id, date taken and date modified by position 0,
     * 1 and 2.
     */
    public static final String[] PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATE_TAKEN,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATA,
    };
    private final UriMatcher uriMatcher;

    public MediaSaveViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
        contentResolver = application.getContentResolver();
        // Passing true also reports changes to descendant Uris, so an insert or delete of a single
        // item triggers a refresh.
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver);
        contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videoObserver);
        // Refresh queries run on this thread so they stay off the caller's thread; onCleared stops
        // its looper.
        HandlerThread handlerThread = new HandlerThread("MediaSaveViewModel");
        handlerThread.start();
        handler = new UpdateHandler(handlerThread.getLooper());
        executorService = Executors.newSingleThreadExecutor();
        executor = ExecutorUtils.wrap(executorService);

        // The '#' segment matches a numeric id; any Uri not added here gives NO_MATCH.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("media", "/external", isExternal);
        uriMatcher.addURI("media", "/external/images/media/#", isInternalImage);
        uriMatcher.addURI("media", "/external_primary/images/media/#", isExternalImage);
        uriMatcher.addURI("media", "/external/images/media", isImageItems);
        uriMatcher.addURI("media", "/external_primary/images/media", isImageItems);
        uriMatcher.addURI("media", "/external/video/media/#", isInternalVideo);
        uriMatcher.addURI("media", "/external_primary/video/media/#", isExternalVideo);
        uriMatcher.addURI("media", "/external/video/media", isVideoItems);
        uriMatcher.addURI("media", "/external_primary/video/media", isVideoItems);
    }

    /**
     * Decides whether an offered Uri replaces the cache. The tests run left to right and stop at
     * the first true one, so the provider queries in canOpenUri, isTrashed and isUriNewer run only
     * while the cache still looks valid, and isUriNewer is reached only with a non-null cache. It
     * is synchronized because both the handler thread and the executor call it.
     */
    private synchronized void setRecentlyUri(Uri uri) {
        if (cacheRecentlyUri != null) {
            Log.e(TAG, "mCacheRecentlyUri=" + cacheRecentlyUri + "  recentlyUri=" + uri + "  mCacheRecentlySaveDir=" + cacheRecentlySaveDir + "  mPictureSaveDir="+pictureSaveDir);
        }
        // Uris on the external_primary volume are never cached or posted.
        if (uriMatcher.match(uri) == isExternalImage || uriMatcher.match(uri) == isExternalVideo) {
            return;
        }
        // Example: the cache holds a photo found for DCIM/Camera and setSaveDir switched to
        // another folder; the directory test is true, so the offered Uri is posted even when it is
        // older or is invalidUri.
        if ((cacheRecentlyUri == null)
                || cacheRecentlyUri.equals(invalidUri)
                || !canOpenUri(cacheRecentlyUri)
                || cacheRecentlySaveDir != null && !cacheRecentlySaveDir.equals(pictureSaveDir)
                || isTrashed(cacheRecentlyUri)
                || isUriNewer(uri)) {
            cacheRecentlySaveDir = pictureSaveDir;
            cacheRecentlyUri = uri;
            liveData.postValue(cacheRecentlyUri);
        }
    }

    /**
     * Returns null without read permission, so the refresh posts nothing; otherwise it returns the
     * content Uri of whichever is newer of the bucket's newest image and newest video.
     */
    private Uri queryRecentlyUri() {
        if (!hasStoragePermission()) {
            return null;
        }
        // Stays invalidUri when no save directory is set or neither table returns a row.
        Uri recentlyUri = invalidUri;
        if (pictureSaveDir != null) {
            int imageId = 0;
            int videoId = 0;
            long imageDateTaken = 0;
            long videoDateTaken = 0;
            long imageDateModify = 0;
            long videoDateModify = 0;
            boolean hasImage = false;
            boolean hasVideo = false;
            // Trashed items are only filtered where the media store supports them
            boolean supportsTrash = MediaStoreUtils.supportsTrash;

            // The bucket id is matched exactly. ORDER puts the newest row first,
            // so only the first row is read.
            try (Cursor imageCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION,
                    !supportsTrash ? MediaStore.Images.ImageColumns.BUCKET_ID + " = ?"
                            : MediaStore.Images.ImageColumns.BUCKET_ID + " = ? AND is_trashed = ?",
                    !supportsTrash ? new String[]{String.valueOf(hashBucket(pictureSaveDir))}
                            : new String[]{String.valueOf(hashBucket(pictureSaveDir)), "0"}, ORDER)) {
                if (imageCursor != null && imageCursor.moveToFirst()) {
                    hasImage = true;
                    imageId = imageCursor.getInt(0);
                    imageDateTaken = imageCursor.getLong(1);
                    imageDateModify = imageCursor.getLong(2);
                }
            }

            // Same query on the video table; the bucket_id column name taken from ImageColumns is
            // the same string there.
            try (Cursor videoCursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION,
                    !supportsTrash ? MediaStore.Images.ImageColumns.BUCKET_ID + " = ?"
                            : MediaStore.Images.ImageColumns.BUCKET_ID + " = ? AND is_trashed = ?",
                    !supportsTrash ? new String[]{String.valueOf(hashBucket(pictureSaveDir))}
                            : new String[]{String.valueOf(hashBucket(pictureSaveDir)), "0"}, ORDER)) {
                if (videoCursor != null && videoCursor.moveToFirst()) {
                    hasVideo = true;
                    videoId = videoCursor.getInt(0);
                    videoDateTaken = videoCursor.getLong(1);
                    videoDateModify = videoCursor.getLong(2);
                }
            }

            // Date taken decides only when both rows have one; on equal dates the larger id wins,
            // and the image wins when the ids are equal too. Example: image taken 1700 and video
            // taken 1600 give the image.
            if (hasImage && hasVideo) {
                if (imageDateTaken > 0 && videoDateTaken > 0) {
                    if (imageDateTaken > videoDateTaken) {
                        recentlyUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    } else if (imageDateTaken < videoDateTaken) {
                        recentlyUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(videoId));
                    } else if (imageId >= videoId) {
                        recentlyUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    } else {
                        recentlyUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(videoId));
                    }

                } else {
                    // Reached when either row lacks a date taken: date modified decides, and the
                    // image wins a tie.
                    if (imageDateModify >= videoDateModify) {
                        recentlyUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    } else {
                        recentlyUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(videoId));
                    }
                }
            } else if (hasImage) {
                recentlyUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
            } else if (hasVideo) {
                recentlyUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(videoId));
            }
        }
        return recentlyUri;
    }

    /**
     * checkSelfPermission returns 0 for granted and -1 for denied, so the sum is 0 only when every
     * needed permission is granted; images granted and video denied gives -1 and false.
     */
    private boolean hasStoragePermission() {
        if (context == null) {
            return false;
        }
        int value = 0;
        ArrayList<String> permsNeeded = new ArrayList<>();
        // From Android 13 on, media reads need the two per-type permissions instead of
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            permsNeeded.add(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            permsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        for (String perm : permsNeeded) {
            value += androidx.core.content.ContextCompat.checkSelfPermission(context, perm);
        }
        return value == 0;
    }

    /**
     * Opens the item read-only and closes it at once; a null descriptor or any exception, such as
     * for a deleted row, gives false.
     */
    private boolean canOpenUri(@NonNull Uri uri) {
        AssetFileDescriptor afd = null;
        try {
            afd = contentResolver.openAssetFileDescriptor(uri, "r");
            if (afd == null) {
                return false;
            }
            afd.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the item's is_trashed column and uses only the first row; it gives false when trash
     * isn't supported, the Uri is null or no row comes back.
     */
    private boolean isTrashed(Uri uri) {
        if (uri != null && MediaStoreUtils.supportsTrash) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.IS_TRASHED}, null, null, null)) {
                while (cursor.moveToNext()) {
                    int trashed = cursor.getInt(0);
                    return trashed == 1;
                }
            }
        }
        return false;
    }


    /**
     * Removing every pending message first collapses a burst of change notifications into one
     * queued query; the query runs later on the handler thread through handleMessage.
     */
    private void refreshRecentlyUri() {
        handler.removeCallbacksAndMessages(null);
        handler.obtainMessage(ON_MEDIA_CHANGED, new Runnable() {
            @Override
            public void run() {
                Uri recentlyUri = queryRecentlyUri();
                if (recentlyUri != null) {
                    setRecentlyUri(recentlyUri);
                }
            }
        }).sendToTarget();
        handler.sendEmptyMessage(ON_MEDIA_SAVED);
    }


    /**
     * Compares the offered Uri with the cached one: date taken decides when both are positive and
     * differ, otherwise date modified does. Example: cached taken 1000 and offered 2000 give true;
     * equal taken values fall back to date modified. A Uri with no row keeps its values at 0, and
     * any exception gives false.
     */
    private boolean isUriNewer(Uri recentlyUri) {
        try {
            // invalidUri always counts as newer, so a directory that became empty replaces the
            // cache.
            if (recentlyUri.equals(invalidUri)) {
                return true;
            }
            long cacheRecentlyDateTaken = 0;
            long cacheRecentlyDateModify = 0;
            long recentlyDateTaken = 0;
            long recentlyDateModify = 0;
            try (Cursor cursor = context.getContentResolver().query(cacheRecentlyUri,
                    new String[]{MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.DATE_MODIFIED},
                    null, null, null)) {
                if (cursor != null && cursor.moveToNext()) {
                    cacheRecentlyDateTaken = cursor.getLong(0);
                    cacheRecentlyDateModify = cursor.getLong(1);
                }
            }
            try (Cursor cursor1 = context.getContentResolver().query(recentlyUri,
                    new String[]{MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.DATE_MODIFIED},
                    null, null, null)) {
                if (cursor1 != null && cursor1.moveToNext()) {
                    recentlyDateTaken = cursor1.getLong(0);
                    recentlyDateModify = cursor1.getLong(1);
                }
            }
            Log.e(TAG, "cacheRecentlyDateTaken=" + cacheRecentlyDateTaken + "  recentlyDateTaken=" + recentlyDateTaken + "  cacheRecentlyDateModify=" + cacheRecentlyDateModify + "  recentlyDateModify=" + recentlyDateModify);

            if (cacheRecentlyDateTaken > 0 && recentlyDateTaken > 0 && cacheRecentlyDateTaken != recentlyDateTaken) {
                return cacheRecentlyDateTaken < recentlyDateTaken;
            } else {
                return cacheRecentlyDateModify < recentlyDateModify;
            }
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Fills in missing dimensions, then saves on the executor; CallbackAdapter reports the result
     * once the save completes.
     */
    public void saveImage(byte[] data, String dir, String title, long dateTaken, Location location,
                          int width, int height, int orientation, ImageMetadata metadata,
                          SaveCallback callback, ContentResolver contentResolver, String mimeType) {
        // Either dimension at 0 makes both be read from the encoded data; inJustDecodeBounds
        // decodes only the header, and data that can't be decoded leaves -1 in both.
        if (width == 0 || height == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            width = options.outWidth;
            height = options.outHeight;
        }
        final ListenableFuture<Uri> uriFuture = CallbackToFutureAdapter.getFuture(new SaveImageTask(this, contentResolver, dir, title, dateTaken,
                location, orientation, metadata, data, width, height, mimeType));
        // CallbackAdapter calls the caller's callback first, then offers the Uri to
        // setRecentlyUri.
        Futures.addCallback(uriFuture, new CallbackAdapter(callback), executor);
    }

    /**
     * The ContentValues are handed on as they are, and SaveVideoRunnable adds size, duration and,
     * under scoped storage, IS_PENDING to them.
     */
    public void saveVideo(String videoFilePath, long duration, ContentValues contentValues,
                          SaveCallback callback, ContentResolver contentResolver) {
        final ListenableFuture<Uri> uriFuture = CallbackToFutureAdapter.getFuture(new SaveVideoTask(this, contentValues,
                videoFilePath, duration, contentResolver));
        Futures.addCallback(uriFuture, new CallbackAdapter(callback), executor);
    }


    /**
     * Also schedules a refresh; if the new directory differs from the one the cache was found for,
     * the next setRecentlyUri replaces the cache.
     */
    public MediaSaveViewModel setSaveDir(String saveDir) {
        pictureSaveDir = saveDir;
        refreshRecentlyUri();
        return this;
    }

    /**
     * The future completes with the Uri passed in, which CallbackAdapter reports and offers to
     * setRecentlyUri just like a saved Uri.
     */
    public void deleteMedia(Uri uri, ContentResolver resolver, SaveCallback callback) {
        final ListenableFuture<Uri> future = CallbackToFutureAdapter.getFuture(new DeleteMediaTask(this, uri, resolver));
        Futures.addCallback(future, new CallbackAdapter(callback), executor);
    }


    // Media store bucket ids are the hash of the lower-cased directory path
    private int hashBucket(String save) {
        return save.toLowerCase(Locale.ROOT).hashCode();
    }


    /**
     * Runs the Runnable of each ON_MEDIA_CHANGED message on the HandlerThread's looper, so refresh
     * queries run one after another there.
     */
    private static class UpdateHandler extends Handler {

        UpdateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ON_MEDIA_CHANGED && msg.obj instanceof Runnable) {
                ((Runnable) msg.obj).run();
            }
        }
    }

    /**
     * The caller's callback runs before the cache is updated. On failure the callback receives
     * null.
     */
    class CallbackAdapter implements FutureCallback<Uri> {
        final SaveCallback callback;

        CallbackAdapter(SaveCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Uri uri) {
            if (callback != null) {
                callback.onResult(uri);
            }
            // A failed video save completes with null, which setRecentlyUri can't match.
            if (uri != null) {
                setRecentlyUri(uri);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    /**
     * Observers receive the posted Uris on the main thread, as postValue delivers them there.
     */
    public LiveData getLiveData() {
        return liveData;
    }

    @Override
    protected void onCleared() {
        // quitSafely lets messages already due run before the looper stops, and shutdown lets
        // queued saves and deletes finish while refusing new ones.
        super.onCleared();
        contentResolver.unregisterContentObserver(imageObserver);
        contentResolver.unregisterContentObserver(videoObserver);
        handler.getLooper().quitSafely();
        executorService.shutdown();
    }


    /**
     * Receives the saved or deleted Uri, or null when the future fails or a video save fails.
     */
    public interface SaveCallback {
        void onResult(@Nullable Uri uri);
    }
}
