package editor.callback;

public interface ColorSelectionListener {
    /**
     * The host shows (true) or leaves the own photo as background; no color is passed through here.
     */
    void setCustomImageMode(boolean enabled);
}
