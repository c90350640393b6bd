/*
 * Draws a grey pill-shaped track, a blue pill over it whose width follows the progress, and
 * centred white text. setProgress clamps to 0 to 100, and setText stores a string or a resource's
 * string; both repaint. The text is drawn as given and is not built from the progress.
 */
package com.fenvaro.lib.photos.stickershop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A download bar: the done part filled, with a text (such as "40%") in the middle.
 */
public class DownLoadProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private String text = "";

    public DownLoadProgressView(Context context) {
        this(context, null);
    }

    public DownLoadProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.rgb(90, 90, 90));
        progressPaint.setColor(Color.rgb(0, 150, 255));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the size of 14 follow the user's font-size setting, as sp would.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * progress in percent, 0 to 100.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setText(String text) {
        // Null becomes empty, so onDraw can always pass the text to drawText.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setText(int textRes) {
        setText(getContext().getString(textRes));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, trackPaint);
        // The filled width is proportional, so width 300 at 40 percent gives 120 px; at 0 the bar
        // has no width.
        canvas.drawRoundRect(0, 0, getWidth() * progress / 100f, getHeight(), radius, radius, progressPaint);
        // Ascent is negative and descent positive, so subtracting their average from the middle
        // centres the glyphs vertically instead of resting their baseline on the middle line.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
