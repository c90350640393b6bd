/*
 * Static hooks with no effect: queryState returns 0 for any listener, and applyState ignores its
 * arguments.
 */
package com.fenvaro.lib.cameracompat;

public abstract class RecorderHelper {
    public static int queryState(BaseVideoRecorder.RecorderStateListener listener) {
        return 0;
    }

    public static void applyState(BaseVideoRecorder.RecorderStateListener listener, int state) {
    }
}
