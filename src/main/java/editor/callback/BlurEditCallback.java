package editor.callback;

public interface BlurEditCallback {
    /**
     * Reports the undo state: 1 only redo is possible, 2 only undo, 3 neither, other values both.
     */
    void onUndoStateChanged(int state);
}
