/*
 * Extends MediaItem2 with four ints and two flags; every setter stores its argument unchanged.
 */
package app.entity;

public class TransitionItem extends MediaItem2 {
    private int zoom;
    private int pitch;
    /**
     * startFrame and endFrame both report 0 until set. Nothing here checks that endFrame is not
     * below startFrame, so setEndFrame(5) after setStartFrame(10) is accepted.
     */
    private int startFrame = 0;
    private int endFrame = 0;
    /**
     * looping and autoPlay start false.
     */
    private boolean looping;
    private boolean autoPlay;

    public TransitionItem(long id,String guid ,String path){
        super(id, guid, path);
    }

    public int getEndFrame() {
        return endFrame;
    }

    public int getPitch() {
        return pitch;
    }

    public int getStartFrame() {
        return startFrame;
    }

    public int getZoom() {
        return zoom;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }
}
