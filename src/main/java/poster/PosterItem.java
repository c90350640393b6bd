package poster;

import app.entity.EffectItem;
import app.entity.MediaItem2;

/**
 * One entry of the poster strip: the shop's poster (its row, type and picture) with its template.
 */
public class PosterItem {
    private int index;
    private String template;
    private String label;
    private PosterCover posterCover;
    private EffectItem effectItem;
    private int type;
    private String thumbnail;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public PosterCover getPosterCover() {
        return posterCover;
    }

    public void setPosterCover(PosterCover posterCover) {
        this.posterCover = posterCover;
    }

    /** The shop's row of the poster; its cover is the poster's picture on this device. */
    public MediaItem2 getMedia() {
        return effectItem;
    }

    public void setEffectItem(EffectItem effectItem) {
        this.effectItem = effectItem;
    }

    /** 0 built in, 1 not downloaded, 2 downloaded. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /** The picture shown in the strip: the poster's own file once it is on the device. */
    public String getImage() {
        return effectItem != null && effectItem.getCover() != null ? effectItem.getCover() : thumbnail;
    }

    public String getFileName() {
        return effectItem == null ? null : effectItem.getPath();
    }
}
