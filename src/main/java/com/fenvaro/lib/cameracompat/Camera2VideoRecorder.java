/*
 * Records video from a surface source with a MediaRecorder that is configured like the Camera 1
 * recorder but created lazily in start(). start() resets and prepares the recorder, starts it, and
 * only then asks setupListener to bind it; with no setupListener or a refused bind, the new
 * recording is stopped and start() fails. Pause and resume work only when
 * FeatureFlags.pauseSupported is set, and keep pausedDuration and startTime in step.
 */
package com.fenvaro.lib.cameracompat;

import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import com.fenvaro.lib.cameracompat.FeatureFlags;

/**
 *  Implementation of video recorder based on Camera 2 APIs
 */
class Camera2VideoRecorder extends BaseVideoRecorder {

    /**
     * No MediaRecorder is made here; start() creates one when the inherited field is null.
     */
    Camera2VideoRecorder(MediaRecorder.OnInfoListener onInfoListener,
                         MediaRecorder.OnErrorListener onErrorListener) {
        super(onInfoListener, onErrorListener);
    }

    private void prepareRecorder(CooCamera.RecordRequest request)
            throws IOException {
        // Sources are set before the profile or output format, as MediaRecorder requires.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        VideoProfiles.VideoSize sizeEnum = VideoProfiles.findVideoSize(request.videoWidth, request.videoHeight);
        CamcorderProfile profile = null;
        if (sizeEnum != null) {
            // Always looked up as NORMAL, so the time-lapse qualities in VideoProfiles are not
            // chosen from here.
            profile = VideoProfiles.getProfile(request.cameraId, sizeEnum, CooCamera.RecordMode.NORMAL);
        }
        Log.e("VideoTest", "profile="+profile+"  sizeEnum="+sizeEnum);
        if (profile != null) {
            Log.e("VideoTest", "VideoRecorder4Camera2  videoEncoderBitRate="+profile.videoBitRate);
            profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            profile.videoFrameRate = 30;
            profile.videoFrameWidth = request.videoWidth;
            profile.videoFrameHeight = request.videoHeight;
            profile.videoCodec = MediaRecorder.VideoEncoder.H264;
            profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
            recorder.setProfile(profile);
        } else {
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
            // 30 / timeLapseSpeed is worked out in integers before widening to double, so a speed
            // of 4 gives 7.0, not 7.5; a speed of 0 throws ArithmeticException out of start().
            double rate = 30 / request.timeLapseSpeed;
            recorder.setCaptureRate(rate);
        } else {
            recorder.setCaptureRate(30);
        }

        // Only short videos have a maximum duration.
        int maxDuration = 0;
        if (request.recordMode == CooCamera.RecordMode.SHORT_VIDEO) {
            maxDuration = request.maxDuration;
        }
        recorder.setMaxDuration(maxDuration);

        recorder.setOrientationHint(request.orientationHint);
        if (request.location != null) {
            recorder.setLocation((float) request.location.getLatitude(), (float) request.location.getLongitude());
        }
        recorder.prepare();
        // Listeners are attached only after prepare() succeeds, and stop() detaches them again.
        recorder.setOnErrorListener(errorListener);
        recorder.setOnInfoListener(infoListener);
    }

    /**
     * Works only while recording with pauseSupported on, and adds the time since startTime, e.g.
     * startTime 1,000 ms and a pause at 4,000 ms add 3,000 ms to pausedDuration.
     */
    @Override
    boolean pause() {
        Log.v("VideoRecorder4Camera2", "pauseVideoRecording");
        if (FeatureFlags.pauseSupported && recording) {
            paused = true;
            pausedDuration += SystemClock.uptimeMillis() - startTime;
            recorder.pause();   // Only support API level 24 or higher.
            return true;
        }
        return false;
    }

    /**
     * An active recording is stopped with the dirty-camera flag set before the recorder is freed.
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

    /**
     * Needs a prior successful pause(); moving startTime to now makes the next pause() add only
     * the new stretch, e.g. resume at 10,000 ms and pause at 12,000 ms add 2,000 ms.
     */
    @Override
    boolean resume() {
        if (FeatureFlags.pauseSupported && paused) {
            paused = false;
            startTime = SystemClock.uptimeMillis();
            scheduleTimeUpdate();
            recorder.resume();  // Only support API level 24 or higher.
            return true;
        }
        return false;
    }

    /**
     * Returns true only when this call started the recorder; when already recording, a successful
     * rebind resets pausedDuration and startTime and returns false, while a refused bind stops the
     * running recording.
     */
    @Override
    boolean start(CooCamera.RecordRequest request) {
        if (request.stateListener != null)
            stateListener = request.stateListener;
        try {
            // When already recording, only the recorder binding below is checked again.
            boolean started = false;
            if (!recording) {
                if (recorder == null) {
                    // A failed construction reports VIDEO_STOP_BY_INIT_EXCEPTION and skips
                    // setupListener.
                    try {
                        recorder = new MediaRecorder();
                    } catch (IllegalStateException e) {
                        if (stateListener != null) {
                            stateListener.onRecordingStopped(StopReason.VIDEO_STOP_BY_INIT_EXCEPTION);
                        }
                        return false;
                    }
                }
                // reset() returns a recorder left over from an earlier session to its idle state
                // before it is configured again.
                recorder.reset();
                // IOException or IllegalStateException from here reaches the outer catches, which
                // only notify stateListener; the recorder is not reset and setupListener is not
                // told.
                prepareRecorder(request);
                if (recorder == null) {
                    Log.e("VideoRecorder4Camera2", "Fail to initialize media recorder");
                    recording = false;
                    return false;
                }
                if (stateListener != null) {
                    stateListener.onRecordingStarting();
                }
                try {
                    recorder.start();   // Recording is now started
                } catch (RuntimeException e) {
                    Log.e("VideoRecorder4Camera2", "startRecording failed");
                    recorder.reset();
                    if (stateListener != null)
                        stateListener.onRecordingFinished();
                    if (setupListener != null) {
                        setupListener.onRecordingEnded(true);
                    }
                    if (stateListener != null)
                        stateListener.onRecordingStopped(StopReason.VIDEO_STOP_ERROR_STATE);
                    return false;
                }
                recording = true;
                started = true;
            }

            // Binding happens after the recorder is running; a missing setupListener counts as a
            // refused bind.
            if (setupListener != null && setupListener.bindRecorder(recorder)) {
                setupListener.onRecordingStarted();
            } else {
                Log.e("VideoRecorder4Camera2", "startRecording failed by Recorder Prepare failed!");
                // recording is cleared before the stop attempt; a failing stop() is only logged,
                // so reset() and the notifications still run.
                recording = false;
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    Log.e("VideoRecorder4Camera2", "stopRecording fail", e);
                }
                recorder.reset();
                if (stateListener != null)
                    stateListener.onRecordingFinished();
                if (setupListener != null) {
                    setupListener.onRecordingEnded(true);
                }
                if (stateListener != null)
                    stateListener.onRecordingStopped(StopReason.VIDEO_STOP_ERROR_STATE);
                return false;
            }

            // Also reached on a rebind while already recording, so the clock restarts from zero.
            pausedDuration = 0;
            startTime = SystemClock.uptimeMillis();
            scheduleTimeUpdate();
            return started;
        } catch (IOException e) {
            if (stateListener != null)
                stateListener.onRecordingStopped(StopReason.VIDEO_STOP_ERROR_STATE);
            return false;
        } catch (IllegalStateException e) {
            if (stateListener != null)
                stateListener.onRecordingStopped(StopReason.VIDEO_STOP_ERROR_STATE);
            return false;
        }
    }

    @Override
    boolean stop(boolean notifyDirtyCameraNeedReset, StopReason reason) {
        boolean success = false;
        if (recording) {
            // The flag is cleared before any call that can throw, so a failed stop still leaves
            // the recorder marked idle and a second stop() returns false without notifying anyone.
            recording = false;
            try {
                if (setupListener != null)
                    setupListener.onRecordingStopping();
                recorder.setOnErrorListener(null);
                recorder.setOnInfoListener(null);
                paused = false;
                recorder.stop();
                recorder.reset();
                success = true;
            } catch (RuntimeException e) {
                Log.e("VideoRecorder4Camera2", "stopRecording fail", e);
            }

            if (stateListener != null) {
                stateListener.onRecordingFinished();
            }
            if (setupListener != null)
                setupListener.onRecordingEnded(notifyDirtyCameraNeedReset);
            if (stateListener != null)
                stateListener.onRecordingStopped(reason);
        }
        return success;
    }

    @Override
    boolean isRecording() {
        return recording;
    }

}
