package splicing;

import app.entity.FrameItem;

/** One entry of the splicing list: the shop's sticker and the template it goes with. */
public class SplicingItem {
    private int position;
    private String groupName;
    private SplicingLayout splicingLayout;
    private FrameItem splicingSticker;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public SplicingLayout getSplicingLayout() {
        return splicingLayout;
    }

    public void setSplicingLayout(SplicingLayout splicingLayout) {
        this.splicingLayout = splicingLayout;
    }

    public FrameItem getSplicingSticker() {
        return splicingSticker;
    }

    public void setSplicingSticker(FrameItem splicingSticker) {
        this.splicingSticker = splicingSticker;
    }
}
