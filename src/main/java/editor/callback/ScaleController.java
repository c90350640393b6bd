/*
 * Declares exactly the methods of OpacityController and ZoomController, in another order.
 */
package editor.callback;

public interface ScaleController {
    void apply();

    void start();

    void cancel();

    void stop();

    void reset();

    void clearAll();

    public float getProgress();

    public float getScale();
}
