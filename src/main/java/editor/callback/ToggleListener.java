/*
 * Two parameterless notifications, one for hiding and one for showing.
 */
package editor.callback;

public interface ToggleListener {
    void onHide();

    void onShow();
}
