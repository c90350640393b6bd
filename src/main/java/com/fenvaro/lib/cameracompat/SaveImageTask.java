/*
 * Holds the arguments of one image save, with width and height already filled in by saveImage when
 * the caller passed zero, and turns it into a future. CallbackToFutureAdapter.getFuture calls
 * attachCompleter, which queues a SaveImageRunnable on the view model's executor and returns null
 * as the future's debug tag.
 */
package com.fenvaro.lib.cameracompat;

import android.content.ContentResolver;
import android.location.Location;
import android.net.Uri;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import metadata.ImageMetadata;

class SaveImageTask implements CallbackToFutureAdapter.Resolver<Uri> {
    final MediaSaveViewModel viewModel;
    final ContentResolver resolver;
    final String dir;
    final String name;
    final long dateTaken;
    final Location location;
    final int orientation;
    final ImageMetadata metadata;
    /**
     * The array is kept by reference, so the caller must not change it until the save completes.
     */
    final byte[] data;
    final int width;
    final int height;
    final String mimeType;

    SaveImageTask(MediaSaveViewModel viewModel, ContentResolver resolver, String dir, String name, long dateTaken, Location location, int orientation, ImageMetadata metadata, byte[] data, int width, int height, String mimeType) {
        this.viewModel = viewModel;
        this.resolver = resolver;
        this.dir = dir;
        this.name = name;
        this.dateTaken = dateTaken;
        this.location = location;
        this.orientation = orientation;
        this.metadata = metadata;
        this.data = data;
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Uri> completer) {
        this.viewModel.executor.execute(new SaveImageRunnable(this, completer));
        return null;
    }
}
