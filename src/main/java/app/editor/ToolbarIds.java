/*
 * Integer ids for the editor toolbar actions, plus the editor's enter and exit animation
 * resources.
 */
package app.editor;

public abstract class ToolbarIds {
    public static int undo = 2097217536;
    public static int redo = 2097217537;
    public static int save = 2097217538;
    public static int flip = 2097217541;
    public static int rotate = 2097217542;
    /**
     * The two animation ids come from the app's generated resource class.
     */
    public static int activity_enter = com.fenvaro.camera17.R.anim.editor_activity_enter;
    public static int activity_exit = com.fenvaro.camera17.R.anim.editor_activity_exit;
}
