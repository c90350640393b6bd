package editing;

import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jobs.Job;

/** Runs the edit steps on one image and keeps their records; the host holds one per Uri. */
public class ImageProcessor {
    private final List<LayerRecord> records = new CopyOnWriteArrayList<>();

    /** A new record of the job's result for the image; it is kept once addRecord is called. */
    public LayerRecord createRecord(Job job, Uri uri) {
        return new LayerRecord(job, uri);
    }

    public void addRecord(LayerRecord record) {
        records.add(record);
    }

    public void clearRecords() {
        records.clear();
    }

    public List<LayerRecord> getRecords() {
        return records;
    }
}
