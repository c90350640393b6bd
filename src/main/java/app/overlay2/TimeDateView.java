/*
 * Draws an overlay card with the current time on one line, the date with its weekday below it, and
 * then a row holding the bitmap, scaled to the date line's height, followed by the user's editable
 * text. Text arrives through the Editable methods, and each change raises layoutDirty and the
 * inherited dirty flag, then calls refresh. getBounds rebuilds the three StaticLayouts and the
 * bounding box only while layoutDirty is set. drawContent reuses those layouts, so getBounds must
 * run once before the first draw. setContent or setBitmap supplies the bitmap, and nothing is
 * drawn without it.
 */
package app.overlay2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import app.content.Content;
import app.res.AppDimens;
import app.overlay.BaseOverlayLayer;
import app.transform.AbstractTransformView;
import app.listener.UpdateListener;

public class TimeDateView extends AbstractTransformView implements Content, Editable {

    /**
     * Set by the editing methods and cleared by getBounds. Its compareAndSet lets only one caller
     * rebuild the layouts after each change.
     */
    private final AtomicBoolean layoutDirty = new AtomicBoolean(true);
    /**
     * Holds the user's text, which getBounds lays out as the title row beside the bitmap.
     */
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private RectF bounds;
    private TextPaint datePaint;
    private Paint borderPaint;
    private int textColor;
    private TextPaint titlePaint;
    private TextPaint timePaint;
    private float textSize;
    private float timeSize;
    private float dateSize;
    private float lineSpacing = 0;
    private int alpha = 255;
    private Bitmap bitmap;
    private Matrix bitmapMatrix = new Matrix();
    private Paint bitmapPaint;
    /**
     * Pixel margin shared by bounds and drawing. getBounds widens the wrap width by four of these,
     * pushes the right edge out by seven and the bottom by three.
     */
    private int padding = 10;
    private int smallPadding = resources.getDimensionPixelSize(AppDimens.boxHeight);
    /**
     * Base wrap width. getBounds adds four paddings to it before building each layout.
     */
    private int layoutWidth = resources.getDimensionPixelSize(AppDimens.boxWidth);
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private UpdateListener listener;
    private StaticLayout dateLayout;
    private StaticLayout timeLayout;
    private StaticLayout titleLayout;

    /**
     * Builds three paints that differ only in text size: the title and date paints take the body
     * size and the time paint the time size. All are white, fully opaque and fill-and-stroke with
     * round joins and caps. The border is dashed, 8 on and 4 off, at width 2.
     */
    public TimeDateView(BaseOverlayLayer owner) {
        super(owner);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.parseColor("#AF9533"));
        borderPaint.setPathEffect(new DashPathEffect(new float[]{8, 4}, 0));
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textColor = Color.WHITE;
        textSize = resources.getDimensionPixelSize(AppDimens.bodyTextSize);
        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(textColor);
        titlePaint.setTextSize(textSize);
        titlePaint.setStyle(Style.FILL_AND_STROKE);
        titlePaint.setAlpha(alpha);
        titlePaint.setStrokeJoin(Join.ROUND);
        titlePaint.setStrokeCap(Cap.ROUND);
        timeSize = resources.getDimensionPixelSize(AppDimens.timeTextSize);
        dateSize= resources.getDimensionPixelSize(AppDimens.bodyTextSize);
        timePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setColor(textColor);
        timePaint.setTextSize(timeSize);
        timePaint.setStyle(Style.FILL_AND_STROKE);
        timePaint.setAlpha(alpha);
        timePaint.setStrokeJoin(Join.ROUND);
        timePaint.setStrokeCap(Cap.ROUND);
        datePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        datePaint.setColor(textColor);
        datePaint.setTextSize(dateSize);
        datePaint.setStyle(Style.FILL_AND_STROKE);
        datePaint.setAlpha(alpha);
        datePaint.setStrokeJoin(Join.ROUND);
        datePaint.setStrokeCap(Cap.ROUND);


        int left = 0;
        int top = 0;
        int right = resources.getDimensionPixelSize(AppDimens.boxWidth);
        int bottom = resources.getDimensionPixelSize(AppDimens.boxHeight);

        // These box-sized bounds hold until the first getBounds, which rebuilds them because
        // layoutDirty starts true.
        bounds = new RectF(left, top, right, bottom);
        updateBounds();
        setPendingId(0);
    }

    /**
     * Raises both flags together. layoutDirty makes the next getBounds rebuild the layouts, and
     * dirty is inherited from the base class.
     */
    private void markDirty() {
        layoutDirty.set(true);
        dirty.set(true);
    }

    /**
     * Does not raise layoutDirty, so the bitmap's width enters the bounds only at the next
     * rebuild, which a text edit triggers.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        refresh();
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void notifyChanged() {
        if (listener != null) {
            listener.onUpdate(this);
        }
    }

    @Override
    public void clear() {
        text.clear();
        markDirty();
        refresh();
    }

    /**
     * Empty text and a start past the end return without a change or a refresh. Other out-of-range
     * indices reach SpannableStringBuilder, which throws IndexOutOfBoundsException.
     */
    @Override
    public Editable delete(int st, int en) {
        if (text.length() == 0) {
            return this;
        }
        if (st > en) {
            return this;
        }
        text.delete(st, en);
        markDirty();
        refresh();
        return this;
    }

    @Override
    public Editable insert(int where, CharSequence tb, int start, int end) {
        text.insert(where, tb, start, end);
        markDirty();
        refresh();
        return this;
    }

    /**
     * Only source[start, end) is copied, and String.valueOf turns it into plain text, so any spans
     * on source are dropped.
     */
    @Override
    public Editable replace(int st, int en, CharSequence source, int start, int end) {

        text.replace(st, en, String.valueOf(source.subSequence(start, end)));

        markDirty();
        refresh();

        return this;
    }

    @Override
    public RectF getBounds() {

        // An IndexOutOfBoundsException leaves the bounds as they were. layoutDirty is already
        // cleared by then, so no rebuild follows until the next edit.
        try {
            // Converting to String gives the layouts plain text without spans.
            String string = text.toString();

            if (layoutDirty.compareAndSet(true, false)) {

                // With a layoutWidth of 300 and a padding of 10, every layout wraps at 340 pixels.
                int boxWidth = layoutWidth + (padding * 4);

                // Time and date are read only during a rebuild, so the shown values stay as
                // captured at the last text edit.
                Date date = new Date();
                // The date line ends with the weekday name. Both formats use the default locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd EEEE");
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                String time = timeFormat.format(date);
                String day = dateFormat.format(date);

                titleLayout = StaticLayout.Builder.obtain(string, 0, string.length(), titlePaint, boxWidth)
                        .setLineSpacing(lineSpacing, 1)
                        .setAlignment(alignment)
                        .build();

                timeLayout = StaticLayout.Builder.obtain(time, 0, time.length(), timePaint, boxWidth)
                        .setLineSpacing(lineSpacing, 1)
                        .setAlignment(alignment)
                        .build();

                dateLayout = StaticLayout.Builder.obtain(day, 0, day.length(), datePaint, boxWidth)
                        .setLineSpacing(lineSpacing, 1)
                        .setAlignment(alignment)
                        .build();

                // Bounds fit the wider of the date line and the title text.
                int fullHeight = timeLayout.getHeight() + dateLayout.getHeight() + titleLayout.getHeight();
                float dateWidth = maxLineWidth(dateLayout);
                float titleWidth = maxLineWidth(titleLayout);
                // The bitmap is drawn on the title row at the date line's height, so its scaled
                // width plus a padding gap is added. A 100x50 bitmap beside a 40-pixel date line
                // adds 80 + 10 = 90.
                if (bitmap != null) {
                    titleWidth += bitmap.getWidth() * (dateLayout.getHeight() * 1f / bitmap.getHeight()) + padding;
                }
                // Both branches set the same left, top and bottom. Only the right edge follows the
                // wider row.
                if (dateWidth > titleWidth) {

                    bounds.left = -padding;
                    bounds.top = -padding;
                    // With a text width of 340 and padding of 10, right = 340 + 70 = 410, and
                    // bottom = the summed layout heights + 30.
                    bounds.right = dateWidth + (padding * 7);
                    bounds.bottom = fullHeight + (padding * 3);
                } else {
                    bounds.left = -padding;
                    bounds.top = -padding;
                    bounds.right = titleWidth + (padding * 7);
                    bounds.bottom = fullHeight + (padding * 3);
                }
            }

        } catch (IndexOutOfBoundsException ex) {
        }
        return bounds;
    }

    /**
     * Starts at 0 and keeps the largest getLineWidth over all lines. This can be narrower than the
     * layout's wrap width.
     */
    private static float maxLineWidth(Layout layout) {
        float width = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            width = Math.max(width, layout.getLineWidth(i));
        }
        return width;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Nothing is drawn until a bitmap is set. The layouts are built by the first getBounds,
        // which runs before the view is first drawn.
        if (bitmap != null) {
            // save and restore keep the translations below from shifting the caller's canvas.
            canvas.save();

            canvas.translate(padding, 0);

            timeLayout.draw(canvas);
            // Each vertical translate moves past the layout just drawn, so the time and then the
            // date stack from the top.
            canvas.translate(0, timeLayout.getHeight());

            dateLayout.draw(canvas);
            canvas.translate(0, dateLayout.getHeight());

            // Scales the bitmap so its height equals the date line's height. An 80-pixel-tall
            // bitmap beside a 40-pixel date line gets 0.5, the same factor getBounds used to
            // reserve its width.
            float scale = dateLayout.getHeight() * 1f / bitmap.getHeight();
            bitmapMatrix.postScale(scale, scale);
            canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint);
            // Reset after each draw so postScale does not compound across frames.
            bitmapMatrix.reset();

            // Moves right past the scaled bitmap and a padding gap, so the title starts beside the
            // bitmap on the same row.
            canvas.translate(bitmap.getWidth() * scale + padding, 0);
            titleLayout.draw(canvas);


            // The dashed border shows only when both this view's selectionState and the layer's
            // visibility are GONE.
            if (getSelectionState() == View.GONE && host.getVisibility() == View.GONE) {
                // The rectangle traces the title layout's wrap width and height, starting one
                // padding to its left.
                canvas.drawRect(-padding, padding / 2f, titleLayout.getWidth(), titleLayout.getHeight(), borderPaint);
            }
            canvas.restore();
        }
    }

    /**
     * Each editing method from here on follows the same steps: change text, call markDirty, then
     * call refresh.
     */
    @Override
    public Editable append(CharSequence text) {
        this.text.append(text);

        markDirty();
        refresh();
        return this;
    }

    @Override
    public Editable insert(int where, CharSequence text) {
        this.text.insert(where, text);

        markDirty();
        refresh();
        return this;
    }

    @Override
    public Editable replace(int st, int en, CharSequence text) {

        this.text.replace(st, en, String.valueOf(text));

        markDirty();
        refresh();

        return this;
    }

    @Override
    public Editable append(CharSequence text, int start, int end) {
        this.text.append(text, start, end);

        markDirty();
        refresh();

        return this;
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public Editable append(char c) {
        text.append(c);

        markDirty();
        refresh();

        return this;
    }

    public UpdateListener getCallback() {
        return listener;
    }

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public InputFilter[] getFilters() {
        return new InputFilter[0];
    }

    @Override
    public void setFilters(InputFilter[] filters) {

    }

    @Override
    public void getChars(int start, int end, char[] dest, int destoff) {

    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {

    }

    @Override
    public void removeSpan(Object what) {

    }

    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        return null;
    }

    @Override
    public int getSpanStart(Object tag) {
        return 0;
    }

    @Override
    public int getSpanEnd(Object tag) {
        return 0;
    }

    @Override
    public int getSpanFlags(Object tag) {
        return 0;
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        return 0;
    }

    @Override
    public void clearSpans() {

    }

    /**
     * Only a Bitmap passes the cast, and any other object throws ClassCastException. null passes
     * the cast and stops drawing.
     */
    @Override
    public void setContent(Object content) {
        setBitmap((Bitmap) content);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
