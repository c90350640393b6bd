/*
 * Small fixed-size view that draws a filled triangle, wide edge on top and point at the bottom
 * centre, in the color given to setColor.
 */
package com.fenvaro.camera17.widget.indicatorbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

public class ArrowView extends View {
    private final Path path;
    private final Paint paint;

    private final int width;
    private final int height;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Size comes from SizeUtils.dp2px of 12 and 7. The path runs (0,0), (width,0),
     * (width/2,height) and closes, e.g. width 36 and height 21 put the tip at (18,21).
     */
    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        width = SizeUtils.dp2px(context, 12);
        height = SizeUtils.dp2px(context, 7);
        path = new Path();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo((float) width / 2, height);
        path.close();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);

    }

    @Override
    protected void onDraw(Canvas canvas) {
         canvas.drawPath(path, paint);
    }

    /**
     * Package-private; invalidate redraws the path with the new paint color.
     */
    void setColor(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }


    /**
     * Ignores the parent's measure specs and always reports the triangle's fixed size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }
}
