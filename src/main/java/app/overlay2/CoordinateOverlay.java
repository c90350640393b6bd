/*
 * Shows a latitude and a longitude, each as a label line above a value line, inside a
 * transformable overlay that also acts as an Editable. Text edits go into a private
 * SpannableStringBuilder. Each mutator sets layoutDirty and the inherited dirty flag, then calls
 * refresh. getBounds consumes layoutDirty to rebuild four StaticLayouts and resize the bounds, and
 * drawContent paints those layouts, so getBounds must have built them before drawing. Only
 * append(CharSequence) changes the displayed values, and the buffer itself is never drawn.
 */
package app.overlay2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import java.util.concurrent.atomic.AtomicBoolean;

import app.overlay.BaseOverlayLayer;
import app.res.AppDimens;
import app.transform.AbstractTransformView;

public class CoordinateOverlay extends AbstractTransformView implements Editable {
    /**
     * Starts false, so the four layouts are first built by the getBounds call that follows the
     * first edit; until then they are null.
     */
    private final AtomicBoolean layoutDirty = new AtomicBoolean();
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private float lineSpacing = 0.0F;
    private int alpha = 255;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private int padding = 10;
    private int height = resources.getDimensionPixelSize(AppDimens.coordinateBoxSize);
    private int width = resources.getDimensionPixelSize(AppDimens.coordinateBoxSize);
    private int color = Color.WHITE;
    private float textSize = resources.getDimensionPixelSize(AppDimens.labelTextSize);

    private TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private String latitudeLabelText, longitudeLabelText, latitudeValueText, longitudeValueText;
    private StaticLayout latitudeLabel, longitudeLabel, latitudeValue, longitudeValue;
    private int valueTextSize;
    private TextPaint valuePaint;
    private RectF bounds;

    public CoordinateOverlay(BaseOverlayLayer container) {
        super(container);
        labelPaint.setColor(color);
        labelPaint.setTextSize(textSize);
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setAlpha(alpha);
        labelPaint.setStrokeJoin(Paint.Join.ROUND);
        labelPaint.setStrokeCap(Paint.Cap.ROUND);

        valueTextSize = resources.getDimensionPixelSize(AppDimens.valueTextSize);
        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(color);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        valuePaint.setAlpha(alpha);
        valuePaint.setStrokeJoin(Paint.Join.ROUND);
        valuePaint.setStrokeCap(Paint.Cap.ROUND);

        bounds = new RectF(0.0F, 0.0F, this.width, this.height);
        latitudeLabelText = "North latitude";
        longitudeLabelText = "North longitude";
        latitudeValueText = "??";
        longitudeValueText = "??";
        updateBounds();
        setPendingId(0);
    }

    /**
     * Sets both flags: layoutDirty makes the next getBounds rebuild the layouts, and dirty is the
     * flag inherited from the base class.
     */
    private void markDirty() {
        layoutDirty.set(true);
        dirty.set(true);
    }

    /**
     * Empties the buffer only; the displayed latitude and longitude values keep their last text.
     */
    public void clear() {
        this.text.clear();
        markDirty();
        refresh();
    }

    /**
     * Returns unchanged when the buffer is empty or start > end; other out-of-range arguments
     * reach SpannableStringBuilder.delete and throw there.
     */
    public Editable delete(int start, int end) {
        if (this.text.length() == 0) {
            return this;
        }
        if (start > end) {
            return this;
        }
        this.text.delete(start, end);
        markDirty();
        refresh();
        return this;
    }

    public Editable insert(int where, CharSequence sequence, int start, int end) {
        this.text.insert(where, sequence, start, end);
        markDirty();
        refresh();
        return this;
    }

    public Editable replace(int start, int end, CharSequence sequence, int sequenceStart, int sequenceEnd) {
        // The chosen slice is turned into a String first, so any spans it carried are dropped.
        this.text.replace(start, end, String.valueOf(sequence.subSequence(sequenceStart, sequenceEnd)));
        markDirty();
        refresh();
        return this;
    }

    @Override
    public RectF getBounds() {
        // If a layout build throws IndexOutOfBoundsException, the exception is swallowed and the
        // previous bounds are returned. Because layoutDirty is already false, no rebuild happens
        // until the next edit.
        try {
            // compareAndSet clears the flag as it tests it, so only the first call after an edit
            // rebuilds; later calls return the cached bounds.
            if (layoutDirty.compareAndSet(true, false)) {
                StaticLayout.Builder builderForPosition1;
                StaticLayout.Builder builderForPosition2;
                StaticLayout.Builder builderForPosition3;
                StaticLayout.Builder builderForPosition4;
                // With padding 10 every layout is width + 80 px wide (10 * 2 * 4); for width 100
                // each layout is 180 px wide.
                int vw = width + padding * 2 * 4;
                String labelPosition1 = latitudeLabelText;
                builderForPosition1 = StaticLayout.Builder.obtain(labelPosition1, 0, labelPosition1.length(), labelPaint, vw);
                latitudeLabel = builderForPosition1.setLineSpacing(lineSpacing, 1.0f).setAlignment(alignment).build();

                String labelPosition2 = longitudeLabelText;
                builderForPosition2 = StaticLayout.Builder.obtain(labelPosition2, 0, labelPosition2.length(), labelPaint, vw);
                longitudeLabel = builderForPosition2.setLineSpacing(lineSpacing, 1.0f).setAlignment(alignment).build();

                String valuePosition1 = latitudeValueText;
                builderForPosition3 = StaticLayout.Builder.obtain(valuePosition1, 0, valuePosition1.length(), valuePaint, vw);
                latitudeValue = builderForPosition3.setLineSpacing(lineSpacing, 1.0f).setAlignment(alignment).build();

                String valuePosition2 = longitudeValueText;
                builderForPosition4 = StaticLayout.Builder.obtain(valuePosition2, 0, valuePosition2.length(), valuePaint, vw);
                longitudeValue = builderForPosition4.setLineSpacing(lineSpacing, 1.0f).setAlignment(alignment).build();

                // Total stacked height of the four lines, in the order drawContent draws them.
                int innerPos1 = latitudeLabel.getHeight() + longitudeLabel.getHeight() + latitudeValue.getHeight() + longitudeValue.getHeight();
                // StaticLayout.getWidth returns the width the layout was built with. With padding
                // 10 the box therefore spans from -10 to 20 + vw across, and from -10 to 20 + the
                // summed height down.
                bounds.left = -padding;
                bounds.top = -padding;
                bounds.right = (padding * 2 + longitudeLabel.getWidth());
                bounds.bottom = (padding * 2 + innerPos1);
            }
        } catch (IndexOutOfBoundsException e) {
        }
        return this.bounds;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.save();

        // After a rebuild the bounds are vw + 30 wide and the summed height + 30 tall. So xPos and
        // innerPos both come to 15, and the first translate moves the origin to (15, 5).
        float xPos = ((bounds.width() - longitudeLabel.getWidth()) / 2.0F);
        float innerPos = ((bounds.height() - latitudeLabel.getHeight() - latitudeValue.getHeight() - longitudeLabel.getHeight() - longitudeValue.getHeight()) / 2.0F);
        canvas.translate(xPos, innerPos - padding);
        latitudeLabel.draw(canvas);
        // Each translate steps down by the height of the layout just drawn, stacking latitude
        // label, latitude value, longitude label, longitude value; restore undoes all the shifts.
        canvas.translate(0.0F, latitudeLabel.getHeight());
        latitudeValue.draw(canvas);

        canvas.translate(0.0F, latitudeValue.getHeight());
        longitudeLabel.draw(canvas);
        canvas.translate(0.0F, longitudeLabel.getHeight());
        longitudeValue.draw(canvas);
        canvas.restore();
    }

    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        return false;
    }

    public void onShowPress(MotionEvent event) {
    }

    // Expects "latitude,longitude"
    public Editable append(CharSequence sequence) {
        // The whole sequence also joins the buffer, which accumulates across calls even though the
        // values come only from this call's sequence.
        text.append(sequence);
        // Extra commas are ignored. "12.5,3.25" shows "12.5°" and "3.25°". Without a comma, the
        // text is appended and both values stay as they were.
        String[] parts = sequence.toString().split(",");
        if (parts.length >= 2) {
            // The degree sign is appended with no trimming or number check, so "12.5, 3.25" yields
            // "12.5°" and " 3.25°".
            latitudeValueText = parts[0] + "°";
            longitudeValueText = parts[1] + "°";
        }
        markDirty();
        refresh();
        return this;
    }

    /**
     * Like every mutator other than append(CharSequence), this edits the buffer and forces a
     * relayout but leaves the displayed values unchanged.
     */
    public Editable insert(int where, CharSequence sequence) {
        text.insert(where, sequence);
        markDirty();
        refresh();
        return this;
    }

    public Editable replace(int start, int end, CharSequence sequence) {
        text.replace(start, end, String.valueOf(sequence));
        markDirty();
        refresh();
        return this;
    }

    public Editable append(CharSequence sequence, int start, int end) {
        text.append(sequence, start, end);
        markDirty();
        refresh();
        return this;
    }

    public Editable append(char c) {
        text.append(c);
        markDirty();
        refresh();
        return this;
    }

    /**
     * Reads go to the buffer, so charAt, length and subSequence reflect every edit made through
     * this object.
     */
    public char charAt(int index) {
        return text.charAt(index);
    }

    /**
     * Spans and filters are not kept: these methods do nothing, or they return zero, an empty
     * filter array, or null from getSpans.
     */
    public void clearSpans() {
    }

    /**
     * Leaves dest unchanged; no characters are copied out.
     */
    public void getChars(int start, int end, char[] dest, int destOffset) {
    }

    public InputFilter[] getFilters() {
        return new InputFilter[0];
    }

    public int getSpanEnd(Object span) {
        return 0;
    }

    public int getSpanFlags(Object span) {
        return 0;
    }

    public int getSpanStart(Object span) {
        return 0;
    }

    public Object[] getSpans(int start, int end, Class type) {
        return null;
    }

    public int length() {
        return text.length();
    }

    public int nextSpanTransition(int start, int limit, Class type) {
        return 0;
    }


    public void removeSpan(Object span) {
    }

    public void setFilters(InputFilter[] filters) {
    }

    public void setSpan(Object span, int start, int end, int flags) {
    }

    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }
}
