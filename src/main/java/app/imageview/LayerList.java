/*
 * Keeps layers in order, holding a type 1 layer at index 0 and a type 2 layer directly after it,
 * with other types appended. selectLayer sets per-layer states and the active index; add, move,
 * reorder, remove and active-index changes are reported to listeners. The active index and
 * activeLayer are tracked separately: selectLayer updates both, while setActiveLayer and
 * setActiveLayerAt change only activeLayer.
 */
package app.imageview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The container of {@linkplain Layer}s.<br>
 * Adding, moving, removing and selecting layers notifies every registered {@linkplain LayerListener}.
 */
public class LayerList implements Iterable<Layer> {
    /**
     * Last position given to selectLayer; refresh reselects it, and adding or removing layers does
     * not shift it.
     */
    private int activeIndex = 0;
    /**
     * When true, addLayer still notifies listeners but does not select the new layer.
     */
    private boolean suspendNotify = false;
    private final List layers = new ArrayList();
    private final List listeners = new ArrayList();
    private Layer activeLayer;

    LayerList() {

    }

    /**
     * Layers below position get state 0, the one at position 8, those above 4. Example: four
     * layers, position 2 gives 0, 0, 8, 4. Listeners hear the lower of the old and new index and
     * the count from there to the end: active 1, position 3, size 5 gives (1, 4). An out-of-range
     * position leaves activeLayer unchanged.
     */
    public void selectLayer(int position) {
        final int layerCount = layers.size();
        for (int j = 0; j < layerCount; j++) {
            final Layer l = (Layer) layers.get(j);
            if (j < position) {
                l.setLayerState(0);
            } else if (j == position) {
                l.setLayerState(8);
                activeLayer = l;
            } else if (j > position) {
                l.setLayerState(4);
            }
        }

        if (activeIndex != position) {
            int start = position;
            if (position > activeIndex) {
                start = activeIndex;
            }
            int end = size() - start;
            final Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ((LayerListener) iterator.next()).onActiveChanged(start, end);
            }
            activeIndex = position;
        }
    }

    /**
     * Type 1 goes to index 0 and is rejected if index 0 already holds type 1. Type 2 goes to index
     * 1 after a type 1 at index 0, otherwise to index 0, and is rejected if either of the first
     * two layers is type 2. Example: [bg, A, B] plus an image gives [bg, image, A, B]. Returns
     * true or throws.
     */
    public boolean addLayer(Layer layer) {
        int position = 0;
        // type 1: background, type 2: image; every other type goes to the top
        final int type = layer.getType();
        switch (type) {
            case 1:
                if (size() > 0 && getLayer(0).getType() == 1) {
                    throw new IllegalArgumentException("Duplicate [Background]layers are not allowed.");
                }
                break;
            case 2:
                switch (size()) {
                    case 0:
                        break;
                    case 1:
                        Layer folBg = getLayer(0);
                        if (folBg.getType() == 2) {
                            throw new IllegalArgumentException("Duplicate [Image]layers are not allowed.");
                        } else if (folBg.getType() == 1) {
                            position = 1;
                        }
                        break;
                    default:
                        Layer twoBg = getLayer(0);
                        Layer threeBg = getLayer(1);
                        if (twoBg.getType() == 2 ||
                                threeBg.getType() == 2) {
                            throw new IllegalArgumentException("Duplicate [Image]layers are not allowed.");
                        } else if (twoBg.getType() == 1) {
                            position = 1;
                        }
                        break;
                }
                break;
            default:
                position = size();
                break;
        }
        layers.add(position, layer);
        final Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((LayerListener) iterator.next()).onLayerAdded(position);
        }
        if (!suspendNotify) {
            selectLayer(position);
        }
        return true;
    }

    /**
     * Out-of-range indexes throw; false is returned if either end holds a type 1 or 2 layer, so
     * those stay in place. Example: [bg, image, A, B, C] moving 2 to 4 gives [bg, image, B, C, A].
     */
    public boolean moveLayer(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= size() || toPosition >= size()) {
            throw new IllegalArgumentException("The parameter(from, to) is out of range.");
        }
        Layer from = getLayer(fromPosition);
        Layer to = getLayer(toPosition);
        if (from.getType() == 1 || from.getType() == 2 ||
                to.getType() == 1 || to.getType() == 2) {
            return false;
        }
        Layer layer = (Layer) layers.remove(fromPosition);
        layers.add(toPosition, layer);
        final Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((LayerListener) iterator.next()).onLayerMoved(fromPosition, toPosition);
        }
        return true;
    }

    /**
     * to is an index into the list after removal; any layer type may be moved, and listeners get
     * only onLayersReordered.
     */
    public void reorderLayer(Layer layer, int from, int to) {
        layers.remove(layer);
        layers.add(to, layer);

        final Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((LayerListener) iterator.next()).onLayersReordered();
        }
    }

    /**
     * Matches by identity, clears activeLayer if it is the one removed, and reports the index with
     * a count of 1; activeIndex is not changed.
     */
    public boolean removeLayer(Layer layer) {
        if (layer == null) {
            return false;
        }
        if (activeLayer == layer) {
            activeLayer = null;
        }
        for (int i = 0; i < size(); i++) {
            if (getLayer(i) == layer) {
                layers.remove(i);
                final Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    ((LayerListener) iterator.next()).onLayerRemoved(i, 1);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 根据index查询并设置当前操作指向的Layer
     *
     * @param index 需要设置为当前操作项的Index
     */
    public void setActiveLayerAt(int index) {
        // Layer states and listeners are untouched; an index outside the list leaves activeLayer
        // as it was.
        final int layerCount = layers.size();
        for (int i = 0; i < layerCount; i++) {
            final Layer layer = (Layer) layers.get(i);
            if (i == index) {
                activeLayer = layer;
            }
        }
    }

    /**
     * 根据当前的Layer查询并设置当前操作指向的Layer
     *
     * @param currentLayer 需要设置为当前操作项的Layer
     */
    public void setActiveLayer(Layer currentLayer) {
        // Only a layer already in the list, by identity, becomes active.
        final int layerCount = layers.size();
        for (int i = 0; i < layerCount; i++) {
            final Layer layer = (Layer) layers.get(i);
            if (currentLayer == layer) {
                activeLayer = layer;
                break;
            }
        }
    }

    /**
     * Listeners are not notified, and activeLayer and activeIndex keep their values.
     */
    public void clear() {
        layers.clear();
    }

    public void addListener(LayerListener listener) {
        listeners.add(listener);
    }

    @Override
    public Iterator<Layer> iterator() {
        return layers.iterator();
    }

    public ListIterator listIterator() {
        return layers.listIterator();
    }

    public Layer getLayer(int index) {
        return (Layer) layers.get(index);
    }

    public Layer getActiveLayer() {
        return activeLayer;
    }

    /**
     * Returns the backing list itself, so changes made through it reach no listener.
     */
    public List getLayers() {
        return layers;
    }

    /**
     * Reapplies the layer states for the stored index; listeners are not called since the index
     * does not change.
     */
    public void refresh() {
        selectLayer(activeIndex);
    }

    public int size() {
        return layers.size();
    }

    public void setSuspended(boolean suspend) {
        suspendNotify = suspend;
    }

    /**
     * onLayerRemoved receives the index and a count of 1; onActiveChanged receives a start index
     * and the number of layers from there to the end.
     */
    public interface LayerListener {

        void onLayerAdded(int start);

        void onLayerRemoved(int start, int end);

        void onLayerMoved(int from, int to);

        void onLayersReordered();

        void onActiveChanged(int start, int end);
    }
}
