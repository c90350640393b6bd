/*
 * Turns touches on a view laid over the camera preview into tap, direction-aware swipe, vertical
 * scroll and pinch-scale callbacks. dispatchTouchEvent sends single-pointer events to a
 * GestureDetector. It sends multi-pointer events to a ScaleGestureDetector only when scaling is
 * both supported and enabled, then passes every event to an optional raw touch listener. Swipe
 * detection rotates its axis by the orientation from the UI callback and fires at most once per
 * stroke. While enabled, the view consumes every event it receives.
 */
package com.fenvaro.lib.cameracompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PreviewGestures extends View implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Set when a swipe fires and cleared on each down event, so one stroke cannot produce several
     * swipes.
     */
    private boolean   swipeHandled = false;

    public interface SwipeListener {
        void onSwipeForward();
        void onSwipeBackward();
    }

    private boolean enabled;
    private int viewWidth = 0, viewHeight = 0;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    private SwipeListener swipeListener;

    /**
     * Raw HashSet: adding the same listener twice keeps a single entry, and the order in which
     * taps are delivered is not defined.
     */
    private Set singleTapListeners;

    public interface SingleTapListener {
        void onSingleTap(int x, int y);
    }

    public void addSingleTapListener(PreviewGestures.SingleTapListener listener) {
        singleTapListeners.add(listener);
    }

    private int swipeThreshold;
    private boolean horizontalSwipe;

    private boolean scaleSupported = true;
    private boolean zoomEnabled;
    private boolean zoomOnly;

    // 0 by default; scrolling is ignored while it is 2
    private int gestureMode;

    private CooCamera.CameraUiCallback uiCallback;

    public interface ScaleListener {
        void onScale(float scaleFactor);
        void onScaleEnd();
        void onScaleStart();
    }

    public interface VerticalScrollListener {
        void onVerticalScroll(float distanceY);
        boolean isScrollEnabled();
    }

    private ScaleListener scaleListener;
    private VerticalScrollListener verticalScrollListener;

    public void setOnScaleListener(ScaleListener listener) {
        this.scaleListener = listener;
    }

    public void setOnVerticalScrollListener(VerticalScrollListener listener) {
        this.verticalScrollListener = listener;
    }

    public PreviewGestures(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PreviewGestures(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.gestureDetector = new GestureDetector(gestureListener);
        this.singleTapListeners = new HashSet();
        enabled = true;
        zoomEnabled = true;
        zoomOnly = false;
        gestureMode = 0;
        horizontalSwipe = true;
        // Threshold in pixels from a dimension resource; a swipe must travel further than this
        // along its main axis.
        swipeThreshold = context.getResources().getDimensionPixelSize(DimenResIds.swipeThreshold);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When disabled, neither detector nor the touch listener sees the event, and returning
        // false leaves it to other views.
        if (!enabled) return false;

        // One pointer goes only to the gesture detector and several pointers only to the scale
        // detector, so taps and swipes are not reported during a pinch.
        if (event.getPointerCount() <= 1) {
            gestureDetector.onTouchEvent(event);
        } else if (scaleSupported && zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }

        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }
        return true;
    }

    private OnTouchListener  touchListener;

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (scaleListener != null) {
            scaleListener.onScale(detector.getScaleFactor());
        }

        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (scaleListener != null) {
            scaleListener.onScaleStart();
        }
        // Returning true is needed for the detector to continue the gesture and deliver onScale
        // and onScaleEnd.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (scaleListener != null) {
            scaleListener.onScaleEnd();
        }
    }

    /**
     * dx and dy are start minus current position, so a negative dx means the finger moved right,
     * which is forward at rotation 0. The main-axis distance must exceed swipeThreshold and be
     * more than twice the cross-axis distance. Example with threshold 50: dx -120, dy 40 is
     * forward because 120 > 50 and 120 > 80, while dx -120, dy 70 is not.
     */
    private boolean isSwipeForward(int rotateAngle, int dx, int dy) {
        boolean detected;

        switch(rotateAngle) {
            case 90:
                detected = dy > 0 && Math.abs(dy) > swipeThreshold
                        && Math.abs(dy) > Math.abs(dx) * 2;
                break;
            case 180:
                detected = dx > 0 && Math.abs(dx) > swipeThreshold
                        && Math.abs(dx) > Math.abs(dy) * 2;
                break;
            case 270:
                detected = dy < 0 && Math.abs(dy) > swipeThreshold
                        && Math.abs(dy) > Math.abs(dx) * 2;
                break;
            // Any angle other than 90, 180 or 270, including 0, uses the unrotated horizontal
            // test.
            default:
                detected = dx < 0 && Math.abs(dx) > swipeThreshold
                        && Math.abs(dx) > Math.abs(dy) * 2;
                break;
        }

        return detected;
    }

    /**
     * Mirrors isSwipeForward for each angle with the sign of the main-axis delta reversed, so both
     * can never be true for the same input.
     */
    private boolean isSwipeBackward(int rotateAngle, int dx, int dy) {
        boolean detected;

        switch(rotateAngle) {
            case 90:
                detected = dy < 0 && Math.abs(dy) > swipeThreshold
                        && Math.abs(dy) > Math.abs(dx) * 2;
                break;
            case 180:
                detected = dx < 0 && Math.abs(dx) > swipeThreshold
                        && Math.abs(dx) > Math.abs(dy) * 2;
                break;
            case 270:
                detected = dy > 0 && Math.abs(dy) > swipeThreshold
                        && Math.abs(dy) > Math.abs(dx) * 2;
                break;
            default:
                detected = dx > 0 && Math.abs(dx) > swipeThreshold
                        && Math.abs(dx) > Math.abs(dy) * 2;
                break;
        }

        return detected;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            swipeHandled = false;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Without the start event no swipe distance can be measured, so the scroll is ignored.
            if (e1 == null) return false;

            if (zoomOnly || gestureMode == 2) return false;

            int dx = (int) (e1.getX() - e2.getX()), dy = (int) (e1.getY() - e2.getY());

            if (horizontalSwipe) {
                // Without a UI callback the orientation is taken as 0, which selects the plain
                // horizontal test.
                int rotation = uiCallback != null ? uiCallback.getOrientation() : 0;
                if (swipeListener != null && !swipeHandled) {
                    if (isSwipeForward(rotation, dx, dy)) {
                        swipeHandled = true;
                        swipeListener.onSwipeForward();
                        return true;
                    } else if (isSwipeBackward(rotation, dx, dy)) {
                        swipeHandled = true;
                        swipeListener.onSwipeBackward();
                        return true;
                    }
                }
            }

            // Reached only when no swipe fired on this event. distanceY is the detector's change
            // since the previous scroll event, not since the down event.
            if (verticalScrollListener != null && verticalScrollListener.isScrollEnabled()) {
                verticalScrollListener.onVerticalScroll(distanceY);
            }

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Coordinates are truncated to whole pixels relative to this view, and every
            // registered listener receives the same values.
            if (singleTapListeners.size() > 0) {
                Iterator iterator = singleTapListeners.iterator();
                int x = (int) event.getX();
                int y = (int) event.getY();
                while (iterator.hasNext()) {
                    PreviewGestures.SingleTapListener listener = (PreviewGestures.SingleTapListener) iterator.next();
                    listener.onSingleTap(x, y);
                }
                return true;
            }
            return false;
        }
    };

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only this class's flag changes, not View's own enabled state; dispatchTouchEvent reads
        // this flag.
        this.enabled = enabled;
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public void setIsHorizontalSwipe(boolean horizontalSwipe) {
        this.horizontalSwipe = horizontalSwipe;
    }

    public void setIsSupportScale(boolean scaleSupported) {
        this.scaleSupported = scaleSupported;
    }

    public void setTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setUICallback(CooCamera.CameraUiCallback cameraUiCallback) {
        this.uiCallback = cameraUiCallback;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setZoomOnly(boolean gestureOnly) {
        this.zoomOnly = gestureOnly;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
    }
}
