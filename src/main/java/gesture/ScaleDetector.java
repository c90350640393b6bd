package gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

/**
 * The platform pinch detector, as the layered editor uses it.
 */
public class ScaleDetector extends ScaleGestureDetector {

    public ScaleDetector(Context context, OnScaleGestureListener listener) {
        super(context, listener);
    }
}
