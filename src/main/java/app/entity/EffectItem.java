/*
 * Extends MediaItem2 with four int settings and two flags. Each is stored as given by its setter
 * and returned unchanged by its getter, and no method here clamps saturation or hue to a range.
 */
package app.entity;

public class EffectItem extends MediaItem2 {
    private int saturation;
    private int hue;
    /**
     * lineCount and position are set to 0 explicitly, the same value Java gives saturation and hue
     * by default. inverted and blurred start false.
     */
    private int lineCount = 0;
    private int position = 0;
    private boolean inverted;
    private boolean blurred;

    public EffectItem(long id,String guid,String path){
        super(id, guid, path);
    }

    public int getLineCount() {
        return lineCount;
    }

    public int getSaturation() {
        return saturation;
    }

    public int getPosition() {
        return position;
    }

    public int getHue() {
        return hue;
    }

    public boolean isBlurred() {
        return blurred;
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setBlurred(boolean blurred) {
        this.blurred = blurred;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }
}
