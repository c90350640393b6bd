package app.editor;

/**
 * Dimension ids of the editor panels. Not final, so they are not inlined into callers.
 */
public abstract class EditorDimenRes {
    public static int low_b = com.fenvaro.camera17.R.dimen.editor_low_blur;
    public static int thumbnailCornerRadius = com.fenvaro.camera17.R.dimen.editor_thumbnail_corner_radius;
    public static int thumbnailSize = com.fenvaro.camera17.R.dimen.editor_thumbnail_size;
}
