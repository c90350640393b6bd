package app.editor;

/**
 * String ids of the editor's render task. Not final, so they are not inlined into callers.
 */
public abstract class EditTask {
    public static int errorMessage = com.fenvaro.camera17.R.string.editor_render_failed;
}
