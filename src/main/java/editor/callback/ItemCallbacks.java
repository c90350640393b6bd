/*
 * Passes a LayoutData with an int mode, and exposes an ItemList.
 */
package editor.callback;

import items.ItemList;

import layout.LayoutData;

public interface ItemCallbacks {
     void onLayout(LayoutData layout,int mode);

     ItemList getItems();
}
