/*
 * Two setters that push an int index and an int offset.
 */
package editor.callback;

public interface IndexListener {
    void setIndex(int index);

    void setOffset(int offset);
}
