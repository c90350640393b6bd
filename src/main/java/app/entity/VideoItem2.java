/*
 * Extends MediaItem2 with a codec string, five ints and two flags. The constructor sets only the
 * base id, guid and path.
 */
package app.entity;

public class VideoItem2 extends MediaItem2 {
    /**
     * codec stays null until setCodec is called, and the setter stores any string, the empty
     * string included.
     */
    private String codec;
    private int quality;
    private int bitrate;
    private int scale;
    /**
     * frames and fps start at 0 explicitly, as quality, bitrate and scale do by default, so any
     * calculation using them sees 0 until the setters run.
     */
    private int frames = 0;
    private int fps = 0;
    private boolean muted;
    private boolean reversed;

    public VideoItem2(long id,String guid,String path) {
        super(id, guid,path);
    }

    public int getFps() {
        return fps;
    }

    public String getCodec() {
        return codec;
    }

    public boolean isReversed() {
        return reversed;
    }

    public int getQuality() {
        return quality;
    }

    public int getFrames() {
        return frames;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getScale() {
        return scale;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }
}
