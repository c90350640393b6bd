package com.fenvaro.lib.cameracompat;

import android.location.Location;

import java.io.FileDescriptor;

/**
 * The camera abstraction: what the preview gestures read and what a video recording is asked for.
 */
public abstract class CooCamera {

    public interface CameraUiCallback {
        /**
         * Device orientation in degrees: 0, 90, 180 or 270.
         */
        int getOrientation();
    }

    public enum RecordMode {
        NORMAL, TIME_LAPSE, SHORT_VIDEO
    }

    /**
     * One video recording: size, camera, output and mode. The output file descriptor wins over
     * outputPath when both are set.
     */
    public static class RecordRequest {
        public int videoWidth;
        public int videoHeight;
        public int cameraId;
        /** Limit in milliseconds, used in SHORT_VIDEO mode. */
        public int maxDuration;
        public int orientationHint;
        public FileDescriptor outputFileDescriptor;
        public String outputPath;
        public RecordMode mode = RecordMode.NORMAL;
        /** Capture is 30 / timeLapseFactor frames per second in TIME_LAPSE mode. */
        public int timeLapseFactor = 1;
        public String deviceModel;
        public Location location;
        public BaseVideoRecorder.RecorderStateListener stateListener;
        public boolean notifyDirtyCameraNeedReset;
    }
}
