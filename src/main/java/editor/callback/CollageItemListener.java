/*
 * Receives a CollageItem with its index, and exposes an ItemList.
 */
package editor.callback;

import collage.CollageItem;

import items.ItemList;

public interface CollageItemListener {
    void onItem(CollageItem item, int index);

    ItemList getItems();
}
