package app.collage.layer;

import app.imageview.Layer;

/**
 * A layer that shows a photo; the layer list shows such layers by their image file.
 */
public abstract class ImageLayer implements Layer {
}
