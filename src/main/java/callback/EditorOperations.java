package callback;

/**
 * Operations on the selected poster image; the zoom calls return the resulting scale.
 */
public interface EditorOperations {
    void replaceImage();

    void swapImage();

    void flipHorizontal();

    void flipVertical();

    void rotateClockwise();

    void rotateCounterClockwise();

    float zoomIn();

    float zoomOut();
}
