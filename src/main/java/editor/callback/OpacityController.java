/*
 * Declares the same eight methods as ScaleController and ZoomController: lifecycle calls plus
 * float reads of progress and scale.
 */
package editor.callback;

public interface OpacityController {

    void start();

    void cancel();

    void stop();

    void reset();

    void clearAll();

    void apply();

    public float getProgress();

    public float getScale();
}
