package editing;

/** Runs the edit steps on one image; EditorHost.createProcessor builds one per Uri. */
public class ImageProcessor {
}
