package callback;

/** Marks a view that an editor panel drives through the EditorHost. */
public interface EditorViewCallback {
}
