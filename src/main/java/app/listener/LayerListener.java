package app.listener;

/**
 * Changes to the overlay layers held by a LayerManager.
 */
public interface LayerListener {

    void onLayerAdded(int position);

    void onLayerMoved(int from, int to);

    void onLayerRemoved(int position, int count);

    void onLayersCleared(int size);

    void onVisibilityUpdated(int start, int end);
}
