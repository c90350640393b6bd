/*
 * Layout panel contract: enable, count, clear, refresh, name, and a LayoutData with an
 * orientation. Its applyStyle has the same parameters as TextController.applyStyle.
 */
package editor.callback;

import layout.LayoutData;

import style.StyleItem;

public interface LayoutCallback {
    public void setEnabled(boolean enabled);

    public int getCount();

    public void clear();

    public void applyStyle(StyleItem style, String path, int unselectedColor, boolean merged);

    public void refresh();

    public void setLayout(LayoutData layout, int orientation);

    public void setName(String name);
}
