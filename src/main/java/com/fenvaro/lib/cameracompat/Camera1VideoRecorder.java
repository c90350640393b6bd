/*
 * Records camera video with a MediaRecorder set up from a CooCamera.RecordRequest. start()
 * configures and prepares the recorder through prepareRecorder(), starts it, then stamps startTime
 * and schedules time updates, while stop() ends the session and release() also frees the recorder.
 * The recorder, the recording flag and both listeners are inherited state: setupListener binds the
 * recorder before configuration and hears when recording starts and ends, and stateListener hears
 * starting, finished and stopped. Pause and resume are not supported.
 */
package com.fenvaro.lib.cameracompat;

import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

/**
 * Implementation of video recorder based on Camera 1 APIs
 */
class Camera1VideoRecorder extends BaseVideoRecorder {

    /**
     * Creates the MediaRecorder at once; release() sets it to null and start() builds a new one in
     * that case.
     */
    Camera1VideoRecorder(MediaRecorder.OnInfoListener onInfoListener, MediaRecorder.OnErrorListener onErrorListener) {
        super(onInfoListener, onErrorListener);
        recorder = new MediaRecorder();
    }

    /**
     * Steps follow the order MediaRecorder requires: sources first, then output format or profile,
     * encoders, output file and rate, and prepare() last; the error and info listeners are
     * attached only once prepare() succeeds.
     */
    private void prepareRecorder(CooCamera.RecordRequest request)
            throws IOException
    {
        if (setupListener != null) {
            setupListener.bindRecorder(recorder);
        }
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        // Only an exact match gives a size, e.g. 1920x1080 gives VideoSize_1080P, while 1080x1920
        // gives null and takes the manual branch below.
        VideoProfiles.VideoSize sizeEnum = VideoProfiles.findVideoSize(request.videoWidth, request.videoHeight);
        CamcorderProfile profile = null;
        if (sizeEnum != null) {
            // The profile is always looked up as NORMAL, whatever request.recordMode is.
            profile = VideoProfiles.getProfile(request.cameraId, sizeEnum, CooCamera.RecordMode.NORMAL);
        }
        Log.e("VideoTest", "profile="+profile);
        if (profile != null) {
            Log.e("VideoTest", "VideoRecorder4Camera1  videoEncoderBitRate="+profile.videoBitRate);
            // Keeps the profile's bit rate and other values but forces MPEG-4, H.264, AAC, 30 fps
            // and the requested size; setProfile() also sets the output format.
            profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            profile.videoFrameRate = 30;
            profile.videoFrameWidth = request.videoWidth;
            profile.videoFrameHeight = request.videoHeight;
            profile.videoCodec = MediaRecorder.VideoEncoder.H264;
            profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
            recorder.setProfile(profile);
        } else {
            // Without a profile every value is fixed, with a video bit rate of 10,000,000 bits per
            // second.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncodingBitRate(10000000);
            recorder.setVideoFrameRate(30);
            recorder.setVideoSize(request.videoWidth, request.videoHeight);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        if (request.outputFileDescriptor != null) {
            recorder.setOutputFile(request.outputFileDescriptor);
        } else {
            recorder.setOutputFile(request.outputFile);
        }
        if (request.recordMode == CooCamera.RecordMode.TIME_LAPSE) {
            // Integer division: a speed of 4 gives 30 / 4 = 7 frames per second, not 7.5; the
            // speed must be positive, since 0 throws ArithmeticException.
            int rate = 30 / request.timeLapseSpeed;
            recorder.setCaptureRate(rate);
        } else {
            // One device model string gets a capture rate of 29 instead of 30.
            if ("HUAWEI MT7-TL00".equals(request.deviceModel)) {
                recorder.setCaptureRate(29);
            } else {
                recorder.setCaptureRate(30);
            }
        }
        // Only short videos have a maximum duration.
        int maxDuration = 0;
        if (request.recordMode == CooCamera.RecordMode.SHORT_VIDEO) {
            maxDuration = request.maxDuration;
        }
        // A value of 0 turns the limit off; when a short video reaches its limit the recorder
        // reports it through the info listener set below.
        recorder.setMaxDuration(maxDuration);
        recorder.setOrientationHint(request.orientationHint);
        if (request.location != null) {
            recorder.setLocation((float) request.location.getLatitude(), (float) request.location.getLongitude());
        }

        recorder.prepare();
        recorder.setOnErrorListener(errorListener);
        recorder.setOnInfoListener(infoListener);
    }

    /**
     * An active recording is stopped first with the dirty-camera flag set, then the recorder is
     * reset and released, and the null field makes the next start() create a new one.
     */
    @Override
    void release() {
        if (isRecording()) {
            stop(true, StopReason.VIDEO_STOP_BY_ON_PAUSE_STATE);
        }
        if (recorder != null) {
            recorder.reset();   // clear recorder configuration
            recorder.release(); // release the recorder object
            recorder = null;
        }
    }

    // Pausing is not supported by this recorder.
    @Override
    boolean pause() {
        return false;
    }

    // Resuming is not supported by this recorder.
    @Override
    boolean resume() {
        return false;
    }

    /**
     * Returns true only when the recorder started; a call while already recording returns false
     * after only replacing stateListener with any non-null request listener.
     */
    @Override
    boolean start(CooCamera.RecordRequest request) {
        if (request.stateListener != null)
            stateListener = request.stateListener;
        try {
            if (recording)
                return false;

            if (recorder == null)
                recorder = new MediaRecorder();
            // Only IllegalStateException is handled here. An IOException from prepare() reaches
            // the outer catch, which resets the recorder and notifies both listeners.
            try {
                prepareRecorder(request);
            } catch (IllegalStateException e) {
                if (recorder != null) {
                    recorder.reset();
                }
                if (setupListener != null) {
                    setupListener.onRecordingEnded(request.notifyDirtyCameraNeedReset);
                }
                if (stateListener != null) {
                    stateListener.onRecordingStopped(StopReason.VIDEO_STOP_ERROR_STATE);
                }
                return false;
            }
            if (recorder == null) {
                Log.e("VideoRecorder4Camera1", "Fail to initialize media recorder");
                recording = false;
                return false;
            }

            // Starting is announced before recorder.start(), so a failed start is followed by
            // onRecordingFinished and then onRecordingStopped.
            if (stateListener != null) {
                stateListener.onRecordingStarting();
            }
            try {
                recorder.start();   // Recording is now started
            } catch (RuntimeException e) {
                recorder.reset();
                if (stateListener != null) {
                    stateListener.onRecordingFinished();
                }
                if (setupListener != null) {
                    setupListener.onRecordingEnded(true);
                }
                if (stateListener != null) {
                    stateListener.onRecordingStopped(StopReason.VIDEO_STOP_ERROR_STATE);
                }
                return false;
            }

            // startTime uses uptimeMillis, which does not advance while the device is in deep
            // sleep.
            recording = true;
            pausedDuration = 0;
            startTime = SystemClock.uptimeMillis();
            scheduleTimeUpdate();
            if (setupListener != null)
                setupListener.onRecordingStarted();
            return true;
        } catch (IOException e) {
            if (recorder != null)
                recorder.reset();
            if (setupListener != null)
                setupListener.onRecordingEnded(request.notifyDirtyCameraNeedReset);
            if (stateListener != null)
                stateListener.onRecordingStopped(StopReason.VIDEO_STOP_ERROR_STATE);
            return false;
        }
    }

    /**
     * Returns true only if both stop() and reset() complete. When stop() throws, the recorder is
     * still reset and recording is set to false, but clearing the listeners is skipped.
     */
    @Override
    boolean stop(boolean notifyDirtyCameraNeedReset, StopReason reason) {
        boolean success = false;
        if (recording) {
            try {
                recorder.stop();
                recorder.reset();
                recorder.setOnErrorListener(null);
                recorder.setOnInfoListener(null);
                success = true;
            } catch (RuntimeException e) {
                Log.e("VideoRecorder4Camera1", "stopRecording fail", e);
                recorder.reset();
            }
            if (stateListener != null)
                stateListener.onRecordingFinished();
            recording = false;
        }

        // These notifications fire on every call, even when nothing was recording, so repeated
        // stop() calls still reach both listeners.
        if (setupListener != null)
            setupListener.onRecordingEnded(notifyDirtyCameraNeedReset);
        if (stateListener != null)
            stateListener.onRecordingStopped(reason);
        return success;
    }

    @Override
    boolean isRecording() {
        return recording;
    }

}
