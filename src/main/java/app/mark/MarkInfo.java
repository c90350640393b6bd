/*
 * Holder that pairs a MarkType with two ints, all set only in the constructor. MarkTable fills
 * value with a color resource and index with an alternate one or -1.
 */
package app.mark;

public class MarkInfo {

    private MarkType type;
    private int value;
    private int index;

    public MarkInfo(MarkType markType, int value, int index) {
        this.type = markType;
        this.value = value;
        this.index = index;
    }

    public int getValue() {
        return value;
    }

    public MarkType getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
