/*
 * A plain mutable bean: each getter returns what its setter last stored, with no checks, and items
 * is a raw List with no element type.
 */
package z4;

import java.util.List;

/** The backgrounds of one category and which of them is selected. */
public class BackgroundEntry {
    private int categoryPosition;
    /**
     * Null until setItems is called; the getter hands back the stored list itself.
     */
    private List items;
    private String path;
    /**
     * 0 until set, so a fresh entry reports position 0 as selected.
     */
    private int selectedPosition;

    public int getCategoryPosition() {
        return categoryPosition;
    }

    public void setCategoryPosition(int categoryPosition) {
        this.categoryPosition = categoryPosition;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
