/*
 * Records through MediaRecorder with microphone audio and a surface as video input, so frames come
 * from whatever draws into the surface handed out by onSurfaceReady. start creates or resets the
 * recorder, configures and prepares it, notifies the listener, starts it, publishes the surface
 * and starts the base timers. Failures in creating, configuring or starting are reported through
 * onRecordingStopped and return false. pause and resume act only when FeatureFlags.pauseSupported
 * is set. stop, when recording, reports onRecordingFinished and then onRecordingStopped, and
 * release also frees the recorder.
 */
package com.fenvaro.lib.cameracompat;

import android.location.Location;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import com.fenvaro.lib.cameracompat.FeatureFlags;

import java.io.FileDescriptor;
import java.io.IOException;

public class VideoEffectRecorder
  extends BaseVideoRecorder
{
  /**
   * MediaRecorder demands this order: sources first, then format or profile, encoders, output file
   * and limits, and prepare last; an IOException from prepare reaches the catch in start.
   */
  private void configureRecorder(CooCamera.RecordRequest request)
    throws IOException
  {
    // Microphone audio, surface video input
    this.recorder.setAudioSource(1);
    this.recorder.setVideoSource(2);
    VideoProfiles.VideoSize videoSize = VideoProfiles.findVideoSize(request.videoWidth, request.videoHeight);
    CamcorderProfile profile;
    // A profile is looked up only for a known size; otherwise the manual branch below sets a fixed
    // 10 Mbps bitrate.
    if (videoSize != null) {
      profile = VideoProfiles.getProfile(request.cameraId, videoSize, CooCamera.RecordMode.NORMAL);
    } else {
      profile = null;
    }
    if (profile != null)
    {
      // MPEG-4 container, H.264 video, AAC audio
      profile.fileFormat = 2;
      // The profile keeps its bitrates and audio settings, but its frame rate and size are
      // overridden with 30 fps and the requested size.
      profile.videoFrameRate = 30;
      profile.videoFrameWidth = request.videoWidth;
      profile.videoFrameHeight = request.videoHeight;
      profile.videoCodec = 2;
      profile.audioCodec = 3;
      this.recorder.setProfile(profile);
    }
    else
    {
      this.recorder.setOutputFormat(2);
      this.recorder.setVideoEncodingBitRate(10000000);
      this.recorder.setVideoFrameRate(30);
      this.recorder.setVideoSize(request.videoWidth, request.videoHeight);
      this.recorder.setVideoEncoder(2);
      this.recorder.setAudioEncoder(3);
    }
    FileDescriptor fileDescriptor = request.outputFileDescriptor;
    // The file descriptor wins over outputFile when both are set.
    if (fileDescriptor != null) {
      this.recorder.setOutputFile(fileDescriptor);
    } else {
      this.recorder.setOutputFile(request.outputFile);
    }
    double captureRate;
    if (request.recordMode == CooCamera.RecordMode.TIME_LAPSE) {
      // E.g. speed 5 captures 6 frames per second that play back at 30, so motion runs five times
      // faster.
      captureRate = 30 / request.timeLapseSpeed;
    } else {
      captureRate = 30.0D;
    }
    this.recorder.setCaptureRate(captureRate);
    // Only short videos get a limit; 0 means no limit, and reaching the limit is reported through
    // infoListener.
    this.recorder.setMaxDuration(request.recordMode == CooCamera.RecordMode.SHORT_VIDEO ? request.maxDuration : 0);
    this.recorder.setOrientationHint(request.orientationHint);
    Location location = request.location;
    if (location != null) {
      // setLocation takes floats, so both coordinates are narrowed.
      this.recorder.setLocation((float)location.getLatitude(), (float)request.location.getLongitude());
    }
    this.recorder.prepare();
    // Listeners are attached only after a successful prepare; stop detaches them again.
    this.recorder.setOnErrorListener(this.errorListener);
    this.recorder.setOnInfoListener(this.infoListener);
  }
  
  @Override
  int getAmplitude()
  {
    MediaRecorder mediaRecorder = this.recorder;
    if (mediaRecorder != null) {
      // Peak amplitude since the previous call, so each amplitude tick reports the peak over its
      // interval; 0 is returned when there is no recorder.
      return mediaRecorder.getMaxAmplitude();
    }
    return super.getAmplitude();
  }
  
  @Override
  boolean isRecording()
  {
    return this.recording;
  }
  
  @Override
  boolean pause()
  {
    // Refused when pausing is unsupported, when nothing is recording, or when already paused.
    if ((!FeatureFlags.pauseSupported) || (!this.recording) || (this.paused)) {
      return false;
    }
    this.paused = true;
    // Banks the segment, e.g. a start at 10000 and a pause at 13500 add 3500; the timer chains
    // stop at their next tick because paused is set.
    this.pausedDuration += SystemClock.uptimeMillis() - this.startTime;
    this.recorder.pause();
    return true;
  }
  
  @Override
  void release()
  {
    // Stopping first delivers onRecordingStopped with the on-pause reason; nulling the recorder makes the
    // next start build a new one.
    if (isRecording()) {
      stop(true, BaseVideoRecorder.StopReason.VIDEO_STOP_BY_ON_PAUSE_STATE);
    }
    MediaRecorder mediaRecorder = this.recorder;
    if (mediaRecorder != null)
    {
      mediaRecorder.reset();
      this.recorder.release();
      this.recorder = null;
    }
  }
  
  @Override
  boolean resume()
  {
    // Only the paused flag is checked; stop clears it, so resume after a normal stop returns
    // false.
    if ((!FeatureFlags.pauseSupported) || (!this.paused)) {
      return false;
    }
    this.paused = false;
    // A new segment starts now, and the timer chains, which ended while paused, are started again.
    this.startTime = SystemClock.uptimeMillis();
    scheduleTimeUpdate();
    scheduleAmplitudeUpdate();
    this.recorder.resume();
    return true;
  }
  
  @Override
  boolean start(CooCamera.RecordRequest request)
  {
    // A null listener in the request keeps the one from an earlier start.
    BaseVideoRecorder.RecorderStateListener requestListener = request.stateListener;
    if (requestListener != null) {
      this.stateListener = requestListener;
    }
    boolean started;
    try
    {
      if (this.recording)
      {
        // Already recording: the surface is handed out again and the timers restart
        started = false;
      }
      else
      {
        // Created on the first start and after release; an IllegalStateException from the
        // constructor is reported as an init failure.
        if (this.recorder == null) {
          try
          {
            this.recorder = new MediaRecorder();
          }
          catch (IllegalStateException e)
          {
            BaseVideoRecorder.RecorderStateListener listener = this.stateListener;
            if (listener != null) {
              listener.onRecordingStopped(BaseVideoRecorder.StopReason.VIDEO_STOP_BY_INIT_EXCEPTION);
            }
            return false;
          }
        }
        // Returns a reused recorder to its initial state so it can be configured again.
        this.recorder.reset();
        configureRecorder(request);
        if (this.recorder == null)
        {
          Log.e("VideoEffectRecorder", "Fail to initialize media recorder");
          this.recording = false;
          return false;
        }
        BaseVideoRecorder.RecorderStateListener listener = this.stateListener;
        if (listener != null) {
          // onRecordingStarting comes before recorder.start(); if start throws, onRecordingFinished then onRecordingStopped
          // with the error reason follow.
          listener.onRecordingStarting();
        }
        try
        {
          this.recorder.start();
        }
        catch (RuntimeException e)
        {
          Log.e("VideoEffectRecorder", "startRecording failed");
          // Reset so the next start can configure it; recording stays false.
          this.recorder.reset();
          BaseVideoRecorder.RecorderStateListener cleanupListener = this.stateListener;
          if (cleanupListener != null) {
            cleanupListener.onRecordingFinished();
          }
          BaseVideoRecorder.RecorderStateListener stopListener = this.stateListener;
          if (stopListener != null) {
            stopListener.onRecordingStopped(BaseVideoRecorder.StopReason.VIDEO_STOP_ERROR_STATE);
          }
          return false;
        }
        started = true;
        this.recording = true;
      }
      BaseVideoRecorder.RecorderStateListener surfaceListener = this.stateListener;
      if (surfaceListener != null) {
        surfaceListener.onSurfaceReady(this.recorder.getSurface());
      }
      // Also reached on the already-recording path, where elapsed time restarts from zero.
      this.pausedDuration = 0L;
      this.startTime = SystemClock.uptimeMillis();
      scheduleTimeUpdate();
      scheduleAmplitudeUpdate();
      return started;
    }
    catch (IOException | IllegalStateException e)
    {
      BaseVideoRecorder.RecorderStateListener listener = this.stateListener;
      if (listener != null) {
        listener.onRecordingStopped(BaseVideoRecorder.StopReason.VIDEO_STOP_ERROR_STATE);
      }
      return false;
    }
  }
  
  @Override
  boolean stop(boolean force, BaseVideoRecorder.StopReason reason)
  {
    boolean bool;
    if (this.recording)
    {
      // Cleared first so the timer chains stop and a repeated stop returns false.
      this.recording = false;
      try
      {
        this.stateListener.onSurfaceRemoved(this.recorder.getSurface());
        this.recorder.setOnErrorListener(null);
        this.recorder.setOnInfoListener(null);
        this.paused = false;
        // stop throws when no frames arrived, such as right after start; false is returned but
        // onRecordingFinished and onRecordingStopped still run.
        this.recorder.stop();
        // Skipped when stop throws; the next start resets the recorder anyway.
        this.recorder.reset();
        bool = true;
      }
      catch (RuntimeException e)
      {
        Log.e("VideoEffectRecorder", "stopRecording fail", e);
        bool = false;
      }
      BaseVideoRecorder.RecorderStateListener cleanupListener = this.stateListener;
      if (cleanupListener != null) {
        cleanupListener.onRecordingFinished();
      }
      BaseVideoRecorder.RecorderStateListener stopListener = this.stateListener;
      if (stopListener != null) {
        stopListener.onRecordingStopped(reason);
      }
    }
    else
    {
      bool = false;
    }
    return bool;
  }
  
  /**
   * No MediaRecorder exists until the first start.
   */
  VideoEffectRecorder(MediaRecorder.OnInfoListener infoListener, MediaRecorder.OnErrorListener errorListener)
  {
    super(infoListener, errorListener);
  }
}
