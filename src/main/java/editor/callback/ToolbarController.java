/*
 * Toolbar controls: visibility at an index, enabled state, three boolean state flags, and a lock
 * with an animate flag.
 */
package editor.callback;

public interface ToolbarController {
    void setVisible(boolean visible, int index);

    void setEnabled(boolean enabled);

    void setState(boolean flag1, boolean flag2, boolean flag3);

    void setLocked(boolean locked, boolean animate);
}
