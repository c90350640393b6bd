package app.callback;

/**
 * Told while an overlay element is being moved, scaled or rotated, and once the gesture ends.
 */
public interface ChangeListener {

    void elementChanging();

    void elementChanged();
}
