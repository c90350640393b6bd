/*
 * Frame controls: index, enabled state and size, selecting, adding and removing a FrameElement,
 * plus undo, reset and clear.
 */
package editor.callback;

import elements.FrameElement;

public interface FrameController {
    void setIndex(int index);

    void setEnabled(boolean enabled);

    void selectFrame(FrameElement frame);

    void setSize(float size);

    void undo();

    void addFrame(FrameElement frame);

    void removeFrame(FrameElement frame);

    void reset();

    void clear();
}
