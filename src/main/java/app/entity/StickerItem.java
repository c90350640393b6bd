/*
 * Extends MediaItem2 with eleven fields: two strings, seven ints and two flags. Each setter stores
 * its argument unchanged and each getter returns the stored field, so values such as rotation or
 * alpha are never clamped or normalised here.
 */
package app.entity;

public class StickerItem extends MediaItem2 {
    private String label;
    /**
     * rotation and flags start at 0 explicitly, the same value the other int fields get by
     * default.
     */
    private int rotation = 0;
    private int alpha;
    /**
     * enabled and visible both start false, so a new instance reports isEnabled() and isVisible()
     * as false until they are set.
     */
    private boolean enabled;
    private boolean visible;
    private int offset;
    private int flags = 0;
    private String caption;
    private int sortIndex;
    private int columns;
    private int type;

    /**
     * Only the base fields are set here; label and caption start null.
     */
    public StickerItem(long id,String guid ,String path){
        super(id, guid, path);
    }

    public String getLabel() {
        return label;
    }

    public int getRotation() {
        return rotation;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getOffset() {
        return offset;
    }

    public int getFlags() {
        return flags;
    }

    public String getCaption() {
        return caption;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getColumns() {
        return columns;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setType(int type) {
        this.type = type;
    }
}
