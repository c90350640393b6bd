package app.imageview;

/**
 * How a saved project is read: for the on-screen preview, or extended to the full output size.
 */
public enum PageMode {
    Preview,
    Extend
}
