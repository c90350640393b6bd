/*
 * Extends MediaItem2 with five ints, two flags and a tag string, each stored and returned
 * unchanged through its setter and getter.
 */
package app.entity;

public class TrackItem extends MediaItem2 {
    private int order;
    /**
     * mode and speed are given 0 explicitly, the same value order and depth get by default.
     */
    private int mode = 0;
    private int speed = 0;
    private boolean selected;
    private String tag;
    /**
     * selectedIndex starts at -1, unlike the other ints, which start at 0. A new item reports -1
     * until setSelectedIndex is called, and nothing ties it to the selected flag, which starts
     * false.
     */
    private int selectedIndex = -1;
    private boolean hidden;
    private int depth;

    public TrackItem(long id, String guid, String path) {
        super(id, guid, path);
    }

    public int getSpeed() {
        return speed;
    }

    public String getTag() {
        return tag;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isHidden() {
        return hidden;
    }

    public int getDepth() {
        return depth;
    }

    public int getMode() {
        return mode;
    }

    public int getOrder() {
        return order;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
