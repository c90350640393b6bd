/*
 * Runs the CooCamera operations on the legacy android.hardware.Camera API. open picks the first
 * camera whose facing matches and keeps its CameraInfo in the shared info field, whose facing and
 * mounting angle then steer the preview rotation, the tap-to-focus mapping and the photo and video
 * orientation. The setting methods read Camera.Parameters, change one value only when the driver
 * lists it, and write the parameters back; most return without effect while no camera is open.
 * Recording goes through a lazily created BaseVideoRecorder, with this device as the camera-backed
 * recorder's setup listener. release frees the recorder, then the camera, and open calls it first.
 */
package com.fenvaro.lib.cameracompat;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;
import android.util.Range;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

/**
 * CooCamera on android.hardware.Camera. The screen is taken as portrait (display rotation 0).
 */
public class Camera1Device extends CooCamera implements BaseVideoRecorder.RecorderSetupListener {
    private static final String TAG = "Camera1Device";
    /** Half the side of the focus and metering area, in driver units (-1000..1000). */
    private static final int AREA_HALF = 100;

    private Camera camera;
    /**
     * Stays -1 until a camera opens; release does not reset it, so afterwards it still holds the
     * last opened id.
     */
    private int cameraId = -1;
    /**
     * Reused for every getCameraInfo call, so when open finds no match it holds the last camera
     * enumerated, and getFacing reports that camera's facing.
     */
    private final Camera.CameraInfo info = new Camera.CameraInfo();
    private BaseVideoRecorder recorder;
    /**
     * Kept apart from the camera so that a callback set while no camera is open is applied by the
     * next open.
     */
    private PreviewFrameCallback previewFrameCallback;

    @Override
    public boolean open(int facing) {
        // Frees any camera and recorder already held, so a second open never holds two cameras.
        release();
        // Takes the first id with the requested facing; if that one fails to open, the method
        // returns false without trying later ids.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(id);
                    cameraId = id;
                } catch (RuntimeException e) {
                    Log.e(TAG, "failed to open camera " + id, e);
                    return false;
                }
                camera.setDisplayOrientation(displayOrientation());
                setPreviewFrameCallback(previewFrameCallback);
                return true;
            }
        }
        return false;
    }

    @Override
    public int getFacing() {
        return info.facing;
    }

    /** Portrait: the back sensor turns by its mounting angle, the mirrored front one the other way. */
    private int displayOrientation() {
        // A back sensor mounted at 90 gives 90; a front sensor mounted at 270 gives (360 - 270) %
        // 360 = 90 as well.
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - info.orientation) % 360 : info.orientation;
    }

    @Override
    public void startPreview(SurfaceHolder holder) {
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "failed to start the preview", e);
        }
    }

    @Override
    public void startPreview(SurfaceTexture texture) {
        if (camera == null) return;
        try {
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "failed to start the preview", e);
        }
    }

    @Override
    public void takePicture(final PictureCallback callback) {
        if (camera == null) return;
        // In portrait the JPEG needs the sensor's mounting angle for either camera.
        final int orientation = info.orientation;
        // Only the JPEG callback is passed; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // The preview stops for a capture; start it again for the next shot.
                cam.startPreview();
                // orientation was read before the capture, so the value matches the camera that
                // took the picture even if info changes meanwhile.
                callback.onPictureTaken(data, orientation);
            }
        });
    }

    @Override
    public void setZoomPercent(float percent) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) return;
        // The percent is clamped to 0..100 and scaled to the driver's zoom steps: 50 with a max
        // zoom of 30 gives 15, and 33 gives round(9.9) = 10.
        parameters.setZoom(Math.round(Math.max(0, Math.min(100, percent)) / 100f * parameters.getMaxZoom()));
        camera.setParameters(parameters);
    }

    @Override
    public void focusAt(float x, float y, int viewWidth, int viewHeight, final FocusController.FocusUi ui) {
        // A zero view size would scale the matrix in toDriverArea to zero and leave it impossible
        // to invert, so such calls are ignored.
        if (camera == null || viewWidth <= 0 || viewHeight <= 0) return;
        Camera.Parameters parameters = camera.getParameters();
        // 1000 is the top of Camera.Area's 1..1000 weight range, and the same area is used for
        // both focus and metering.
        Camera.Area area = new Camera.Area(toDriverArea(x, y, viewWidth, viewHeight), 1000);
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(Collections.singletonList(area));
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(Collections.singletonList(area));
        }
        // The auto mode is set only when listed, but autoFocus below is started either way.
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        // The UI moves its indicator before the driver runs; the result comes later through the
        // callback, possibly after focusAt has returned.
        ui.setFocusPosition(x, y);
        ui.startActiveFocus();
        // Stops any autofocus still running, so the scan below starts with the new areas.
        camera.cancelAutoFocus();
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera cam) {
                if (success) {
                    ui.showSuccess(false);
                } else {
                    ui.showFail(false);
                }
            }
        });
    }

    /** Maps a preview point to a square area in driver coordinates (-1000..1000, sensor-aligned). */
    private Rect toDriverArea(float x, float y, int viewWidth, int viewHeight) {
        // Builds the driver-to-view transform (mirror for the front camera, rotate by the display
        // orientation, scale 2000 units to the view, move the origin to the view centre) and
        // inverts it at 233 to go from view to driver. Example: back camera at 90, view 1080x1920,
        // tap at (1080, 960): minus the centre gives (540, 0), unscaled gives (1000, 0), and
        // unrotated gives driver (0, -1000).
        Matrix toView = new Matrix();
        toView.setScale(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? -1 : 1, 1);
        toView.postRotate(displayOrientation());
        toView.postScale(viewWidth / 2000f, viewHeight / 2000f);
        toView.postTranslate(viewWidth / 2f, viewHeight / 2f);
        Matrix toDriver = new Matrix();
        toView.invert(toDriver);
        float[] point = {x, y};
        toDriver.mapPoints(point);
        // Clamps the centre to -900..900 so the 200-unit square stays inside -1000..1000; the
        // driver point (0, -1000) above becomes the rect (-100, -1000, 100, -800).
        int cx = Math.max(-1000 + AREA_HALF, Math.min(1000 - AREA_HALF, Math.round(point[0])));
        int cy = Math.max(-1000 + AREA_HALF, Math.min(1000 - AREA_HALF, Math.round(point[1])));
        RectF rect = new RectF(cx - AREA_HALF, cy - AREA_HALF, cx + AREA_HALF, cy + AREA_HALF);
        return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }

    @Override
    public CameraCapabilities getCapabilities() {
        // Each call builds a fresh object over a Parameters snapshot taken now; later setting
        // changes do not show in it.
        return camera == null ? null : new Camera1Capabilities(camera.getParameters(), info.canDisableShutterSound);
    }

    @Override
    public boolean startRecording(RecordRequest request, MediaRecorder.OnInfoListener infoListener,
                                  MediaRecorder.OnErrorListener errorListener) {
        if (camera == null) return false;
        // With a state listener the video comes from a surface that the listener draws into (the
        // camera stays with the preview); else the recorder takes the camera.
        boolean surfaceVideo = request.stateListener != null;
        // instanceof binds tighter than !=, so this compares the kept recorder's kind with the
        // kind wanted now and releases it on a mismatch; a recorder of the right kind is reused.
        if (recorder != null && recorder instanceof VideoEffectRecorder != surfaceVideo) {
            recorder.release();
            recorder = null;
        }
        if (recorder == null && surfaceVideo) {
            recorder = new VideoEffectRecorder(infoListener, errorListener);
        } else if (recorder == null) {
            Camera1VideoRecorder cameraRecorder = new Camera1VideoRecorder(infoListener, errorListener);
            // Registers this device as the recorder's setup listener, the role in which
            // bindRecorder and the onRecording methods below serve.
            cameraRecorder.setSetupListener(this);
            recorder = cameraRecorder;
        }
        // The caller's request object is changed in place with the open camera's id and the sensor
        // angle.
        request.cameraId = cameraId;
        // In portrait the video needs the sensor's mounting angle, as photos do.
        request.orientationHint = info.orientation;
        return recorder.start(request);
    }

    @Override
    public boolean stopRecording(BaseVideoRecorder.StopReason reason) {
        // These four return false whenever no recorder has been created since the last release.
        return recorder != null && recorder.stop(false, reason);
    }

    @Override
    public boolean pauseRecording() {
        return recorder != null && recorder.pause();
    }

    @Override
    public boolean resumeRecording() {
        return recorder != null && recorder.resume();
    }

    @Override
    public boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }

    /** The recorder takes the camera over: unlocked for the recorder's process, then handed on. */
    @Override
    public boolean bindRecorder(MediaRecorder mediaRecorder) {
        if (camera == null) return false;
        // The Camera API requires unlock before MediaRecorder.setCamera can use the device.
        camera.unlock();
        mediaRecorder.setCamera(camera);
        return true;
    }

    @Override
    public void onRecordingStarted() {
    }

    /** Takes the camera back from the recorder. */
    @Override
    public void onRecordingEnded(boolean notifyDirtyCameraNeedReset) {
        if (camera == null) return;
        try {
            // Takes the camera lock back after the recorder is done; an IOException is only
            // logged.
            camera.reconnect();
        } catch (IOException e) {
            Log.e(TAG, "failed to reconnect the camera after recording", e);
        }
    }

    @Override
    public void onRecordingStopping() {
    }

    @Override
    public void setPreviewFrameCallback(final PreviewFrameCallback callback) {
        // Stored before the null check so that open can apply it later through the call in open.
        previewFrameCallback = callback;
        if (camera == null) return;
        // Passing null to setPreviewCallback removes any earlier frame callback.
        camera.setPreviewCallback(callback == null ? null : new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                // The preview size is read from the parameters on every frame rather than cached.
                Camera.Size size = cam.getParameters().getPreviewSize();
                callback.onPreviewFrame(data, size.width, size.height);
            }
        });
    }

    @Override
    public void release() {
        // The recorder goes first, because the camera-backed recorder may still be using the
        // camera.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void setFlashMode(String mode) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        List<String> supported = parameters.getSupportedFlashModes();
        // A null list or an unlisted mode leaves the flash unchanged, without an error.
        if (supported == null || !supported.contains(mode)) return;
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    @Override
    public void setShutterSound(boolean enabled) {
        if (camera == null) return;
        // False when the device forces the sound on.
        if (!camera.enableShutterSound(enabled)) {
            Log.w(TAG, "the shutter sound cannot be changed");
        }
    }

    @Override
    public void setPictureRatio(String ratio, String preferredSize) {
        if (camera == null) return;
        // ratio must be "long:short" with integers, such as "4:3"; a value without a colon or with
        // non-numeric sides throws.
        String[] sides = ratio.split(":");
        int longSide = Integer.parseInt(sides[0]), shortSide = Integer.parseInt(sides[1]);
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes == null) return;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            // Sensor sizes are landscape: width the long side.
            if (size.width * shortSide != size.height * longSide) continue;
            // A matching size equal to preferredSize (as "4000x3000") wins at once, even over a
            // larger size seen earlier; otherwise the largest matching area is kept.
            if ((size.width + "x" + size.height).equals(preferredSize)) {
                best = size;
                break;
            }
            if (best == null || size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        // With no size of that exact ratio, the picture size stays as it was.
        if (best == null) return;
        parameters.setPictureSize(best.width, best.height);
        camera.setParameters(parameters);
    }

    @Override
    public Range<Integer> getExposureCompensationRange() {
        if (camera == null) return null;
        Camera.Parameters parameters = camera.getParameters();
        // The bounds are in compensation steps, not EV; the step size is not applied here.
        return new Range<>(parameters.getMinExposureCompensation(), parameters.getMaxExposureCompensation());
    }

    @Override
    public void setExposureCompensation(int steps) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        // Out-of-range steps are ignored, not clamped.
        if (steps < parameters.getMinExposureCompensation() || steps > parameters.getMaxExposureCompensation()) return;
        parameters.setExposureCompensation(steps);
        camera.setParameters(parameters);
    }

    @Override
    public void setExposureLock(boolean lock) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isAutoExposureLockSupported()) return;
        parameters.setAutoExposureLock(lock);
        camera.setParameters(parameters);
    }

    @Override
    public void setSceneMode(String mode) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        List<String> supported = parameters.getSupportedSceneModes();
        if (supported == null || !supported.contains(mode)) return;
        parameters.setSceneMode(mode);
        camera.setParameters(parameters);
    }

    /**
     * White balance through the standard key; ISO and exposure time through the vendor keys
     * "iso" ("auto", "100"...) and "exposure-time" (milliseconds, "0" = auto), each only when
     * the camera lists the value.
     */
    @Override
    public void setManualExposure(CameraCapabilities.WhiteBalance whiteBalance,
                                  CameraCapabilities.IsoMode iso, long exposureNanos) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        // The enum name becomes the driver string: CLOUDY_DAYLIGHT gives "cloudy-daylight".
        String balance = whiteBalance.name().toLowerCase(Locale.US).replace('_', '-');
        List<String> balances = parameters.getSupportedWhiteBalance();
        if (balances != null && balances.contains(balance)) {
            parameters.setWhiteBalance(balance);
        }
        // ISO_400 becomes "400", which must appear in the comma-separated "iso-values" list before
        // it is set.
        String isoValue = iso == CameraCapabilities.IsoMode.AUTO ? "auto" : iso.name().substring("ISO_".length());
        String isoValues = parameters.get("iso-values");
        if (isoValues != null && Arrays.asList(isoValues.split(",")).contains(isoValue)) {
            parameters.set("iso", isoValue);
        }
        if (parameters.get("exposure-time") != null) {
            // Nanoseconds are written as milliseconds: 10,000,000 ns gives "10.0"; the key is set
            // only when the driver already reports it.
            parameters.set("exposure-time", String.valueOf(exposureNanos / 1000000.0));
        }
        // White balance, ISO and exposure time all go to the driver in this one setParameters
        // call.
        camera.setParameters(parameters);
    }
    /** The capabilities Camera.Parameters tell; Camera 1 has no manual exposure time or aperture, and ISO only through the vendor key. */
    private static class Camera1Capabilities extends CameraCapabilities {
        private final Camera.Parameters parameters;
        private final boolean canDisableShutterSound;

        Camera1Capabilities(Camera.Parameters parameters, boolean canDisableShutterSound) {
            this.parameters = parameters;
            this.canDisableShutterSound = canDisableShutterSound;
        }

        @Override
        public boolean supports(Feature feature) {
            switch (feature) {
                case VIDEO_SNAPSHOT:
                    return parameters.isVideoSnapshotSupported();
                case FLASH:
                    // A list with a single mode, such as only "off", counts as no flash.
                    return parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().size() > 1;
                case FOCUS_AREA:
                    return parameters.getMaxNumFocusAreas() > 0;
                case AUTO_FOCUS:
                    return parameters.getSupportedFocusModes() != null
                            && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);
                // Every other feature is reported as unsupported on this API.
                default:
                    return false;
            }
        }

        /** Camera 1 has no manual focus distance; AUTO and CONTINUOUS_PICTURE as the driver lists them. */
        @Override
        public boolean supports(FocusMode focusMode) {
            List<String> modes = parameters.getSupportedFocusModes();
            // CONTINUOUS_PICTURE is matched as "continuous-picture"; MANUAL is refused before the
            // list is checked.
            return focusMode != FocusMode.MANUAL && modes != null
                    && modes.contains(focusMode.name().toLowerCase(Locale.ROOT).replace('_', '-'));
        }

        @Override
        public float getMinFocusValue() {
            // Both bounds are 0 because this API offers no manual focus distance.
            return 0f;
        }

        @Override
        public float getMaxFocusValue() {
            return 0f;
        }

        @Override
        public boolean hasPictureSound() {
            // Returns whether the shutter sound can be turned off, taken from CameraInfo when the
            // capabilities were built.
            return canDisableShutterSound;
        }

        @Override
        public List<WhiteBalance> getWhiteBalanceModes() {
            List<WhiteBalance> modes = new ArrayList<>();
            if (parameters.getSupportedWhiteBalance() != null) {
                for (String value : parameters.getSupportedWhiteBalance()) {
                    // Driver strings with no matching enum constant are skipped.
                    WhiteBalance mode = find(WhiteBalance.class, value);
                    if (mode != null) modes.add(mode);
                }
            }
            return modes;
        }

        @Override
        public Set<SceneMode> getSceneModes() {
            // The EnumSet keeps declaration order and drops duplicates the driver may list.
            Set<SceneMode> modes = EnumSet.noneOf(SceneMode.class);
            if (parameters.getSupportedSceneModes() != null) {
                for (String value : parameters.getSupportedSceneModes()) {
                    SceneMode mode = find(SceneMode.class, value);
                    if (mode != null) modes.add(mode);
                }
            }
            return modes;
        }

        @Override
        public List<IsoMode> getIsoModes() {
            // The vendor key setManualExposure sets: "auto,100,200,...".
            List<IsoMode> modes = new ArrayList<>();
            String values = parameters.get("iso-values");
            if (values != null) {
                for (String value : values.split(",")) {
                    // "auto" maps to AUTO and "100" to ISO_100 after find's upper-casing; any
                    // value with no constant is skipped.
                    IsoMode mode = find(IsoMode.class, "auto".equals(value) ? value : "ISO_" + value);
                    if (mode != null) modes.add(mode);
                }
            }
            return modes;
        }

        @Override
        public Range<Long> getExposureTimeRange() {
            // Null tells callers that no manual exposure time range exists.
            return null;
        }

        @Override
        public List<Size> getPictureSizes() {
            return toSizes(parameters.getSupportedPictureSizes());
        }

        @Override
        public List<Size> getVideoSizes() {
            // Null means the video sizes are the preview sizes.
            List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
            return toSizes(sizes != null ? sizes : parameters.getSupportedPreviewSizes());
        }

        /** The driver's value ("cloudy-daylight") as the enum constant (CLOUDY_DAYLIGHT), or null. */
        private static <E extends Enum<E>> E find(Class<E> type, String value) {
            try {
                // Upper-cases and swaps '-' for '_', so "cloudy-daylight" becomes CLOUDY_DAYLIGHT;
                // valueOf throws for unknown names, which gives null.
                return Enum.valueOf(type, value.toUpperCase(Locale.ROOT).replace('-', '_'));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        private static List<Size> toSizes(List<Camera.Size> sizes) {
            List<Size> result = new ArrayList<>();
            // A null driver list gives an empty list, so callers never receive null here.
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    result.add(new Size(size.width, size.height));
                }
            }
            return result;
        }
    }
}
