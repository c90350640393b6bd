package gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger rotation detector. A second finger going down starts a rotation, each move while two
 * fingers are down reports it, and a finger going up (or a cancel) ends it.
 */
public class GestureEvent {

    public interface GestureListener {

        boolean onRotationStart(GestureEvent detector);

        boolean onRotate(GestureEvent detector);

        void onRotationEnd(GestureEvent detector);
    }

    private final Context context;
    private final GestureListener listener;
    private boolean inProgress;

    public GestureEvent(Context context, GestureListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns true while a rotation is in progress after this event.
     */
    public boolean handleEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!inProgress && event.getPointerCount() == 2) {
                    inProgress = listener.onRotationStart(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    listener.onRotate(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    listener.onRotationEnd(this);
                }
                break;
            default:
                break;
        }
        return inProgress;
    }
}
