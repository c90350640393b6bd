/*
 * Extends MediaItem2 with a start time, an end time, a separate duration and a channel number,
 * plus a loaded flag. Each is set independently, so nothing keeps durationMs equal to endTime
 * minus startTime or requires endTime to be later than startTime.
 */
package app.entity;

public class TimeRangeItem extends MediaItem2 {
    private int channel;
    private long startTime;
    private long endTime;
    private boolean loaded;
    private long durationMs;

    public TimeRangeItem(long id,String guid,String path){
        super(id, guid, path);
    }

    public long getDurationMs() {
        return durationMs;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getChannel() {
        return channel;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
