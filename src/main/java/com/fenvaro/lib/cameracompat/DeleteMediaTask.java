/*
 * Turns a media delete into a ListenableFuture. CallbackToFutureAdapter.getFuture calls
 * attachCompleter, which queues a DeleteMediaRunnable on the view model's executor; the runnable
 * sets the Uri later. The null it returns is only the future's debug tag.
 */
package com.fenvaro.lib.cameracompat;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.concurrent.futures.CallbackToFutureAdapter;

class DeleteMediaTask implements CallbackToFutureAdapter.Resolver<Uri> {
    final MediaSaveViewModel viewModel;
    final Uri uri;
    final ContentResolver resolver;

    DeleteMediaTask(MediaSaveViewModel viewModel, Uri uri, ContentResolver resolver) {
        this.viewModel = viewModel;
        this.uri = uri;
        this.resolver = resolver;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Uri> completer) {
        this.viewModel.executor.execute(new DeleteMediaRunnable(this, completer));
        return null;
    }
}
