/*
 * Supplies one GalleryOpenCallback, created with the provider, and returns that same instance on
 * every call.
 */
package com.fenvaro.camera17.callback;

public class DefaultCallbackProvider extends CallbackProvider{

    private final OpenCallback callback = new GalleryOpenCallback();

    @Override
    public OpenCallback getCallback() {
        return callback;
    }
}
