/*
 * Video controls: mute, looping, play, a seek position, volume, speed, a start and end range, an
 * ImageItem2, a Preset, a TimeRangeItem and a trim length. setRange has the same (startPercent,
 * endPercent) signature as EditorHost.setRange.
 */
package editor.callback;

import model.Preset;

import app.entity.ImageItem2;

import app.entity.TimeRangeItem;

public interface VideoController {
    void setMuted(boolean muted);

    void setLooping(boolean looping);

    void setPosition(int seekMillis);

    void setVolume(int volumePercent);

    void setSpeed(int speedPercent);

    void play();

    void setRange(int startPercent, int endPercent);

    void setItem(ImageItem2 item);

    void setPreset(Preset preset);

    void setTimeRange(TimeRangeItem visualParams);

    void setTrim(int trimLength);
}
