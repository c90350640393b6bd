package editor.callback;

public interface BlurEditCallback {
    /**
     * Reports the new level as an int.
     */
    void onLevelChanged(int level);
}
