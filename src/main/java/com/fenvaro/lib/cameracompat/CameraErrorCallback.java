/*
 * Declares the two callbacks a subclass implements to receive recording failures, one of them with
 * a location string, camera id and error code, and keeps the Handler given to the constructor.
 */
package com.fenvaro.lib.cameracompat;

import android.os.Handler;

abstract class CameraErrorCallback {
    private CameraErrorCallback.NoOpListener listener = new CameraErrorCallback.NoOpListener() {
    };
    private Handler handler;

    public CameraErrorCallback(Handler handler) {
        this.handler = handler;
    }

    public abstract void onRecordError(RuntimeException e, String where, int cameraId, int errorCode);

    public abstract void onRecordException(RuntimeException e);

    public interface NoOpListener {
    }
}
