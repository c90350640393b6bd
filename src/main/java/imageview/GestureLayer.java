package imageview;

import app.imageview.Layer;

/**
 * A layer driven by gestures only.
 */
public interface GestureLayer extends Layer {
}
