package editor.callback;

/** The save screen's two ways on: done, or pick more images and go on editing. */
public interface SaveListener {
    void onComplete();

    void onContinueEdit();
}
