/*
 * Extends MediaItem2 with three flags and four ints. The constructor forwards id, guid and path,
 * and each setter overwrites one field without validation, so priority, weight and position accept
 * any int, negatives included.
 */
package app.entity;

public class FrameItem extends MediaItem2 {
    private boolean pinned;
    private int priority;
    private int weight;
    private boolean bookmarked;
    /**
     * lineCount and position start at 0 through explicit initialisers, matching the default that
     * priority and weight get. pinned, bookmarked and exported start false.
     */
    private int lineCount = 0;
    private int position = 0;
    private boolean exported;

    public FrameItem(long id,String guid,String path){
        super(id, guid, path);
    }

    public int getLineCount() {
        return lineCount;
    }

    public int getWeight() {
        return weight;
    }

    public int getPosition() {
        return position;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public boolean isExported() {
        return exported;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setExported(boolean exported) {
        this.exported = exported;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
