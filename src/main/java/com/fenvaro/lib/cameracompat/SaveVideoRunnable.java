package com.fenvaro.lib.cameracompat;

import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.io.File;

class SaveVideoRunnable implements Runnable {
    final SaveVideoTask task;
    final CallbackToFutureAdapter.Completer<Uri> completer;

    SaveVideoRunnable(SaveVideoTask task, CallbackToFutureAdapter.Completer<Uri> completer) {
        this.task = task;
        this.completer = completer;
    }

    @Override
    public void run() {
        // The size is read from the recorded file before it is renamed away from this path.
        this.task.values.put("_size", new File(this.task.path).length());
        this.task.values.put("duration", this.task.duration);
        Uri uri = null;

        String dataPath;
        try {
            uri = this.task.resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.task.values);
            if (MediaStoreUtils.isScopedStorage) {
                // Scoped storage takes no _data: the caller supplies RELATIVE_PATH and IS_PENDING,
                // and the recording is copied in through the media store, then published.
                MediaStoreUtils.copyIntoMediaStore(this.task.resolver, uri, new File(this.task.path));
                this.task.values.put(MediaStore.Video.VideoColumns.IS_PENDING, 0);
            } else {
                // The caller must supply _data. A missing value makes the File constructor throw,
                // and the future completes with null.
                dataPath = this.task.values.getAsString("_data");
                // Move the recorded file to the path stored in the media store entry
                File recorded = new File(this.task.path);
                // renameTo fails across file systems (the cache and shared storage), so the file is
                // then copied in through the media store entry.
                if (!recorded.renameTo(new File(dataPath))) {
                    MediaStoreUtils.copyIntoMediaStore(this.task.resolver, uri, recorded);
                }
            }
            if (uri != null) {
                // Writes the values again after the file has been moved into place.
                this.task.resolver.update(uri, this.task.values, (String)null, (String[])null);
            }
        } catch (Exception e) {
            Log.e("MediaSaveViewModel2", "failed to add video to media store", e);
            uri = null;
        } finally {
            Log.v("MediaSaveViewModel2", "Current video URI: " + uri);
        }

        // Completes with null when any step above throws, even if the insert succeeded.
        this.completer.set(uri);
    }
}
