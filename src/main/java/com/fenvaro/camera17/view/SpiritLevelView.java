/*
 * Draws a level indicator: a fixed centre cross, a bubble cross that moves with tilt, and a circle
 * with side ticks and a dashed line rotated by the pitch angle. setLevelAngles passes roll and
 * pitch to updateBubble, which maps them using the geometry updateLayout derives from the view
 * size, and postInvalidate schedules onDraw. Nothing is drawn until setLevelEnabled(true) and
 * updateLayout with tracking true have both been called, and stopTracking hides it again.
 */
package com.fenvaro.camera17.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;

import app.resources2.DimenIds;
import app.resources2.MiscIds;

public class SpiritLevelView extends View {

    private final Context context;

    // 记录当前的角度值
    private float angle;
    // 标记是否在水平面误差范围
    private boolean valid;
    // 偏离水平时角度限制值
    private final int angleLimit = 90;
    // 水平面误差范围
    private final int tiltLimit = 15;

    private boolean enabled;
    private boolean tracking;

    // X、Y轴长度
    private int width;
    private int height;
    // 圆心坐标
    private float centerX;
    private float centerY;
    // 偏离X、Y轴距离范围
    private float xRange;
    private float yRange;
    // 气泡圆心当前坐标
    private float bubbleX;
    private float bubbleY;

    // 水平时中心点坐标样式
    private Paint centerPaint;
    // 偏离中心点坐标样式
    private Paint bubblePaint;
    // 圆圈样式
    private Paint linePaint;

    // 圆圈半径
    private float arcRadius;
    // 圆圈半径左右刻度线长度
    private float tickLength;
    // 画笔宽度
    private float strokeWidth;
    // 坐标标志的长度
    private float dotSize;

    public SpiritLevelView(Context context) {
        this(context, null);
    }

    public SpiritLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpiritLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    // 设置是否显示水平仪
    public void setLevelEnabled(boolean enable) {
        this.enabled = enable;
    }

    /**
     * Needs a measured view, since a zero size collapses all geometry; for height 400 and dotSize
     * 20, yRange is 190 and arcRadius is 190 * 15 / 90, about 31.7.
     */
    public void updateLayout(boolean isTracking) {
        width = getWidth();
        height = getHeight();
        centerX = width / 2f;
        centerY = height / 2f;
        xRange = (width - dotSize) / 2f;
        yRange = (height - dotSize) / 2f;
        arcRadius = yRange * tiltLimit / 90f;
        tracking = isTracking;
    }

    public void stopTracking() {
        tracking = false;
    }

    // 更新水平仪气泡坐标
    private void updateBubble(float rollXAngle, float pitchYAngle) {
        float newX;
        float newY;
        angle  = pitchYAngle;
        // Both angles must be within tiltLimit, otherwise valid turns false and onDraw skips the
        // crosses while the bubble keeps its last position.
        if (Math.abs(rollXAngle) <= tiltLimit && Math.abs(pitchYAngle) <= tiltLimit) {
            valid = true;
            if (Math.abs(pitchYAngle) <= angleLimit) {
                // Pitch moves the bubble horizontally: with width 300 and dotSize 20, centerX is
                // 150 and xRange 140, so pitch 9 gives 150 + 140 * 9 / 90 = 164.
                newX = centerX + xRange * pitchYAngle / angleLimit;
            } else if (pitchYAngle > angleLimit) {
                newX = 0 + dotSize / 2f;
            } else {
                newX = width - dotSize / 2f;
            }
            if (Math.abs(rollXAngle) <= angleLimit) {
                newY = centerY + yRange * rollXAngle / angleLimit;
            } else if (rollXAngle > angleLimit) {
                newY = getTop() + getHeight() - dotSize / 2f;
            } else {
                newY = getTop() + dotSize / 2f;
            }
            // A coordinate is accepted only strictly inside the half-dot margins so the cross
            // stays inside the view; otherwise the previous value is kept.
            if (newX > dotSize / 2f && newX < width - dotSize / 2f) {
                bubbleX = newX;
            }
            if (newY > dotSize / 2f && newY < height - dotSize / 2f) {
                bubbleY = newY;
            }
        } else {
            valid = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the current tracking flag while recomputing geometry for the new size.
        updateLayout(tracking);
    }

    public void setLevelAngles(float x, float y) {
        // updateBubble then overrides this flag from the angles; postInvalidate lets this be
        // called from a non-UI thread.
        valid = true;
        updateBubble(x,y);
        postInvalidate();
    }

    // 设置画笔
    private void initPaints() {
        strokeWidth = context.getResources().getDimension(DimenIds.levelStrokeWidth);
        dotSize = context.getResources().getDimension(DimenIds.levelMarkSize);
        tickLength = context.getResources().getDimension(DimenIds.levelTickLength);

            centerPaint = new Paint();
        centerPaint.setStrokeWidth(strokeWidth);
        centerPaint.setColor(context.getResources().getColor(MiscIds.levelHighlightColor));

        bubblePaint = new Paint();
        bubblePaint.setStrokeWidth(strokeWidth);
        bubblePaint.setColor(Color.WHITE);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!enabled || !tracking) {
            return;
        }
        if (valid) {
            canvas.drawLine(centerX - dotSize / 2f, centerY, centerX + dotSize / 2f, centerY, centerPaint);
            canvas.drawLine(centerX, centerY - dotSize / 2f, centerX, centerY + dotSize / 2f, centerPaint);
            canvas.drawLine(bubbleX - dotSize / 2f, bubbleY, bubbleX + dotSize / 2f, bubbleY, bubblePaint);
            canvas.drawLine(bubbleX, bubbleY - dotSize / 2f, bubbleX, bubbleY + dotSize / 2f, bubblePaint);
        }

        // 水平仪绘制
        canvas.rotate(angle, centerX, centerY);
        // The ratio is within 0.01 of 0 or of 1 when pitch is under 0.9 degrees from level or from
        // ±90; 0.5 degrees gives about 0.0056 and highlights, while 10 degrees gives 0.111 and
        // stays white.
        BigDecimal b = new BigDecimal(Math.abs(angle / 90));
        BigDecimal u = new BigDecimal("0.99");
        BigDecimal l = new BigDecimal("0.01");
        boolean weChatMode = b.compareTo(u) > 0 || b.compareTo(l) < 0;
        // setColor also resets alpha, so the lowered alpha left by the previous frame's dashed
        // line does not carry over to the circle.
        linePaint.setColor(weChatMode ? context.getResources().getColor(MiscIds.levelHighlightColor) : Color.WHITE);
        // Clearing the dash effect set in the previous frame keeps the circle and ticks solid.
        linePaint.setPathEffect(null);
        canvas.drawArc(new RectF(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius), 0, 360, false, linePaint);
        canvas.drawLine(centerX - arcRadius - tickLength, centerY, centerX - arcRadius, centerY, linePaint);
        canvas.drawLine(centerX + arcRadius + tickLength, centerY, centerX + arcRadius, centerY, linePaint);

        // Dashes are 4 pixels on and 4 off, drawn at full alpha when highlighted and about half
        // alpha otherwise.
        linePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        linePaint.setAlpha(weChatMode ? 255 : 122);
        canvas.drawLine(centerX - arcRadius, centerY, centerX + arcRadius, centerY, linePaint);
    }
}
