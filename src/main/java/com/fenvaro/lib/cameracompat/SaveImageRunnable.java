/*
 * Performs one image save on the view model's executor. It reads each field of its SaveImageTask,
 * passes them to MediaStoreUtils.saveImage and completes the future with the Uri that call
 * returns; CallbackAdapter then reports it.
 */
package com.fenvaro.lib.cameracompat;

import android.content.ContentResolver;
import android.location.Location;
import android.net.Uri;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import metadata.ImageMetadata;

class SaveImageRunnable implements Runnable {
    final SaveImageTask task;
    final CallbackToFutureAdapter.Completer<Uri> completer;

    SaveImageRunnable(SaveImageTask task, CallbackToFutureAdapter.Completer<Uri> completer) {
        this.task = task;
        this.completer = completer;
    }

    @Override
    public void run() {
        ContentResolver resolver = this.task.resolver;
        String dir = this.task.dir;
        String name = this.task.name;
        long dateTaken = this.task.dateTaken;
        // The save gets its own copy of the location, made with Location's copy constructor; a
        // null location stays null.
        Location location = this.task.location == null ? null : new Location(this.task.location);
        int orientation = this.task.orientation;
        ImageMetadata metadata = this.task.metadata;
        byte[] data = this.task.data;
        int width = this.task.width;
        int height = this.task.height;
        String mimeType = this.task.mimeType;
        Uri uri = MediaStoreUtils.saveImage(resolver, dir, name, dateTaken, location, orientation, metadata, data, width, height, mimeType);
        this.completer.set(uri);
    }
}
