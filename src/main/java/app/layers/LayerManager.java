/*
 * Keeps an ordered list of overlay layers and one selected layer, notifying registered listeners,
 * in registration order, after each add, move, removal, clear-all or visibility pass. Adding
 * appends the layer and then runs a visibility pass that hides it and selects it.
 */
package app.layers;

import android.util.Log;
import android.view.View;

import app.listener.LayerListener;
import app.overlay.OverlayLayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A simple class that controls whether to add or remove layers.
 */
public class LayerManager implements Iterable {
    private final List layers = new ArrayList();
    private final List listeners = new ArrayList();
    private OverlayLayer selectedLayer;

    /**
     * Cap read only by canAddLayer; addLayer itself does not check it.
     */
    private int maxLayers = 5;

    public boolean addLayer(OverlayLayer layer) {
        // Position is the old size: with two layers the new one goes to index 2.
        int position = this.size();

        layers.add(position, layer);

        for (LayerListener listener : (List<LayerListener>) listeners) {
            listener.onLayerAdded(position);
        }

        updateVisibility(position);
        return true;
    }

    public int indexOf(OverlayLayer layer) {
        int index = -1;
        if (layers == null) {
            return index;
        }
        // Reference comparison; a later match overwrites an earlier one, so the last matching
        // index is returned, or -1.
        for (int i = 0; i < layers.size(); i++)
            if (layers.get(i) == layer) {
                index = i;
            }
        return index;
    }

    public boolean moveLayer(int from, int to) {
        if ((from < 0) || (to < 0) || !(from < size()) || !(to < size()))
            throw new IllegalArgumentException("The parameter(from, to) is out of range.");

        // Remove then insert, so to indexes the final list: [A,B,C] moved 0 to 2 gives [B,C,A];
        // visibility is not updated.
        OverlayLayer layer = (OverlayLayer) layers.remove(from);
        layers.add(to, layer);

        for (LayerListener listener : (List<LayerListener>) listeners) {
            listener.onLayerMoved(from, to);
        }

        return true;
    }

    public boolean removeLayer(OverlayLayer layer) {

                    Log.e("TestOne","LayerManager.java--remove: " );
        if (layer == null)
            return false;

        // Deselects even if the layer is then not found.
        if (selectedLayer == layer) {
            selectedLayer = null;
        }

        for (int i = 0; i < size(); i++) {
            if (getLayer(i) == layer) {
                layers.remove(i);
                for (LayerListener listener : (List<LayerListener>) listeners) {
                    // Passes the old index and a count of one; only the first match is removed.
                    listener.onLayerRemoved(i, 1);
                }
                return true;
            }

        }

        return false;
    }


    public boolean removeAllLayers() {
        Log.e("TestOne","LayerManager.java--remove: " );
        if (size() > 0) {
            clear();
            for (LayerListener listener : (List<LayerListener>) listeners) {
                listener.onLayersCleared(0);
            }
            selectedLayer = null;
            return true;
        }
        return false;
    }

    public void selectLayer(int position) {
        int size = layers.size();
        for (int i = 0; i < size; i++) {
            OverlayLayer temp = (OverlayLayer) layers.get(i);
            // A position outside the list leaves the current selection unchanged.
            if (i == position) {
                selectedLayer = temp;
            }
        }
    }

    public void updateVisibility(int position) {
        int size = layers.size();
        for (int i = 0; i < size; i++) {
            OverlayLayer temp = (OverlayLayer) layers.get(i);
            // Layers below position become VISIBLE, the one at position GONE and selected, those
            // above INVISIBLE; a position at or past the end makes all VISIBLE and keeps the old
            // selection.
            if (i < position) {
                temp.setVisibility(View.VISIBLE);
            } else if (i == position) {
                temp.setVisibility(View.GONE);
                selectedLayer = temp;
            } else if (i > position) {
                temp.setVisibility(View.INVISIBLE);
            }
        }
        for (LayerListener listener : (List<LayerListener>) listeners) {
            // Listeners always get (0, 0), not the position.
            listener.onVisibilityUpdated(0, 0);
        }
    }

    public void clear() {
        // Unlike removeAllLayers, does not notify listeners or reset the selection.
        layers.clear();
    }

    public void addListener(LayerListener listener) {
        listeners.add(listener);
    }

    public Iterator iterator() {
        return layers.iterator();
    }

    public OverlayLayer getLayer(int position) {
        return (OverlayLayer) layers.get(position);
    }

    public OverlayLayer getSelectedLayer() {
        return selectedLayer;
    }

    public boolean canAddLayer() {
        if (layers.size() >= maxLayers)
            return false;
        return true;
    }

    public int size() {
        return layers.size();
    }
}
