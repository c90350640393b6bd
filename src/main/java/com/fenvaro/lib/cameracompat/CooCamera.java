package com.fenvaro.lib.cameracompat;

import android.graphics.SurfaceTexture;
import android.location.Location;
import android.media.MediaRecorder;
import android.util.Range;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;

/**
 * The camera abstraction: what the preview gestures read and what a video recording is asked for,
 * and the calls the camera screen drives (open, preview, capture, zoom, focus, switch).
 */
public abstract class CooCamera {

    public interface PictureCallback {
        /**
         * The JPEG bytes and the clockwise rotation that shows them upright.
         */
        void onPictureTaken(byte[] jpeg, int orientation);
    }

    /**
     * Opens the camera facing that way (Camera.CameraInfo.CAMERA_FACING_*); false when none
     * could be opened.
     */
    public abstract boolean open(int facing);

    public abstract int getFacing();

    public abstract void startPreview(SurfaceHolder holder);

    /** The preview into a texture, such as an effect pipeline's input. */
    public abstract void startPreview(SurfaceTexture texture);

    public abstract void takePicture(PictureCallback callback);

    /** Zoom from 0 (none) to 100 (the camera's largest). */
    public abstract void setZoomPercent(float percent);

    /** Focuses and meters at (x, y) of a preview of viewWidth x viewHeight, then tells the UI. */
    public abstract void focusAt(float x, float y, int viewWidth, int viewHeight, FocusController.FocusUi ui);

    public abstract void release();

    /** Flash for the next shots: "off", "auto" or "on"; ignored when the camera has no such mode. */
    public abstract void setFlashMode(String mode);

    /** Whether the shutter sound plays on a capture, where the device lets it be turned off. */
    public abstract void setShutterSound(boolean enabled);

    /**
     * Picture ratio "long:short" (e.g. "4:3"): the preferred size ("4000x3000", or null) when the
     * camera has it in that shape, else the largest picture size of that shape.
     */
    public abstract void setPictureRatio(String ratio, String preferredSize);

    /** Scene mode, e.g. "auto" or "hdr"; ignored when the camera has no such mode. */
    public abstract void setSceneMode(String mode);

    /** Pro mode's manual values: white balance, ISO and exposure time (nanoseconds; 0 = auto). */
    public abstract void setManualExposure(CameraCapabilities.WhiteBalance whiteBalance,
                                           CameraCapabilities.IsoMode iso, long exposureNanos);
    /** The exposure compensation steps the open camera offers (0 to 0 when none); null while none is open. */
    public abstract Range<Integer> getExposureCompensationRange();

    /** Exposure compensation in the camera's steps; ignored outside its range. */
    public abstract void setExposureCompensation(int steps);

    /** Holds the auto exposure where it is, or lets it follow the scene again, where the camera can. */
    public abstract void setExposureLock(boolean lock);

    /** What the open camera can do; null while no camera is open. */
    public abstract CameraCapabilities getCapabilities();

    /**
     * Records from the open camera as the request asks (its cameraId and orientationHint are
     * filled in here); false when the recording could not start.
     */
    public abstract boolean startRecording(RecordRequest request, MediaRecorder.OnInfoListener infoListener,
                                           MediaRecorder.OnErrorListener errorListener);

    /** Ends the recording; true when the file was finished cleanly. */
    public abstract boolean stopRecording(BaseVideoRecorder.StopReason reason);

    /** False when this camera's recorder can't pause (then it keeps recording). */
    public abstract boolean pauseRecording();

    public abstract boolean resumeRecording();

    public abstract boolean isRecording();

    /** Gets each preview frame (NV21, width x height) of this and later opened cameras; null stops them. */
    public abstract void setPreviewFrameCallback(PreviewFrameCallback callback);

    public interface PreviewFrameCallback {
        void onPreviewFrame(byte[] nv21, int width, int height);
    }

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
     * outputFile when both are set.
     */
    public static class RecordRequest {
        public int videoWidth;
        public int videoHeight;
        public int cameraId;
        /** Limit in milliseconds, used in SHORT_VIDEO mode. */
        public int maxDuration;
        public int orientationHint;
        public FileDescriptor outputFileDescriptor;
        public String outputFile;
        public RecordMode recordMode = RecordMode.NORMAL;
        /** Capture is 30 / timeLapseSpeed frames per second in TIME_LAPSE mode. */
        public int timeLapseSpeed = 1;
        public String deviceModel;
        public Location location;
        public BaseVideoRecorder.RecorderStateListener stateListener;
        public boolean notifyDirtyCameraNeedReset;
    }
}
