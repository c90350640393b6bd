/*
 * Runs a media delete on the view model's executor: it deletes the task's Uri through
 * MediaStoreUtils, then completes the future with that same Uri rather than with a result of the
 * delete.
 */
package com.fenvaro.lib.cameracompat;

import android.net.Uri;

import androidx.concurrent.futures.CallbackToFutureAdapter;

class DeleteMediaRunnable implements Runnable {
    final DeleteMediaTask task;
    final CallbackToFutureAdapter.Completer<Uri> completer;

    DeleteMediaRunnable(DeleteMediaTask task, CallbackToFutureAdapter.Completer<Uri> completer) {
        this.task = task;
        this.completer = completer;
    }

    @Override
    public void run() {
        Uri uri = this.task.uri;
        MediaStoreUtils.deleteMedia(uri, this.task.resolver);
        this.completer.set(uri);
    }
}
