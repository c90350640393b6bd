/*
 * Callback that receives a new bounding box as four float edges.
 */
package app.editor;

public interface BoundsListener {
    public abstract void onBoundsChanged(float left, float top, float right, float bottom);

}
