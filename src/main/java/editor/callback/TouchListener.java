/*
 * Touch callbacks that carry a Job, an ImageElement with a start flag, raw MotionEvents, and a
 * Uri.
 */
package editor.callback;

import android.net.Uri;
import android.view.MotionEvent;

import elements.ImageElement;

import jobs.Job;

public interface TouchListener {
    void onJob(Job job);

    void onItem(ImageElement item, boolean isStart);

    void onTouch(MotionEvent e);

    void onUri(Uri uri);
}
