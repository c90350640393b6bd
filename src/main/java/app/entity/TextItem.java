/*
 * Adds the same six accessor-backed fields as the other simple MediaItem2 subclasses. Construction
 * sets only the base id, guid and path, and every other value comes from later setter calls.
 */
package app.entity;

public class TextItem extends MediaItem2 {
    /**
     * hidden starts false, so isHidden reports false until setHidden(true) is called. index and
     * count start at 0 and the strings at null.
     */
    private int index;
    private boolean hidden;
    private String target;
    private int count;
    private String source;
    private String hint;

    public TextItem(long id,String guid ,String path){
        super(id, guid, path);
    }

    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }

    public int getCount() {
        return count;
    }

    public String getHint() {
        return hint;
    }

    public int getIndex() {
        return index;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
