/*
 * Draws a video shutter button whose draggable thumb also works as a hold-to-zoom control, plus a
 * progress ring for short videos and a ring of dots for timed time-lapse capture. A tap on the
 * thumb fires onShutterClicked. A drag moves the thumb off centre, and the distance sets a signed
 * rate. While isZooming stays true, a worker HandlerThread adds that rate to zoomValue every 10 ms
 * and posts updates through ZoomHandler, so the listener receives percentages on the UI thread.
 * Lifting the finger recentres the thumb and clears isZooming, which ends the worker and triggers
 * onZoomEnd; onLayout must run before any drag, because it computes the limits and speed factors.
 * Two ProgressTimer fields drive the overlays: one feeds a progress value that the ring reads as a
 * percentage, and the other repeats one interval per capture until the chosen duration is used up.
 */
package com.fenvaro.camera17.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.lang.ref.WeakReference;

import app.preview.ProgressTimer;
import app.preview.TimerListenerHelper;
import app.resources2.DimenIds;
import app.resources2.MiscIds;
import resources.StyleableIds;
import com.fenvaro.camera17.data.CameraMode;

public class VideoZoomAndShotView extends View implements ProgressTimer.TimerListener {
    private final String TAG = "VideoZoomAndShotView";
    /**
     * View-local rectangle set in onLayout; its centre is both the thumb's rest position and x0.
     */
    private final Rect bounds = new Rect();
    private ZoomListener listener;
    /**
     * Copy of the thumb's bounds taken on touch-down. Every scroll delta moves it without
     * clamping, so its centre follows the finger while the drawn thumb stays between minX and
     * maxX.
     */
    private final RectF thumbBounds = new RectF();
    private GestureDetector gestureDetector;
    private Context context;

    // 单位像素
    private int trackWidth = 0;
    /**
     * Lowest and highest x the thumb centre may take; both leave room for half the thumb plus the
     * width of a '+' glyph at each edge.
     */
    private int minX = 0;
    private int maxX = 0;
    private float x0; // 中心点X坐标
    /**
     * Half the track, used together with scrollRange to scale a thumb offset from x0 into a speed
     * fraction between -1 and 1.
     */
    private float zoomRangeX; // 放大区域
    private float scrollRange; // 缩放区域
    private float normalDotWidth;
    private float majorDotWidth;
    /**
     * Thirty dots spaced 12 degrees apart close the full ring.
     */
    private final int dotCount = 30;

    private int intervalSeconds = 0;
    private int durationMinutes = 0;
    /**
     * Number of completed capture intervals, compared in onFinish with the total the duration
     * allows.
     */
    private int tickCount = 0;
    /**
     * Set by finishTimedCapture so that a timer completion arriving afterwards starts no new
     * interval.
     */
    private boolean isStopped = false;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface ZoomListener {
        void onShutterClicked();
        void onZoomStarted();
        void onZoomChanged(float ratio);
        void onZoomEnd();
        void onTimerTaskEndAuto();
    }

    // 变速参数
    private final float scrollThreshold = 10;
    private final double accelerationBase = 2;
    private final double maxAcceleration = 40;
    /**
     * Set in onLayout from trackWidth; their difference scales a speed fraction into the
     * per-millisecond step.
     */
    private double zoomFactorMax = 0; // 加速因子
    private double zoomFactorMin = 0; // 减速因子
    /**
     * Signed zoom change per millisecond, in track pixels: positive when the thumb is right of
     * centre, negative when it is left.
     */
    private double accelerationStep; // 当前加速步长
    /**
     * Shared by the drag and the worker loop: each drag move resets it, and the loop adds a step
     * only after 10 ms have passed since it.
     */
    private long lastUpdateTime;
    private float scrollSpeed; // 缩放滑动速度
    private float zoomSpeed; // 缩放（放大）滑动速度

    private ProgressTimer zoomTimer;
    private ProgressTimer recordTimer;
    private boolean isTimingActive = false;  // 是否处于计时状态
    /**
     * Volatile because the worker thread polls it as its loop condition while the UI thread sets
     * and clears it.
     */
    private volatile boolean isZooming;   // 是否正在缩放
    private boolean allowZoom = true;   // 是否允许缩放
    private int timerProgress = 0; // 计时进度
    /**
     * -1 means no interval progress yet; onDraw draws filled time-lapse dots only for values 0 to
     * 29.
     */
    private int timerValue = -1;

    private final Paint textPaint = new Paint(); // 缩放刻度画笔
    private final Rect textBounds = new Rect();
    private Drawable thumb;
    private CameraMode cameraMode;
    private int thumbWidth;
    /**
     * Ordered near to far; drawTickMarks uses the index as the distance step from the thumb.
     */
    private final int[] colors = {
            MiscIds.tickColorNear,
            MiscIds.tickColorMiddle,
            MiscIds.tickColorFar
    };
    private float tickSpacing;              // 缩放刻度线间距
    /**
     * Accumulated horizontal drag since the thumb was last recentred; updateThumbBounds resets it
     * to 0.
     */
    private float scrollOffset = 0;         // 缩放（放大）时的滑动偏移
    /**
     * Zoom position in track pixels, kept between 0 and trackWidth; the listener receives it as a
     * percentage.
     */
    private float zoomValue = 0;            // 当前缩放值
    private HandlerThread handlerThread;    // 缩放开启变焦线程
    /**
     * Posts zoomRunnable to the worker thread's looper; stopZoomThread clears it together with the
     * thread.
     */
    private Handler handler;

    private float tickRadius;               // 缩放刻度圆点半径
    private float tickStrokeWidth;          // 缩放刻度线宽
    private int dotIndex = 0;
    /**
     * Dot centres precomputed by initDotPositions, indexed 0 to dotCount-1.
     */
    private float[] dotX;
    private float[] dotY;
    private final RectF arcBounds = new RectF();
    private float ringInset;
    /**
     * Square the width of the thumb, centred in the view; the dot circle and the progress arc are
     * laid out inside it.
     */
    private final RectF ringRect = new RectF();

    /**
     * True between startRecordingTimer and stopTimeLapse; otherwise drawProgressRing draws
     * nothing.
     */
    private boolean showProgressRing;


    ////////////////////////////////////////////////////////////////视频变焦Start//////////////////////////////////////////////////////////////////////////

    static class ZoomHandler extends Handler {
        /**
         * The view is held weakly so that messages still queued do not keep a strong reference to
         * it.
         */
        WeakReference viewRef;

        /**
         * The no-argument Handler constructor binds to the calling thread's looper, so messages
         * are handled on the thread that created this object.
         */
        public ZoomHandler(VideoZoomAndShotView videoZoomAndShotView){
            viewRef = new WeakReference<VideoZoomAndShotView>(videoZoomAndShotView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Sent once by zoomRunnable when its loop ends, carrying the finishing thread. If
                // that thread is still the current handlerThread, the whole zoom session is torn
                // down. If a newer drag has already started another thread, only the old one is
                // quit, so the new session keeps running.
                case 17:
                    VideoZoomAndShotView view = (VideoZoomAndShotView) viewRef.get();
                    if (msg.obj == view.handlerThread) {
                        view.stopZoomThread();
                    } else {
                        ((HandlerThread) msg.obj).quitSafely();
                    }
                    break;
                // Zoom-change notice. The worker removes any pending one before sending, so at
                // most one is queued and the listener reads the latest zoomValue.
                case 18:
                    ((VideoZoomAndShotView)viewRef.get()).notifyZoomChanged();
                    break;
            }
        }
    }

    private void notifyZoomChanged() {
        if (listener != null) {
            // Converts track pixels to a percentage: with trackWidth 790 and zoomValue 395 the
            // listener gets 50.
            listener.onZoomChanged(100 * zoomValue / trackWidth);
        }
    }

    /**
     * Reports the end of zoom, then quits the worker's looper and drops both references so that
     * the next drag builds a fresh thread.
     */
    private void stopZoomThread() {
        if (listener != null) {
            listener.onZoomEnd();
        }
        handlerThread.quitSafely();
        if (handlerThread.getLooper() != null) {
            handlerThread.quitSafely();
        }
        handlerThread = null;
        handler = null;
    }

    private ZoomHandler uiHandler;

    /**
     * Called from onScroll on the UI thread, so the lazily created ZoomHandler binds to the UI
     * looper.
     */
    private void startZoomThread() {
        if (listener != null) {
            listener.onZoomStarted();
        }
        if (uiHandler == null) {
            uiHandler = new ZoomHandler(this);
        }
        handlerThread = new HandlerThread("ZoomShotView");
        handlerThread.start();
        // getLooper waits until the new thread has prepared its looper, so the post below goes to
        // a live queue; each drag gets a new thread.
        handler = new Handler(handlerThread.getLooper());
        handler.post(zoomRunnable);
    }

    private final Runnable zoomRunnable = new Runnable() {
        @Override
        public void run() {
            // Spins without sleeping while the drag lasts; the time check limits updates to one
            // per 10 ms or more. A step of 0.19 adds 1.9 pixels per update, so crossing a
            // 790-pixel track takes about 4.2 s.
            while (isZooming) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastUpdateTime >= 10) {
                    lastUpdateTime = System.currentTimeMillis();
                    zoomValue += accelerationStep * 10;
                    // Clamping keeps the value inside the track, so the reported percentage stays
                    // between 0 and 100.
                    if (zoomValue < 0) {
                        zoomValue = 0;
                    }
                    if (zoomValue > trackWidth) {
                        zoomValue = trackWidth;
                    }
                    uiHandler.removeMessages(18);
                    uiHandler.sendEmptyMessage(18);
                }
            }
            // After the loop ends, a stale change message is dropped, and the exit message names
            // this thread so ZoomHandler can tell whether it is still the current worker.
            uiHandler.removeMessages(18);
            uiHandler.sendMessage(uiHandler.obtainMessage(17, Thread.currentThread()));
        }
    };

    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(@NonNull MotionEvent motionEvent) {
            Log.e(TAG, "onDown");
            if (thumb != null) {
                thumbBounds.set(thumb.getBounds());
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                if (thumbBounds.contains((int) x, (int) y)) {
                    setPressed(true);
                    // Asks the parent not to intercept, so a scrolling container cannot take over
                    // the horizontal drag.
                    requestParentNoIntercept();
                    return true;
                }

            }
            return false;
        }

        @Override
        public void onShowPress(@NonNull MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(@NonNull MotionEvent motionEvent) {
            Log.e(TAG, "onSingleTapUp");
            // Reached only for gestures whose down event landed on the thumb; the tap acts as the
            // shutter press.
            if (listener != null) {
                listener.onShutterClicked();
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(@Nullable MotionEvent motionEvent, @NonNull MotionEvent motionEvent1, float dx, float dy) {
            Log.e(TAG, "onScroll");
            if (allowZoom) {
                Log.e(TAG, "mIsAllowZoom");
                if (thumb != null) {
                    // dx is the previous x minus the current x, so moving right makes it negative
                    // and scrollOffset grows.
                    scrollOffset -= dx;
                    float currentX = thumbBounds.centerX();
                    // A move is applied while the total drag stays within half the track, or while
                    // the finger-tracking centre lies strictly between the limits.
                    if (Math.abs(scrollOffset) <= trackWidth / 2 || currentX > minX && currentX < maxX) {
                        // Clamped target for the drawn thumb: with minX 130, a target of 100 is
                        // held at 130 while thumbBounds keeps the unclamped 100.
                        float newX = thumbBounds.centerX() - dx;
                        if (newX < minX) {
                            newX = minX;
                        }
                        if (newX > maxX) {
                            newX = maxX;
                        }
                        thumbBounds.offset(-dx, 0);

                        // Only the horizontal position changes; top and bottom come from the
                        // snapshot.
                        thumb.setBounds((int)(newX - thumbWidth / 2), (int) thumbBounds.top, (int)(newX + thumbWidth / 2), (int)thumbBounds.bottom);

                        lastUpdateTime = System.currentTimeMillis(); // 记录最后一次拖动的时间

                        // 计算滑动速度
                        if (newX > x0) {
                            // Right of centre the offset is divided by zoomRangeX, left of centre
                            // by scrollRange. With trackWidth 790, the half range is 395 and the
                            // factors are 0.395 and 0.01975, so a thumb 200 px right gives a speed
                            // near 0.506 and a step near 0.19.
                            zoomSpeed = (newX - x0) / zoomRangeX;
                            accelerationStep =  zoomSpeed * (zoomFactorMax - zoomFactorMin);
                        } else {
                            scrollSpeed = (newX - x0) / scrollRange;
                            accelerationStep =  scrollSpeed * (zoomFactorMax - zoomFactorMin);
                        }

                        // 启动缩放的线程
                        if (!isZooming) {
                            // Only the first move of a drag starts the worker; later moves just
                            // change accelerationStep, which the running loop picks up.
                            isZooming = true;
                            startZoomThread();
                        }
                    }
                }
                // Returns true even with no thumb or past the limits, so the gesture stays
                // consumed while zoom is allowed.
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(@NonNull MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(@Nullable MotionEvent motionEvent, @NonNull MotionEvent motionEvent1, float v, float v1) {

            // Flings are consumed and have no effect; zoom stops only on the up event in
            // onTouchEvent.
            return true;
        }
    };

    ////////////////////////////////////////////////////////////////视频变焦End//////////////////////////////////////////////////////////////////////////

    public VideoZoomAndShotView(Context context) {
        this(context, null);
    }

    public VideoZoomAndShotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Reads only the thumb drawable from the styled attributes; layout later depends on that
     * drawable being present.
     */
    public VideoZoomAndShotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取属性
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.VideoZoomAndShotView, defStyleAttr, 0);
        Drawable thumb = ta.getDrawable(StyleableIds.VideoZoomAndShotView_thumb);
        setThumb(thumb);
        ta.recycle();

    }

    /**
     * mutate gives the thumb its own state, so pressed or hovered changes do not affect other
     * drawables loaded from the same resource.
     */
    private void updateThumbDrawable() {
        if (thumb != null) {
            thumb = thumb.mutate();
        }

        if (thumb != null && thumb.isStateful()) {
            thumb.setState(getDrawableState());
        }
    }

    private void requestParentNoIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Follows the usual pattern for a view-hosted drawable. The old drawable's callback is cleared
     * so it no longer invalidates this view. The new one's callback is this view, so its
     * invalidations come back through verifyDrawable.
     */
    private void setThumb(@Nullable Drawable thumb) {
        // 先把老的绘制类的回调解绑
        Drawable oldThumb = this.thumb;
        boolean needUpdate = false;
        if (oldThumb != null && thumb != oldThumb) {
            oldThumb.setCallback(null);
            needUpdate = true;
        }

        if (thumb != null) {
            thumb.setCallback(this);
            if (canResolveLayoutDirection()) {
                thumb.setLayoutDirection(getLayoutDirection());
            }

            // A new layout pass is needed only when the replacement has a different intrinsic
            // size, because the track limits come from the thumb width.
            if (needUpdate
                    && (thumb.getIntrinsicWidth() != oldThumb.getIntrinsicWidth()
                    || thumb.getIntrinsicHeight() != oldThumb.getIntrinsicHeight())) {
                requestLayout();
            }
        }

        this.thumb = thumb;
        updateThumbDrawable();
        // On the constructor's call there is no old thumb, so needUpdate is false and positioning
        // waits for onLayout.
        if (needUpdate) {
            updateThumbBounds();
            if (thumb != null && thumb.isStateful()) {
                thumb.setState(getDrawableState());
            }
        }

        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 更新尺寸参数
        bounds.set(0, 0, right - left, bottom - top);
        updateThumbBounds();
        setZoomPercent(0);
        // 更新单位像素
        textPaint.getTextBounds("+", 0, 1, textBounds);
        // Requires a thumb drawable, since the track is measured from its width. Example: width
        // 1080, thumb 200 and a 30-pixel '+' give minX 130, maxX 920, trackWidth 790 and x0 540.
        thumbWidth = thumb.getIntrinsicWidth();
        minX = thumbWidth / 2 + textBounds.width();
        maxX = bounds.width() - thumbWidth / 2 - textBounds.width();
        trackWidth = maxX - minX;
        x0 = bounds.centerX();
        zoomRangeX = trackWidth / 2;
        scrollRange = trackWidth / 2;
        // Both factors scale with trackWidth, so the step is a fixed share of the track per
        // millisecond and the time to cross the track does not depend on the view width.
        zoomFactorMax = trackWidth / 2000d;
        zoomFactorMin = trackWidth / 40000d;


        int centerX = bounds.centerX();
        int centerY = bounds.centerY();
        int half = thumbWidth / 2;
        ringRect.set(centerX - half, centerY - half, centerX + half, centerY + half);

        // initPaints must run before initRingPaints, because it stores the context field that
        // initRingPaints and drawTickMarks read. Each layout also builds a new gesture detector;
        // the timers are built only once.
        initDotPositions();
        initPaints(getContext());
        initRingPaints(context);

    }

    /**
     * Time-lapse mode sets the hovered state, which reaches a stateful thumb through
     * drawableStateChanged; onDraw also picks the overlay from this mode.
     */
    public void setCameraMode(CameraMode cameraMode) {
        this.cameraMode = cameraMode;
        if (cameraMode == CameraMode.TIME_LAPSE) {
            setHovered(true);
        } else {
            setHovered(false);
        }
    }

    private void initDotPositions() {
        // Requires the ring square from onLayout; the dot circle is centred on that square.
        final int radius = thumb.getIntrinsicWidth() / 2;  // 半径为宽度的一半

        final float x0 = ringRect.left + radius;
        final float y0 = ringRect.top + radius;

        dotX = new float[dotCount];
        dotY = new float[dotCount];

        for (int i = 0; i < dotCount; i++) {
            // Starts at 270 degrees, which is the top of the circle because y points down, then
            // steps 12 degrees clockwise: dot 0 is at the top and dot 15 at the bottom.
            double angleRad = (i * 12 + 270) * Math.PI / 180; // 每隔12°绘制一个点
            // Dots sit at nine tenths of the radius, inside the thumb's edge.
            float x = (float) (x0 + radius * Math.cos(angleRad) * 9 / 10);
            float y = (float) (y0 + radius * Math.sin(angleRad) * 9 / 10);
            dotX[i] = x;
            dotY[i] = y;
        }
    }

    private void initPaints(Context context) {
        this.context = context;
        final Resources resources = getResources();
        final float textSize = resources.getDimension(DimenIds.scaleTextSize);               // 刻度字体大小
        tickSpacing = resources.getDimension(DimenIds.tickSpacing);                        // 刻度线间距
        textPaint.setTextSize(textSize);
        int colorId = ResourcesCompat.getColor(resources, MiscIds.ringDotColor, context.getTheme());
        normalDotWidth = resources.getDimension(DimenIds.normalDotWidth);
        majorDotWidth = resources.getDimension(DimenIds.majorDotWidth);
        int ringColorId = ResourcesCompat.getColor(resources, MiscIds.timeLapseDotColor, context.getTheme());
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStrokeWidth(normalDotWidth);
        dotPaint.setColor(ringColorId);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);
        ringPaint.setColor(colorId);
        gestureDetector = new GestureDetector(context, gestureListener);
        tickStrokeWidth = getContext().getResources().getDimension(DimenIds.tickStrokeWidth);
        tickRadius = getContext().getResources().getDimension(DimenIds.tickRadius);
        if (recordTimer == null) {
            recordTimer = new ProgressTimer(30);
        }
    }

    /**
     * Insets the arc from the ring square by ringInset on each side.
     */
    private void initRingPaints(Context context) {
        Resources resources = context.getResources();

        ringInset = resources.getDimension(DimenIds.ringInset);
        arcBounds.set(ringRect.left + ringInset, ringRect.top + ringInset,
                ringRect.right - ringInset, ringRect.bottom - ringInset);

        progressBackgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        progressBackgroundPaint.setStyle(Paint.Style.STROKE);
        float width = resources.getDimension(DimenIds.ringStrokeWidth);
        int backgroundColor = ResourcesCompat.getColor(resources, MiscIds.progressBackgroundColor, context.getTheme());
        progressBackgroundPaint.setStrokeWidth(width);
        progressBackgroundPaint.setColor(backgroundColor);

        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        float progressWidth = resources.getDimension(DimenIds.ringStrokeWidth);
        int progressColor = ResourcesCompat.getColor(resources, MiscIds.progressColor, context.getTheme());
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(progressColor);;

        if (zoomTimer == null) {
            zoomTimer = new ProgressTimer(100);
        }

    }

    /**
     * Draws three dots on each side. The first sits tickSpacing beyond the thumb's edge and each
     * later one another tickSpacing out. With centre 540, thumb 200 and spacing 20, the left dots
     * fall at 420, 400 and 380 and the right ones at 660, 680 and 700.
     */
    private void drawTickMarks(Canvas canvas, int centerX, int centerY) {
        textPaint.setStrokeWidth(tickStrokeWidth);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        for (int i = 0; i < colors.length; i++) {
            int position = (int) (centerX - thumb.getIntrinsicWidth() / 2 - (i + 1) * tickSpacing);
            int position2 = (int) (centerX + thumb.getIntrinsicWidth() / 2 + (i + 1) * tickSpacing);

            textPaint.setColor(ContextCompat.getColor(context, colors[i]));

            canvas.drawPoint(position, centerY, textPaint);
            canvas.drawPoint(position2, centerY, textPaint);
        }
    }

    /**
     * Drawn during a drag: '-' and '+' at the edges, and pairs of dots every 20 px outward from
     * the centre, stopping once a dot would come within half a thumb width of either sign. With
     * width 1080, a 30-pixel '+' and thumb 200, left is 15, so the last pair is at i 21 (x 120),
     * because x 100 is below 115.
     */
    private void drawZoomScale(Canvas canvas, int centerX, int centerY) {
        if (thumb != null) {
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(ContextCompat.getColor(context, MiscIds.tickColorNear));
            textPaint.getTextBounds("+", 0, 1, textBounds);
            int left = textBounds.width() / 2;
            int right = bounds.width() -  textBounds.width() / 2;
            // Text is centred on each x and shifted down by half the glyph height so it sits on
            // the centre line.
            canvas.drawText("-",  0, 1, left, centerY + textBounds.height() / 2 , textPaint);
            canvas.drawText("+", 0, 1,  right, centerY + textBounds.height() / 2 ,  textPaint);

            for (int i = 0; i < (right - left) / 20; i++) {
                int leftPosition = centerX - i * 20;
                int rightPosition = centerX + i * 20;
                if (leftPosition < left + thumbWidth / 2 || rightPosition > right - thumbWidth / 2) break;
                canvas.drawCircle(leftPosition, centerY, tickRadius, textPaint);
                canvas.drawCircle(rightPosition, centerY, tickRadius, textPaint);
            }
        }
    }

    /**
     * Puts the thumb back at the view centre at its intrinsic size and clears scrollOffset; bounds
     * must already be set by onLayout.
     */
    private void updateThumbBounds() {
        scrollOffset = 0;
        if (thumb != null) {
            int width = thumb.getIntrinsicWidth();
            int height = thumb.getIntrinsicHeight();
            int left = bounds.centerX() - width / 2;
            int top = bounds.centerY() - height / 2;
            int right = bounds.centerX() + width / 2;
            int bottom = bounds.centerY() + height / 2;
            thumb.setBounds(left, top, right, bottom);
            thumbBounds.set(thumb.getBounds());
            invalidate();
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (thumb != null) {
            thumb.setHotspot(x, y);
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {

        return super.verifyDrawable(who) || who == thumb;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable tmp = thumb;
        if (tmp != null && tmp.isStateful()) {
            if (tmp.setState(getDrawableState())) {
                invalidateDrawable(tmp);
            }
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (thumb != null) {
            thumb.jumpToCurrentState();
        }
    }

    /**
     * Read by onScroll and onDraw; the timer methods also switch it off while they run.
     */
    public void setIsAllowZoom(boolean allowZoom) {
        this.allowZoom = allowZoom;
    }

    /**
     * Converts a percent to track pixels: 50 with trackWidth 790 gives 395. Before the first
     * layout trackWidth is 0, and onLayout itself calls this with 0.
     */
    public void setZoomPercent(float percent) {
        this.zoomValue = (percent / 100) * trackWidth; // 设置缩放值对应的位置
    }

    public void setListener(ZoomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.e(TAG, "Video-onDraw");
        super.onDraw(canvas);
        int centerY = bounds.centerY();
        int centerX = bounds.centerX();
        if (isZooming) {
            Log.e(TAG, "updateToZoom");
            drawZoomScale(canvas, centerX, centerY); // 画缩放刻度尺
        } else {
            if (allowZoom) drawTickMarks(canvas, centerX, centerY); // 画左右两边缩放刻度线
        }

        if (thumb != null) {
            thumb.draw(canvas); // 画缩放滑块
            if (cameraMode == CameraMode.TIME_LAPSE) {
                // The empty dot ring shows for the whole timed capture; filled dots are added only
                // while an interval has reported progress below 30.
                if (isTimingActive) {
                    drawDots(canvas);
                    if (timerValue > -1 && timerValue < 30) {
                        Log.e(TAG, "drawCircleTimeLapse");
                        drawTimeLapseDots(canvas);
                    }
                }
            } else if (cameraMode == CameraMode.SHORT_VIDEO) {
                drawProgressRing(canvas);
            }
        }
    }

    private void drawDots(Canvas canvas) {
        for (int i = 0; i < dotCount; i++) {
            canvas.drawCircle(dotX[i], dotY[i], 1f, ringPaint);  // 绘制圆点
        }
    }

    /**
     * Draws dots 0 through dotIndex, then advances dotIndex by one and wraps to 0 after 30, so
     * each onDraw in this state adds one dot. Every (30 / intervalSeconds)-th dot is wider:
     * intervalSeconds 5 makes dots 0, 6, 12, 18 and 24 major. intervalSeconds 0 or above 30 makes
     * that division or modulo throw ArithmeticException.
     */
    private void drawTimeLapseDots(Canvas canvas) {
        for (int i = 0; i <= dotIndex; i++) {
            if (i % (30 / intervalSeconds) == 0) {
                dotPaint.setStrokeWidth(majorDotWidth);
            } else {
                dotPaint.setStrokeWidth(normalDotWidth);  // 正常大小
            }
            canvas.drawCircle(dotX[i], dotY[i], 1f, dotPaint);  // 绘制圆点
        }
        if (++dotIndex >= dotCount) { // 重置dotIndex，重新开始
            dotIndex = 0;
        }
    }

    private void drawProgressRing(Canvas canvas) {
        if (showProgressRing) {
            canvas.drawArc(arcBounds, 0, 360, false, progressBackgroundPaint);
            // Integer arithmetic: progress 25 sweeps 90 degrees and progress 1 sweeps 3. The arc
            // starts at -90, the top, and runs clockwise.
            float sweepAngle = timerProgress * 360 / 100;
            canvas.drawArc(arcBounds, -90, sweepAngle, false, progressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e(TAG, "onTouchEvent");
        if (event != null) {
            Log.e(TAG, "event");
            if (isEnabled()) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setPressed(false);
                    updateThumbBounds();
                    if (isZooming) {
                        isZooming = false;
                    }
                    invalidate();
                }

            } else {
                // A disabled view consumes nothing, not even the down event.
                return false;
            }
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Starts the ring timer with the given interval. Its listener copies each progress into
     * timerProgress and calls postInvalidate, which can be called from a thread other than the UI
     * thread. Zoom stays off and the ring stays visible until stopTimeLapse.
     */
    public void startRecordingTimer(int interval) {
        zoomTimer.setInterval(interval);
        zoomTimer.setListener(new ProgressTimer.TimerListener() {
            @Override
            public void setTimerProgress(int progress) {
                timerProgress = progress;
                postInvalidate();
            }

            @Override
            public void onFinish() {
                // On finish the listener is attached to TimerListenerHelper; on the next start it
                // is detached again.
                TimerListenerHelper.attachListener(this);
            }

            @Override
            public void onStart() {
                TimerListenerHelper.detachListener(this);

            }
        });
        zoomTimer.start();

        allowZoom = false;
        showProgressRing = true;
        postInvalidate();
    }

    public void updateZoomTimer() {
        // Pauses the ring timer, passing the current wall-clock time.
        zoomTimer.pause(System.currentTimeMillis());
    }

    public void updateRecordTimer() {
        // Pauses the capture-interval timer, passing the current wall-clock time.
        recordTimer.pause(System.currentTimeMillis());
    }

    public void pauseZoomTimer() {
        // Resumes the ring timer.
        zoomTimer.resume();
    }

    public void pauseRecordTimer() {
        // Resumes the capture-interval timer.
        recordTimer.resume();
    }

    /**
     * Undoes startRecordingTimer: stops the timer, drops its listener, empties the ring and allows
     * zoom again.
     */
    public void stopTimeLapse() {
        zoomTimer.stop();
        zoomTimer.clearListener();
        timerProgress = 0;
        showProgressRing = false;
        allowZoom = true;
        postInvalidate();
    }

    /**
     * Starts one capture interval of intervalSeconds, converted to milliseconds, with this view as
     * listener. onFinish calls it again for each later interval. intervalSeconds must be 1 to 30
     * for the dot drawing.
     */
    public void startTimedRecording(int intervalSeconds, int durationMinutes) {
        this.intervalSeconds = intervalSeconds;
        this.durationMinutes = durationMinutes;
        allowZoom = false;
        isStopped = false;
        isTimingActive = true;
        recordTimer.setInterval(intervalSeconds * 1000);
        recordTimer.setListener(this);
        recordTimer.start();
    }

    public void finishTimedCapture() {
        // isStopped is set first so a completion that arrives afterwards does nothing; the
        // counters and the dot ring are then reset and zoom is allowed again.
        isStopped = true;
        recordTimer.stop();
        recordTimer.clearListener();
        timerValue = -1;
        dotIndex = 0;
        tickCount = 0;
        allowZoom = true;
        isTimingActive = false;
    }

    @Override
    public void onFinish() {
        if (isStopped) {
            return;
        }
        if (isStopped) {
            if (!isStopped) {
                startTimedRecording(intervalSeconds, durationMinutes);
            }
        } else {
            // Each completion counts one interval, and the run ends after
            // durationMinutes*60/intervalSeconds of them: 2 minutes at 10 s gives 12, and 1 minute
            // at 7 s gives 8 through integer division.
            if (++tickCount == durationMinutes * 60 / intervalSeconds) {
                finishTimedCapture();
                listener.onTimerTaskEndAuto();     // 时间到自动停止
            } else {
                startTimedRecording(intervalSeconds, durationMinutes);

            }
        }

    }

    @Override
    public void onStart() {

    }
    @Override
    public void setTimerProgress(int value) {
        Log.e("Timer", "setTimerProgress");
        timerValue = value;
        // value*360/30 equals value*12, so the remainder by 12 is 0 for every integer value. Each
        // report therefore triggers a redraw while dotIndex is below 30, and each redraw adds one
        // dot.
        int progress = (value * 360) / 30;
        int progressInterval = progress % 12;
        if (progressInterval == 0 && dotIndex < 30) {
            postInvalidate();
        }
    }
}
