/*
 * Shared state and timing for video recorders: subclasses own the MediaRecorder, set the recording
 * and paused flags, set startTime and pausedDuration, and call scheduleTimeUpdate and
 * scheduleAmplitudeUpdate once recording begins. Each of those reports to the state listener and
 * posts a delayed message to a main-looper handler, whose handleMessage calls the same method
 * again. Each therefore forms a self-repeating chain that ends at the first tick where recording
 * is false or paused is true. Elapsed time is the current segment plus pausedDuration.
 */
package com.fenvaro.lib.cameracompat;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

public abstract class BaseVideoRecorder {
  MediaRecorder recorder;
  
  boolean recording = false;
  
  boolean paused = false;
  
  MediaRecorder.OnInfoListener infoListener;
  
  MediaRecorder.OnErrorListener errorListener;
  
  RecorderSetupListener setupListener;
  
  RecorderStateListener stateListener;
  
  /**
   * Time recorded in earlier segments, added to the current segment so that elapsed time skips
   * paused intervals.
   */
  long pausedDuration;
  
  private final Handler timerHandler;
  
  long startTime;
  
  BaseVideoRecorder(MediaRecorder.OnInfoListener infoListener, MediaRecorder.OnErrorListener errorListener) {
    this.infoListener = infoListener;
    this.errorListener = errorListener;
    this.timerHandler = new TimerHandler();
  }
  
  void scheduleAmplitudeUpdate() {
    if (!this.recording)
      return; 
    if (this.paused)
      return; 
    long millis = SystemClock.uptimeMillis() - this.startTime + this.pausedDuration;
    if (this.stateListener != null) {
      this.stateListener.onAmplitude(getAmplitude());
      long interval = this.stateListener.getAmplitudeInterval();
      // An interval of zero or less, or a missing listener, ends the amplitude chain after this
      // call.
      if (interval > 0L) {
        // Delay to the next multiple of the interval, e.g. elapsed 2350 and interval 100 gives 50
        // ms.
        millis = interval - millis % interval;
        this.timerHandler.sendEmptyMessageDelayed(2, millis);
      } 
    } 
  }
  
  void scheduleTimeUpdate() {
    if (!this.recording)
      return; 
    if (this.paused)
      return; 
    long millis = SystemClock.uptimeMillis() - this.startTime + this.pausedDuration;
    if (this.stateListener != null)
      this.stateListener.onTimeUpdate(millis); 
    // Aligns ticks to whole seconds of elapsed time, e.g. elapsed 2350 gives a 650 ms delay;
    // unlike amplitude ticks, these continue with no listener.
    millis = 1000L - millis % 1000L;
    this.timerHandler.sendEmptyMessageDelayed(1, millis);
  }
  
  abstract boolean start(CooCamera.RecordRequest request);
  
  abstract boolean stop(boolean force, StopReason reason);
  
  abstract boolean pause();
  
  abstract boolean resume();
  
  abstract boolean isRecording();
  
  abstract void release();
  
  int getAmplitude() {
    return 0;
  }
  
  void setSetupListener(RecorderSetupListener listener) {
    this.setupListener = listener;
  }
  
  private class TimerHandler extends Handler {
    public TimerHandler() {
      super(Looper.getMainLooper());
    }
    
    @Override
    public void handleMessage(Message message) {
      switch (message.what) {
        // Message 1 drives time updates and message 2 drives amplitude updates; any other message
        // is ignored.
        default:
          return;
        case 2:
          BaseVideoRecorder.this.scheduleAmplitudeUpdate();
          return;
        case 1:
          break;
      } 
      BaseVideoRecorder.this.scheduleTimeUpdate();
    }
  }
  
  public enum StopReason {
    VIDEO_STOP_BY_INIT_EXCEPTION, VIDEO_STOP_ERROR_STATE, VIDEO_STOP_MAX_DURATION_STATE, VIDEO_STOP_MAX_FILE_SIZE_STATE, VIDEO_STOP_BY_SHUTTER_STATE, VIDEO_STOP_BY_FOCUS_CHANGE_STATE, VIDEO_STOP_BY_ON_PAUSE_STATE;
  }
  
  public static interface RecorderStateListener {
    void onAmplitude(int amplitude);
    
    int getAmplitudeInterval();
    
    void onTimeUpdate(long elapsedMillis);
    
    void onRecordingStarting();
    
    void onSurfaceReady(Surface surface);
    
    void onSurfaceRemoved(Surface surface);
    
    void onRecordingStopped(BaseVideoRecorder.StopReason reason);
    
    void onRecordingFinished();
  }
  
  public static interface RecorderSetupListener {
    void onRecordingStopping();
    
    void onRecordingStarted();
    
    boolean bindRecorder(MediaRecorder mediaRecorder);
    
    void onRecordingEnded(boolean notifyDirtyCameraNeedReset);
  }
}
