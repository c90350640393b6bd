package editor.callback;

import params.ColorParams;
import params.EditParams;

public interface EditorListener {

    void onNameChanged(String name, int ratio);

    void onCancel();

    void onParams(EditParams params);

    void onStart();

    void onDone();

    void onItemSet(int index, int count, ColorParams colors);

    void onClear();

    void onIndexChanged(int index);

    /**
     * Width and height are reported together in one call.
     */
    void onSizeChanged(int width, int height);

}
