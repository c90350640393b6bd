package editing;

import android.graphics.Bitmap;
import android.net.Uri;

import jobs.Job;

/** The rendered state of one layer's image: the job that made it and the bitmap it gave. */
public class LayerRecord {
    private final Job job;
    private final Uri uri;
    private Bitmap bitmap;
    private boolean cropped;

    public LayerRecord(Job job, Uri uri) {
        this.job = job;
        this.uri = uri;
    }

    public Job getJob() {
        return job;
    }

    public Uri getUri() {
        return uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isCropped() {
        return cropped;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    /** Forgets the bitmap and the crop. */
    public void reset() {
        bitmap = null;
        cropped = false;
    }
}
