/*
 * Callback contract to refresh, enable and read an ItemList, and to apply an ArtItem together with
 * a path and an index.
 */
package editor.callback;

import art.ArtItem;

import items.ItemList;

public interface ArtController {
    void refresh();

    void apply(ArtItem item, String path, int index);

    void setEnabled(boolean enabled);

    ItemList getItems();

}
