/*
 * Teardrop bubble that shows a text value. It is sized from a text given at construction, so it is
 * at least 36dp wide and 1.2 times as tall as it is wide.
 */
package com.fenvaro.camera17.widget.indicatorbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.ColorInt;

public class CircleBubbleView extends View {

    private @ColorInt
    int bubbleColor, textColor;
    private float bubbleWidth, bubbleHeight, textSize, textHeight;
    private String text;
    private Path path;
    private Paint paint;
    private Context context;

    /**
     * Package-private. Size, colors and paint are fixed here from the given text, while onDraw
     * draws the text last passed to setProgress.
     */
    CircleBubbleView(Context context, float textSize, @ColorInt int textColor, @ColorInt int bubbleColor, String text) {
        super(context, null, 0);
        this.context = context;
        this.textSize = textSize;
        this.textColor = textColor;
        this.bubbleColor = bubbleColor;
        computeBounds(text);
    }

    /**
     * Width is the text bound width plus SizeUtils.dp2px of 4, raised to dp2px of 36 if smaller.
     * Height is 1.2 times the width, e.g. width 100 gives height 120. Text height is kept for
     * vertical centering.
     */
    private void computeBounds(String text) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        Rect textBound = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBound);
        bubbleWidth = textBound.width() + SizeUtils.dp2px(context, 4);
        int minWidth = SizeUtils.dp2px(context, 36);
        if (bubbleWidth < minWidth) {
            bubbleWidth = minWidth;
        }
        textHeight = textBound.height();
        bubbleHeight = bubbleWidth * 1.2f;
        buildPath();
    }

    private void buildPath() {
        path = new Path();
        // A 270 degree arc starting at 135 degrees on the top width-by-width square, then a line
        // to the bottom centre, e.g. (50,120) for width 100, forms the pointed tail.
        RectF rectF = new RectF(0f, 0f, bubbleWidth, bubbleWidth);
        path.arcTo(rectF, 135, 270);
        path.lineTo(bubbleWidth / 2, bubbleHeight);
        path.close();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(bubbleColor);
        canvas.drawPath(path, paint);
        paint.setColor(textColor);
        // CENTER alignment centres x on the bubble. The baseline sits a quarter of the text height
        // below the middle, e.g. 60 + 16/4 = 64.
        canvas.drawText(text, bubbleWidth / 2, bubbleHeight / 2 + textHeight / 4, paint);
    }

    void setProgress(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * Uses the fixed size from computeBounds and ignores the parent's specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) bubbleWidth, (int) bubbleHeight);
    }
}
