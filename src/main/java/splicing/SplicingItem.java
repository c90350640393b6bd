package splicing;

import app.entity.FrameItem;
import app.entity.MediaItem2;
import posterlist.PosterListItem;

/**
 * One entry of the splicing panel: the cover downloaded from the shop (its picture shown in the
 * list) and the template laid out with it, at its place in the catalogue.
 */
public class SplicingItem extends PosterListItem {
    private int index;
    private int type;
    private SplicingLayout layout;
    private FrameItem frameItem;
    private String groupName;

    public SplicingItem() {
        super(null);
    }

    /** The list shows the cover's picture. */
    @Override
    public String getImage() {
        return frameItem == null ? null : frameItem.getCover();
    }

    public MediaItem2 getMediaItem() {
        return frameItem;
    }

    public SplicingLayout getLayout() {
        return layout;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLayout(SplicingLayout layout) {
        this.layout = layout;
    }

    public void setFrameItem(FrameItem frameItem) {
        this.frameItem = frameItem;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
