package editor.callback;

public interface ColorSelectionListener {
    /**
     * Only enabling is exposed; no color is passed through here.
     */
    void setEnabled(boolean enabled);
}
