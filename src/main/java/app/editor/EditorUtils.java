/*
 * Holder for a static prepare hook whose body is empty.
 */
package app.editor;

public abstract class EditorUtils {
    static public void prepare() {
    }
}
