/*
 * Text panel contract: refresh, enable, read an ItemList, and applyStyle with the same parameters
 * as LayoutCallback.applyStyle.
 */
package editor.callback;

import items.ItemList;

import style.StyleItem;

public interface TextController {

    void refresh();

    void applyStyle(StyleItem style, String path, int unselectedColor, boolean merged);

    void setEnabled(boolean enabled);

    ItemList getItems();

}
