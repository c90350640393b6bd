package element;

/**
 * One element (photo cell, sticker) inside a layer.
 */
public interface Element {

    int getState();
}
