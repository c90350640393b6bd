/*
 * Draws a shutter button whose thumb can be tapped, long-pressed or dragged sideways to zoom, and
 * a ring that fills while a timed progress animation runs. Touches pass through onTouchEvent to a
 * GestureDetector. A horizontal drag moves the thumb between leftLimit and rightLimit and sets
 * zoomDelta from how far the thumb is from the center. The first drag step sets zoomMode and
 * starts a HandlerThread whose loop adds zoomDelta to zoomPosition every 10 ms and posts messages
 * to ZoomHandler on the main thread, which reports the zoom percentage to the ZoomListener.
 * Lifting the finger clears zoomMode, which ends the loop, recenters the thumb and lets stopZoom
 * quit the thread; sizes, limits, paints and the detector are all set in onLayout, so touch
 * handling and drawing need a layout pass first.
 */
package com.fenvaro.camera17.widget;

import android.animation.ObjectAnimator;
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
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.lang.ref.WeakReference;

import app.resources2.DimenIds;
import app.resources2.MiscIds;
import app.resources2.StyleableRes;

public class PhotoZoomAndShotView extends View {

    private final static float MIN_STEP=10f;
    private final static double ZOOM_MIN_FACTOR=2d;
    private final static double ZOOM_MAX_FACTOR=40d;
    /**
     * Minimum gap in milliseconds between two zoom steps of the work loop, measured from
     * lastTimeMillis.
     */
    private static final float DEFAULT_ANIM_DURATION_MS = 10.0f;
    /**
     * 触摸操作响应监听者
     */
    private ZoomListener listener;
    private final Paint textPaint =new Paint();
    private Drawable thumb;
    private final Rect viewBounds = new Rect();
    /**
     * Float copy of the thumb bounds, refreshed on each touch-down and on recentering; onScroll
     * treats its center as the thumb position.
     */
    private final RectF thumbBounds=new RectF();
    private final Rect textBounds = new Rect();
    /**
     * Pixel travel of the thumb center from leftLimit to rightLimit, set in onLayout; zoomPosition
     * is kept within 0..zoomRange and divided by it to give a percentage.
     */
    private int zoomRange=0;
    private final float minValue;
    private final double zoomMinFactor;
    private final double zoomMaxFactor;
    /**
     * Both are derived from zoomRange in onLayout and only their difference is used, as the
     * per-tick step at full deflection; e.g. range 400 gives 0.2 - 0.01 = 0.19.
     */
    private double zoomScaleFast=0d;
    private double zoomScaleSlow=0d;
    /**
     * 缩放模式
     */
    private volatile boolean zoomMode=false;
    /**
     * 滑块左右移动的极限位置
     */
    private int leftLimit=0,rightLimit=0;
    /**
     * 累计的滑动偏移量
     */
    private float scrollOffset=0;
    /**
     * 中心点的X值
     */
    private float originX;
    /**
     * 左右两侧可滑动的距离
     */
    private float leftStep;
    private float rightStep;
    /**
     * 放大比率
     */
    private float zoomRatio;
    /**
     * 缩小比率
     */
    private float zoomOutRatio;
    /**
     * 颜色点间距
     */
    private float dotSpacing;
    /**
     * 颜色点的颜色
     */
    private final int[] dotColors =new int[]{
            MiscIds.dotColorInner,
            MiscIds.dotColorMiddle,
            MiscIds.dotColorOuter};

    /**
     * 当前缩放位置
     */
    private volatile float zoomPosition=0;
    private GestureDetector gestureDetector;
    private boolean allowZoom =true;
    /**
     * Written on the main thread by onScroll and read by the zoom work thread; positive when the
     * thumb is right of center, negative when left.
     */
    private volatile double zoomDelta;
    private Context context;
    private ZoomHandler zoomHandler;
    /**
     * Also serves as the "zoom thread running" marker: it is null before startZoom and again after
     * stopZoom.
     */
    private Handler workHandler;
    private HandlerThread handlerThread;
    /**
     * Shared timestamp: onScroll sets it on every move and the work loop steps only once 10 ms
     * have passed since it, so each scroll event also pushes the next step back.
     */
    private volatile long lastTimeMillis;
    private float dotStrokeWidth;
    private int thumbWidth;
    private float dotRadius;

    static class ZoomHandler extends Handler {
        WeakReference viewRef;
        public ZoomHandler(PhotoZoomAndShotView view) {
            // The weak reference keeps queued messages from holding the view in memory.
            viewRef = new WeakReference(view);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The work loop sends 17 (0x11) when it exits and 18 (0x12) after each step; both are
            // handled here on the main thread.
            switch (msg.what){
                //缩放结束
                case 0x000011:
                    ((PhotoZoomAndShotView) viewRef.get()).stopZoom();
                    break;
                //缩放变化
                case 0x000012:
                    ((PhotoZoomAndShotView) viewRef.get()).notifyZoomChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 监听触屏事件
     * <p>
     * {@link OnGestureListener#onLongPress(MotionEvent)}：长按事件
     * {@link OnGestureListener#onDown(MotionEvent)}：触屏事件
     * {@link OnGestureListener#onScroll(MotionEvent, MotionEvent, float, float)}：滑动事件
     * {@link OnGestureListener#onSingleTapUp(MotionEvent)}：单击事件
     * <p>
     */
    private final OnGestureListener gestureListener = new OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning false for a touch outside the thumb makes the whole gesture ignored,
            // because onTouchEvent returns this result for ACTION_DOWN.
            if (null == thumb) {
                return false;
            }
            // Syncs the float bounds from the drawable so each drag starts from where the thumb is
            // actually drawn.
            thumbBounds.set(thumb.getBounds());
            float x = e.getX();
            float y = e.getY();
            if (!thumbBounds.contains((int) x, (int) y)) {
                return false;
            }
            setPressed(true);
            //将父视图不拦截事件
            requestParentNoIntercept();
            return true;
        }
        @Override
        public void onLongPress(MotionEvent e) {
            if (listener != null) {
                listener.onShutterLongClicked();
            }
        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }
        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // With zoom disallowed the scroll is reported unhandled and the thumb stays put.
            if (!allowZoom) {
                return false;
            }

            if (thumb == null) {
                return true;
            }
            // Total horizontal finger travel since the last recenter, positive to the right (the
            // detector's distanceX is last minus current).
            scrollOffset -= distanceX;
            float trackPosition = thumbBounds.centerX();
            //起点的偏移值
            if (Math.abs(scrollOffset) > zoomRange / 2 && (trackPosition <= leftLimit || trackPosition >= rightLimit)) {
                //不允许操作
                return true;
            }
            float newX = thumbBounds.centerX() - distanceX;
            //判断断点的位置，不能超出首尾端点
            if (newX < leftLimit) {
                newX = leftLimit;
            }
            if (newX > rightLimit) {
                newX = rightLimit;
            }
            // The float bounds follow the raw distance while the drawable is re-centered on the
            // clamped newX.
            thumbBounds.offset(-distanceX, 0);
            //计算新的位置，重新定位
            thumb.setBounds(
                    (int) (newX - thumbWidth / 2), (int) thumbBounds.top,
                    (int) newX + thumbWidth / 2, (int) thumbBounds.bottom);

            lastTimeMillis = System.currentTimeMillis();
            // Because leftStep and rightStep are half the range, zoomRatio runs 0..1 to the right
            // and zoomOutRatio 0..-1 to the left; e.g. newX 415 with originX 300 and step 230
            // gives 0.5, so zoomDelta is half the full-speed step.
            if (newX > originX) {
                //放大
                zoomRatio = (newX - originX) / rightStep;
                zoomDelta = zoomRatio * (zoomScaleFast - zoomScaleSlow);
            } else {
                //缩小
                zoomOutRatio = (newX - originX) / leftStep;
                zoomDelta = zoomOutRatio * (zoomScaleFast - zoomScaleSlow);
            }
            //尚未进入缩放模式时开始缩放
            if (!zoomMode && workHandler == null) {
                zoomMode = true;
                startZoom();
            }
            return true;
        }
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (listener != null) {
                listener.onShutterClicked();
                return true;
            }
            return false;
        }
    };
    private final Runnable zoomRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls the volatile zoomMode; ACTION_UP or ACTION_CANCEL in onTouchEvent clears it
            // and ends the loop.
            while (zoomMode) {
                //间隔10毫秒更新一次
                if (System.currentTimeMillis() - lastTimeMillis >= DEFAULT_ANIM_DURATION_MS) {
                    lastTimeMillis = System.currentTimeMillis();
                    // Each tick moves zoomPosition by ten times zoomDelta, e.g. 0.19 * 10 = 1.9 px
                    // at full right deflection, then clamps it to 0..zoomRange.
                    zoomPosition = (float) (zoomPosition + zoomDelta * 10);
                    if (zoomPosition < 0) {
                        zoomPosition = 0;
                    }
                    if (zoomPosition > zoomRange) {
                        zoomPosition = zoomRange;
                    }
                    // Dropping pending messages first keeps at most one change notification
                    // queued, so the main thread reports only the latest position.
                    zoomHandler.removeCallbacksAndMessages(null);
                    zoomHandler.sendEmptyMessage(18);
                }
            }
            // Discards any queued change so the end message, which makes the main thread run
            // stopZoom, is the last one handled.
            zoomHandler.removeCallbacksAndMessages(null);
            zoomHandler.sendEmptyMessage(17);
        }
    };

    public PhotoZoomAndShotView(Context context) {
        this(context, null);
    }
    public PhotoZoomAndShotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public PhotoZoomAndShotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        minValue = MIN_STEP;
        zoomMinFactor =ZOOM_MIN_FACTOR;
        zoomMaxFactor =ZOOM_MAX_FACTOR;
        // The thumb comes from the styled attribute; the TypedArray is recycled once it has been
        // read.
        TypedArray array =context.obtainStyledAttributes(attrs,StyleableRes.ZoomShotView,defStyleAttr,0);
        final Drawable thumb =array.getDrawable(StyleableRes.ZoomShotViewThumb);
        setThumb(thumb);
        array.recycle();
    }

    /**
     * 赋予新的Thumb
     * @param thumb 需要替换的图片资源
     */
    private void setThumb(Drawable thumb) {
        boolean needUpdate;
        // needUpdate is true only when a different thumb replaces an existing one; the old one
        // loses its callback so it no longer invalidates this view.
        if(this.thumb!=null&&thumb!=this.thumb){
            this.thumb.setCallback(null);
            needUpdate=true;
        }else{
           needUpdate=false;
        }
        if (thumb!=null){
            //设置回调方法
            thumb.setCallback(this);
            if(canResolveLayoutDirection()){
                thumb.setLayoutDirection(getLayoutDirection());
            }
            // this.thumb still holds the old drawable here, so the intrinsic sizes of old and new
            // are compared.
            if (needUpdate&&
                    (thumb.getIntrinsicWidth()!=this.thumb.getIntrinsicWidth()||
                    thumb.getIntrinsicHeight()!=this.thumb.getIntrinsicHeight())){
                //当新的Thumb与旧的宽高不一致时需要重新布局
                requestLayout();
            }
        }
        this.thumb = thumb;
        //刷新状态
        refreshThumbState();
        if(needUpdate){
            //更新位置
           updateThumbBounds();
           if (null!=thumb&&thumb.isStateful()){
               thumb.setState(getDrawableState());
           }
        }
        invalidate();
    }

    /**
     * 更新Thumb的范围
     */
    private void updateThumbBounds() {
        // Recentering also resets scrollOffset, so each new drag measures its travel from the
        // center.
        scrollOffset = 0;
        final Drawable scrollBar =thumb;
        if(scrollBar!=null){
            final int width =scrollBar.getIntrinsicWidth();
            final int height= scrollBar.getIntrinsicHeight();
            int viewCenterX =viewBounds.centerX();
            int viewCenterY =viewBounds.centerY();
            // Intrinsic size centred in viewBounds; e.g. a 100x100 thumb in a 600x200 view gets
            // 250, 50, 350, 150.
            int leftX =viewCenterX-width/2;
            int topY =viewCenterY-height/2;
            int rightX =viewCenterX+width/2;
            int bottomY =viewCenterY+height/2;
            scrollBar.setBounds(leftX,topY,rightX,bottomY);
            thumbBounds.set(scrollBar.getBounds());
            invalidate();
        }
    }
    /**
     * 刷新Thumb的状态
     */
    private void refreshThumbState() {
        if(thumb!=null){
            // mutate() gives this view a drawable whose state changes are not shared with other
            // drawables from the same resource.
            final Drawable thumb=this.thumb.mutate();
            this.thumb =thumb;
            if(thumb.isStateful()){
                thumb.setState(getDrawableState());
            }
        }
    }

    /**
     * 播放拍摄按钮进度动画
     * @param duration 动画持续时长
     */
    public void startProgress(long duration){
        // Selected stays true until setProgress receives 100; progressAnimator is created in
        // initialize, so a layout pass must come first.
        setSelected(true);
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    /**
     * 进度画笔
     */
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 圆环
     */
    private final RectF progressBounds = new RectF();

    /**
     * 进度
     */
    private int progress;
    /**
     * 进度动画
     */
    private  ObjectAnimator progressAnimator;



    @Override
    public void drawableHotspotChanged(float x, float y) {
        // Forwards the touch hotspot so ripple-style thumbs start at the finger.
        super.drawableHotspotChanged(x, y);
        final Drawable thumb =this.thumb;
        if(thumb!=null){
            thumb.setHotspot(x,y);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        final Drawable thumb= this.thumb;
        if(thumb!=null){
            // Pushes pressed and selected state into the thumb and redraws only when its
            // appearance changed.
            if(thumb.isStateful()&&thumb.setState(getDrawableState())){
                invalidateDrawable(thumb);
            }
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Needed so invalidations raised through the thumb's callback are accepted for this view.
        return who ==thumb||super.verifyDrawable(who);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if(thumb!=null){
            thumb.jumpToCurrentState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued change and end messages so none is handled after detachment; stopZoom runs
        // here only when a thread exists and zoomMode is already false.
        if(zoomHandler!=null)
            zoomHandler.removeCallbacksAndMessages(null);
        if(handlerThread!=null&&!zoomMode)
            stopZoom();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        final int px = viewBounds.centerY();
        int cx = viewBounds.centerX();


        Log.e("TestVideo","PhotoZoomAndShotView.java--mIsAllowZoom: "+allowZoom);
        // The scale with - and + replaces the colored dots while zooming; with zoom disallowed
        // neither is drawn.
        if(zoomMode){
            drawZoomScale(canvas,cx,px);
        }else if(allowZoom){
            drawDotColors(canvas,cx,px);
        }
        if(thumb!=null){
            thumb.draw(canvas);
            // Values outside 1..99 draw no ring and are reset to 0, so a finished animation clears
            // itself on the next draw.
            if(progress>0&&progress<100){
                //绘制进度动画
                drawProgressArc(canvas);
            }else {
                progress=0;
            }
        }
    }

    private void drawZoomScale(Canvas canvas, int cx, int px) {
        if(thumb!=null){
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            //居中
            textPaint.setTextAlign(Paint.Align.CENTER);
            //文字颜色
            textPaint.setColor(ContextCompat.getColor(context, MiscIds.dotColorInner));
            //计算文本范围大小，"+"表示放大符号
            textPaint.getTextBounds("+",0,1,textBounds);
            // Symbols are centred half a text width inside each edge; e.g. width 600 and text
            // width 20 give startX 10 and endX 590.
            final int startX =textBounds.width()/2;
            final int endX=viewBounds.width()-textBounds.width()/2;
            final int boundsY =textBounds.height()/2+px;
            //绘制"-"和"+"两个字符
            canvas.drawText("-",0,1,startX,boundsY,textPaint);
            canvas.drawText("+",0,1,endX,boundsY,textPaint);
            // Only an upper bound; the edge test below usually ends the loop sooner.
            final int dotCount =(endX-startX)/20;
            //绘制间隔的小圆点
            for (int i=0;i<dotCount;i++){
                 // Dots step outward from the center every 20 px in mirrored pairs; i = 0 puts
                 // both on the center.
                 final int deltaX =i*20;
                 final int Xtoleft=cx-deltaX;
                 final int Xtoright =cx+deltaX;
                // 小圆点是否越界
                 if(Xtoleft<startX+thumbWidth/2 ||  Xtoright> endX -thumbWidth/2){
                     break;
                 }
                 //绘制两个小圆点
                 canvas.drawCircle(Xtoleft,px,dotRadius,textPaint);
                 canvas.drawCircle(Xtoright,px,dotRadius,textPaint);
            }

        }

    }

    /**
     * 绘制拍摄按钮颜色点
     * @param canvas 绘制画布
     * @param cx 圆心X
     * @param py 圆心Y
     */
    private void drawDotColors(Canvas canvas, int cx, int py) {
        //textPaint充当点Paint
        textPaint.setStrokeWidth(dotStrokeWidth);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        for (int i=0;i<dotColors.length;i++){
           // Dot i sits (i + 1) spacings beyond the thumb edge, so index 0, the inner color, is
           // nearest; e.g. thumb 100 and spacing 12 put the left dots at cx - 62, - 74 and - 86.
           int leftDotX=(int) (cx-thumbWidth/2-(i+1)*dotSpacing);
           int rightDotX=(int) (cx+thumbWidth/2+(i+1)*dotSpacing);
           textPaint.setColor(ContextCompat.getColor(context,dotColors[i]));
           // With a round cap, drawPoint draws a round dot whose diameter is the stroke width.
           canvas.drawPoint(leftDotX,py,textPaint);
           canvas.drawPoint(rightDotX,py,textPaint);
        }
    }

    /**
     * 绘制拍摄按钮的进度
     * @param canvas 画布
     */
    private void drawProgressArc(Canvas canvas){
        // Integer angle; e.g. progress 25 gives 90 degrees, drawn clockwise from -90, the top of
        // the ring.
        int progressAngle=progress*360/100;
        canvas.drawArc(progressBounds,-90,progressAngle,false,progressPaint);
    }



    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        // Local coordinates, so the center is half the view size regardless of position in the
        // parent.
        viewBounds.set(0,0,right-left,bottom-top);
        updateThumbBounds();
        setZoomPercent(0);
        //最外层的放大缩小符号
        textPaint.getTextBounds("+",0,1,textBounds);
        //左右两端的偏移量重新调整
        thumbWidth =thumb!=null?thumb.getIntrinsicWidth():0;
        // With width 600, text width 20 and thumb 100, the thumb center ranges from 70 to 530,
        // giving zoomRange 460 and 230 on each side of originX 300.
        leftLimit =textBounds.width()+thumbWidth/2;
        rightLimit =viewBounds.width()-textBounds.width()-thumbWidth/2;
        zoomRange = rightLimit - leftLimit;
        originX =viewBounds.centerX();
        leftStep =zoomRange/2;
        rightStep =zoomRange/2;
        zoomScaleFast=zoomRange/2000d;
        zoomScaleSlow=zoomRange/40000d;
        //进度动画宽高
        int cx =viewBounds.centerX();
        int cy =viewBounds.centerY();
        int aHalf=thumbWidth/2;
        // The progress ring is a square the width of the thumb, centred on the view.
        progressBounds.set(cx-aHalf,cy-aHalf,cx+aHalf,cy+aHalf);
        //初始化画笔与资源
        initialize(getContext());
    }

    /**
     * 进度动画的属性设置方法
     */
    @Keep
    public void setProgress(int progress){
        // Invoked by progressAnimator through the property name "Progress"; @Keep stops code
        // shrinking from removing this reflectively called setter, and postInvalidate allows calls
        // from any thread.
        this.progress=progress;
        //动画完毕，则相当于没有处于选中状态
        if(100==progress){
            setSelected(false);
        }
        postInvalidate();
    }

    /**
     * 初始化
     * @param context 上下文
     */
    private void initialize(Context context) {
        this.context=context;
        Resources resources =getResources();
        //放大缩小/ + - 字符串大小
        float  mTextSize= resources.getDimension(DimenIds.zoomTextSize);
        dotSpacing= resources.getDimension(DimenIds.dotSpacing);
        textPaint.setTextSize(mTextSize);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        final float mStrokeWidth= resources.getDimension(DimenIds.progressStrokeWidth);
        final int progressColor = ResourcesCompat.getColor(resources, MiscIds.progressColor, context.getTheme());
        progressPaint.setStrokeWidth(mStrokeWidth);
        progressPaint.setColor(progressColor);
        //触摸事件的监听
        gestureDetector = new GestureDetector(context,gestureListener);
        // With one value the animator runs toward 100; setAutoCancel cancels another running
        // animator on the same target and property when this one starts.
        progressAnimator = ObjectAnimator.ofInt(this, "Progress", 100);
        progressAnimator.setAutoCancel(true);
        dotStrokeWidth =getContext().getResources().getDimension(DimenIds.dotStrokeWidth);
        dotRadius=getContext().getResources().getDimension(DimenIds.dotRadius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event!=null){
            if(!isEnabled()){
                return false;
            }
            // Handled before the detector so every gesture end recenters the thumb; clearing
            // zoomMode ends the work loop, and onShutterUp is reported only when no zoom was in
            // progress.
            if (event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
                setPressed(false);
                updateThumbBounds();
                if (zoomMode) {
                    zoomMode = false;
                } else if (listener != null) {
                    listener.onShutterUp();
                }
                invalidate();
            }
        }
        // The detector result becomes this view's result; false on ACTION_DOWN means later events
        // of that gesture are not delivered here.
        return gestureDetector.onTouchEvent(event);
    }
    /**
     * 是否允许缩放
     *
     * @param allowZoom true或false
     */
    public void setIsAllowZoom(boolean allowZoom) {
        this.allowZoom =allowZoom;
        postInvalidate();
    }
    /**
     * 设置缩放位置
     *
     * @param percent 范围在0～100之间
     */
    public void setZoomPercent(float percent) {
        // Maps 0..100 to pixel travel, e.g. 50 with zoomRange 460 gives 230.
        zoomPosition = percent / 100 * zoomRange;
    }

    private void stopZoom(){
        // Returns early when no thread exists, so onZoomEnd fires once per thread; clearing
        // workHandler below lets onScroll start a new one.
        if(handlerThread==null){
            return;
        }
        if(listener!=null){
            listener.onZoomEnd();
        }
        handlerThread.quitSafely();
        if(handlerThread.getLooper()!=null)
            handlerThread.quitSafely();
        handlerThread=null;
        workHandler=null;
    }

    /**
     * 开始放大和缩小
     */
    private void startZoom(){
        if(null!=listener){
            listener.onZoomStarted();
        }
        if (zoomHandler == null) {
            // Created from onScroll on the main thread with no Looper argument, so it binds to the
            // main looper and its messages are handled there.
            zoomHandler=new ZoomHandler(PhotoZoomAndShotView.this);
        }
        // A fresh thread per zoom gesture; the runnable occupies its looper until zoomMode is
        // cleared.
        handlerThread = new HandlerThread("ZoomShotView");
        handlerThread.start();
        workHandler=new Handler(handlerThread.getLooper());
        //提交缩放的操作处理
        workHandler.post(zoomRunnable);
    }
    private void notifyZoomChanged(){
        if(null!=listener){
            // Converts the pixel position to 0..100, e.g. 115 of 460 gives 25.
            listener.onZoomChanged(zoomPosition*100/zoomRange);
        }
    }

    /**
     * 请求父视图不拦截触摸事件
     */
    private void requestParentNoIntercept() {
        if(getParent()!=null){
            // Keeps a scrolling parent from taking over the drag once it has started on the thumb.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }


    public void setListener(ZoomListener listener) {
        this.listener = listener;
    }

    /**
     * 缩放监听
     * <br>
     * 注：
     *     <dl>缩放需要通过 {@link PhotoZoomAndShotView#setIsAllowZoom(boolean)} 接口设置为允许缩放
     *         <ul>
     *            -{@link ZoomListener#onZoomStarted()}:缩放开始
     *            -{@link ZoomListener#onZoomEnd()}:    缩放结束
     *            -{@link ZoomListener#onZoomChanged(float)}:缩放变化(0~100)
     *            -{@link ZoomListener#onShutterUp()} 松开快门
     *        </ul>
     *    </dl>
     */
    public interface ZoomListener {
        void onShutterUp();
        void onShutterClicked();
        void onShutterLongClicked();
        /**
         * Receives zoomPosition as a percentage of zoomRange, called on the main thread.
         */
        void onZoomChanged(float zoom);
        void onZoomStarted();
        void onZoomEnd();
    }
}
