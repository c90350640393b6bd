/*
 * Declares the same lifecycle calls and float reads as OpacityController and ScaleController.
 */
package editor.callback;

public interface ZoomController {
    float getScale();

    void apply();

    void start();

    void cancel();

    void stop();

    void reset();

    void clearAll();

    public float getProgress();
}
