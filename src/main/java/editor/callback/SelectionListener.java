/*
 * Two calls: clear, or set an int index.
 */
package editor.callback;

public interface SelectionListener {
    void clear();

    void setIndex(int index);
}
