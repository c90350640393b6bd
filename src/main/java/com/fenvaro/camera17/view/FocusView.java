/*
 * Draws the tap-to-focus ring and the exposure compensation slider over the camera preview, driven
 * by FocusController through the FocusUi methods and by vertical drags. The usual order starts
 * with setFocusPosition, which stores the tap point and parks the slider indicator beside it.
 * startActiveFocus then centres the ring there and runs a shrink animation, and showSuccess or
 * showFail recolours it. Vertical drags move the indicator along the slider and report a scaled
 * exposure value to the FocusListener, while tapping the lock icon toggles exposure lock. A
 * main-thread handler dims the UI after two seconds without input, and resetRunnable hides
 * everything through clearFocus.
 */
package com.fenvaro.camera17.view;

import static java.lang.Math.abs;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fenvaro.lib.cameracompat.FocusController;
import com.fenvaro.lib.cameracompat.PreviewGestures;

import java.lang.ref.WeakReference;

import res.Dimens;
import res.Drawables;
import res.Styleables;

/**
 * 对焦自动框
 */

public class FocusView extends View implements FocusController.FocusUi, PreviewGestures.VerticalScrollListener {
    private static final String TAG = "FocusView";
    /**
     * Current ring colour: white while focusing, green after success, red after failure.
     * clearFocus leaves it unchanged, and startActiveFocus resets it to white.
     */
    private int focusColor = 0xFFFFFFFF;
    private static final int defaultColor = 0xFFFFFFFF;
    /**
     * Read from the view's styled attributes. getDrawable returns null when the attribute is
     * absent, and onLayout uses the value directly, so the layout has to define it.
     */
    private final Drawable indicator;
    private int centerX;
    private int centerY;

    private Paint paint;
    private RectF focusRect;

    private int focusRadius;
    private float strokeWidth;
    private int tickLength;
    private int sliderLength;

    private FocusListener focusListener;
    private Bitmap lockedBitmap;
    private Bitmap unlockedBitmap;

    /**
     * Current indicator bounds, shared by positionIndicator, onVerticalScroll and the slider
     * drawing in onDraw.
     */
    private final Rect bounds = new Rect();

    private int touchX;
    private int touchY;

    /**
     * Vertical shift of the indicator from where setFocusPosition placed it, in pixels; negative
     * means upward.
     */
    private int exposureOffset;
    private int maxExposure = 0;
    private int minExposure = 0;

    private ObjectAnimator scaleAnimator;
    private FocusHandler handler;

    /**
     * idle hides everything. focusing adds the indicator. compensating adds the slider track and
     * lock icon once the user has dragged.
     */
    private boolean idle = true;
    private boolean focusing = false;
    private boolean compensating = false;
    private boolean exposureLocked;
    private float scale = 1;

    private final int dimAlpha = 50;
    private final int fullAlpha = 255;
    private boolean dimmed;
    /**
     * Stops onDraw from removing the one-second reset scheduled by showSuccess while exposure is
     * unlocked.
     */
    private boolean successResetPending;

    /**
     * Touch target for the lock icon, recomputed on every draw while compensating.
     */
    private RectF lockArea = new RectF();

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.focusView, defStyleAttr, 0);
        indicator = a.getDrawable(Styleables.focusViewIndicator);
        a.recycle();

        initResources(context);
    }

    private void initResources(final Context context) {
        // The property name Scale makes the animator call setScale, shrinking the ring from 1.5
        // times to its normal radius.
        scaleAnimator = ObjectAnimator.ofFloat(this, "Scale", 1.5f, 1.0f);
        scaleAnimator.setAutoCancel(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(focusColor);
        focusRect = new RectF();
        Resources resources = context.getResources();
        focusRadius = resources.getDimensionPixelSize(Dimens.focusRadius);
        strokeWidth = context.getResources().getDimension(Dimens.focusStrokeWidth);
        tickLength = resources.getDimensionPixelSize(Dimens.focusTickLength);
        sliderLength = resources.getDimensionPixelSize(Dimens.exposureSliderLength);

        handler = new FocusHandler(this);
        // The cast requires both drawables to be bitmap drawables, because onDraw draws these
        // bitmaps directly.
        lockedBitmap = ((BitmapDrawable) resources.getDrawable(Drawables.exposureLocked,
                null)).getBitmap();
        unlockedBitmap = ((BitmapDrawable) resources.getDrawable(Drawables.exposureUnlocked,
                null)).getBitmap();
    }

    @Override
    public void showSuccess(boolean cameraLock) {
        Log.e(TAG, "showSuccess: ");
        focusColor = 0xFF00FF00;
        postInvalidate();
        if (cameraLock) {
            successResetPending = true;
            postDelayed(resetRunnable, 1000);
        }
    }

    @Override
    public void showFail(boolean cameraLock) {
        focusColor = 0xFFFF0000;
        postInvalidate();
    }

    @Override
    public void clearFocus() {
        Log.e(TAG, "clearFocus: ");
        idle = true;
        focusing = false;
        compensating = false;
        exposureLocked = false;

        successResetPending = false;
        removeCallbacks(resetRunnable);
        postInvalidate();
    }

    @Override
    public void startActiveFocus() {
        Log.e(TAG, "startActiveFocus: ");
        successResetPending = false;
        removeCallbacks(resetRunnable);

        idle = false;
        focusing = true;
        focusColor = 0xFFFFFFFF;
        // The ring has to be centred before the animator starts, because each setScale call
        // rebuilds focusRect around centerX and centerY.
        centerX = touchX;
        centerY = touchY;

        scaleAnimator.start();

        dimmed = false;
        // Cancels a pending dim so the new focus is drawn at full alpha.
        handler.removeCallbacksAndMessages(null);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While exposure is locked, each draw schedules a reset 4 s later. When it is unlocked,
        // pending resets are removed, except the 1 s reset from showSuccess.
        if (exposureLocked) {
            postDelayed(resetRunnable, 4000);
        } else if (!successResetPending) {
            removeCallbacks(resetRunnable);
        }
        if (!idle) { // only draw when active
            paint.setColor(focusColor);
            paint.setAlpha(dimmed ? dimAlpha : fullAlpha);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);

            // Tick marks scale with the ring and shrink along with it during the animation. With
            // tickLength 20 they start at 30 px.
            int size = (int) ((float) tickLength * scale);

            canvas.drawRoundRect(focusRect, 5, 5, paint);
            // Each of the four ticks reaches inward from the midpoint of one side of the ring
            // toward its centre.
            canvas.drawLine(focusRect.left, centerY, focusRect.left + size, centerY, paint);
            canvas.drawLine(focusRect.right - size, centerY, focusRect.right, centerY, paint);
            canvas.drawLine(centerX, focusRect.top, centerX, focusRect.top + size, paint);
            canvas.drawLine(centerX, focusRect.bottom - size, centerX, focusRect.bottom, paint);

            if (focusing) {

                if (compensating) {
                    paint.setColor(Color.WHITE);
                    paint.setAlpha(dimmed ? dimAlpha : fullAlpha);

                    float x = (float) bounds.centerX();
                    // The slider is centred vertically on the ring and drawn at the indicator's x.
                    float sliderTop = (float) this.focusRect.centerY() - (float) this.sliderLength / 2.0F;
                    float sliderBottom = sliderTop + (float) this.sliderLength;

                    // Each track segment is drawn only where it sticks out past the indicator,
                    // leaving a gap where the indicator sits.
                    if ((float) bounds.top > sliderTop) {
                        canvas.drawLine(x, sliderTop, x, (float) this.bounds.top, this.paint);
                    }

                    if (sliderBottom > (float) this.bounds.bottom) {
                        canvas.drawLine(x, sliderBottom, x, (float) this.bounds.bottom, this.paint);
                    }
                    int offset = getResources().getDimensionPixelOffset(Dimens.exposureLockOffset);

                    // The icon shows the current lock state. Its x position and the touch area
                    // both use the locked bitmap's width.
                    Bitmap unLockImage = exposureLocked ? lockedBitmap : unlockedBitmap;
                    canvas.drawBitmap(unLockImage, x - (float) (lockedBitmap.getWidth() / 2),
                            sliderBottom + (float) offset, paint);

                    // onTouchEvent tests this area. It spans the icon width and runs from 20 px
                    // below the slider bottom to the icon's bottom edge.
                    lockArea.set(
                            x - (float) (lockedBitmap.getWidth() / 2),
                            sliderBottom + 20,
                            x + (float) (lockedBitmap.getWidth() / 2),
                            sliderBottom + (float) offset + (float) lockedBitmap.getHeight());
                }
                indicator.setAlpha(dimmed ? dimAlpha : fullAlpha);
                indicator.draw(canvas);
            }
        }
    }

    @Override
    public void cancelFocusAnimation() {
        successResetPending = false;
        removeCallbacks(resetRunnable);
        scaleAnimator.cancel();
    }

    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "run: ");
            clearFocus();
        }
    };

    @Override
    public void pauseFocus() {

    }

    @Override
    public void setFocusPosition(float x, float y) {
        touchX = (int) x;
        touchY = (int) y;

        exposureOffset = 0;
        positionIndicator(this.touchX, this.touchY);
    }

    @Override
    public boolean canAdjustExposure() {
        return focusing && canExposeMore();
    }

    private boolean canExposeMore() {
        // Needs a positive maximum and a real range, so min and max both 0 turns drags off.
        return maxExposure > 0 && maxExposure > minExposure;
    }

    /**
     * Vertical drags move the exposure slider only while it can be adjusted.
     */
    @Override
    public boolean isScrollEnabled() {
        return canAdjustExposure();
    }

    @Override
    public void onVerticalScroll(float distanceY) {
        // Negating distanceY makes an upward finger drag, which reports a positive distanceY, give
        // a negative delta. For example, a 1000 px tall view, sliderLength 400 and distanceY 50
        // give offsetY -0.05 and delta -20.
        float offsetY = -distanceY / getHeight();
        int delta = (int) (sliderLength * offsetY);

        int center = sliderLength / 2;

        if (abs(exposureOffset + delta) <= center) { // 在束缚范围内
            compensating = true;
            bounds.offset(0, delta);

            exposureOffset += delta;
            indicator.setBounds(bounds);
            invalidate();
        } else if (abs(exposureOffset) <= center) { // 在有效范围内
            compensating = true;
            int left = center - abs(exposureOffset);
            exposureOffset += delta >= 0 ? left : -left;
            bounds.offset(0, delta >= 0 ? left : -left);
            indicator.setBounds(bounds);
            invalidate();
        }

        int range = maxExposure - minExposure;
        // The top of the slider maps to maxExposure and the bottom to minExposure. With
        // sliderLength 400, min -12 and max 12, offset 0 gives percent 0.5 and exposure 0, offset
        // -200 gives 12, and offset 200 gives -12.
        float percent = (float) (center - exposureOffset) / (float) sliderLength;

        int scaledExposure = (int) (percent * range) + minExposure;
        // The value is reported on every scroll call, even when the indicator did not move.
        if (focusListener != null) {
            focusListener.onExposureCompensationChange(scaledExposure);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1, 2000);
        }
        dimmed = false;
        // Dragging clears the lock flag locally without calling lockExposure.
        exposureLocked = false;
        postInvalidate();
    }


    /**
     * Holds the view weakly so a queued dim message cannot keep a detached view alive. Message 1
     * is the only one handled.
     */
    private static class FocusHandler extends Handler {
        private final WeakReference<FocusView> focusView;

        public FocusHandler(FocusView view) {
            super(Looper.getMainLooper());
            focusView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FocusView view = focusView.get();
            if (view != null) {
                if (msg.what == 1) {
                    view.dimFocus();
                }
            }
        }
    }

    private void dimFocus() {
        dimmed = true;
        postInvalidate();
    }

    /**
     * 把指示器移到触摸点旁边
     */
    private void positionIndicator(int x, int y) {
        indicator.copyBounds(bounds);

        // Puts the indicator's centre level with the tap, one indicator width plus focusRadius to
        // its right. A 40 px wide indicator with radius 100 and tap x 500 ends up centred at x
        // 640.
        int left = x - bounds.centerX() + bounds.width() + focusRadius;
        int top = y - bounds.centerY();

        bounds.offset(left, top);
        indicator.setBounds(bounds);
    }

    public void setScale(float scale) {
        this.scale = scale;

        // Rebuilds focusRect as a square with half-side focusRadius times scale around the current
        // centre.
        float r = this.focusRadius * scale;
        this.focusRect.left = (float) this.centerX - r;
        this.focusRect.right = (float) this.centerX + r;
        this.focusRect.top = (float) this.centerY - r;
        this.focusRect.bottom = (float) this.centerY + r;

        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getWidth();
        int h = getHeight();

        centerX = w / 2;
        centerY = h / 2;


        int iw = indicator.getIntrinsicWidth();
        int ih = indicator.getIntrinsicHeight();

        // Resizes and recentres the indicator only when its size differs from its intrinsic size,
        // so an indicator already moved by positionIndicator keeps its place.
        Rect r = indicator.getBounds();
        if (r.width() != iw || r.height() != ih) {
            left = centerX - iw / 2;
            top = centerY - ih / 2;
            indicator.setBounds(left, top, left + iw, top + ih);
        }
    }

    public void setExposureRange(int min, int max) {
        this.maxExposure = max;
        this.minExposure = min;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public interface FocusListener {
        void onExposureCompensationChange(int exposure);
        void lockExposure(boolean lock);
    }

    public void setFocusCallback(FocusListener listener) {
        this.focusListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While compensating, touches inside lockArea are consumed for the whole gesture. The lock
        // toggles only on ACTION_UP, and the dim timer restarts.
        if (compensating && lockArea.contains(event.getX(), event.getY())) {
            Log.e(TAG, "contains");
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Log.e(TAG, "ACTION_UP");
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(1, 2000);
                }
                exposureLocked = !exposureLocked;
                if (this.focusListener != null) {
                    focusListener.lockExposure(exposureLocked);
                }
                postInvalidate();
            }
            // Returning true for ACTION_DOWN inside the area is what lets the later ACTION_UP
            // reach this view.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
