/*
 * Holds the arguments of one video save and turns it into a future: attachCompleter queues a
 * SaveVideoRunnable on the view model's executor. The ContentValues are kept by reference, and the
 * runnable adds size and duration to them.
 */
package com.fenvaro.lib.cameracompat;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import androidx.concurrent.futures.CallbackToFutureAdapter;

class SaveVideoTask implements CallbackToFutureAdapter.Resolver<Uri> {
    final MediaSaveViewModel viewModel;
    final ContentValues values;
    final String path;
    final long duration;
    final ContentResolver resolver;

    SaveVideoTask(MediaSaveViewModel viewModel, ContentValues values, String path, long duration, ContentResolver resolver) {
        this.viewModel = viewModel;
        this.values = values;
        this.path = path;
        this.duration = duration;
        this.resolver = resolver;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Uri> completer) {
        this.viewModel.executor.execute(new SaveVideoRunnable(this, completer));
        return null;
    }
}
