/*
 * Speed session hooks: start, stop, apply, cancel and reset, plus float reads of progress and
 * speed.
 */
package editor.callback;

public interface SpeedController {
    void reset();

    float getProgress();

    void start();

    void stop();

    void apply();

    void cancel();

    float getSpeed();
}
