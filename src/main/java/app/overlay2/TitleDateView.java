/*
 * Draws an overlay card of fixed box size: the bitmap scaled to half the box height at the top,
 * and below it the user's editable text and today's date, both aligned to the opposite edge. Text
 * comes in through the Editable methods, which raise layoutDirty and the inherited dirty flag and
 * then call refresh. While layoutDirty is set, getBounds resets the bounds to the box plus padding
 * and builds the date layout. It then resizes the title text in 0.1-pixel steps until the title
 * layout's height meets a target band. drawContent reuses those layouts and needs a bitmap before
 * it draws anything.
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

public class TitleDateView extends AbstractTransformView implements Content, Editable {

    /**
     * Set by the editing methods and cleared by getBounds, which rebuilds only while it is set.
     */
    private final AtomicBoolean layoutDirty = new AtomicBoolean(true);
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private RectF bounds;
    private TextPaint datePaint;
    private Paint borderPaint;
    private int textColor;
    private TextPaint titlePaint;
    /**
     * Title text size. getBounds rewrites it while fitting, so each rebuild starts from the size
     * the last fit ended on.
     */
    private float textSize;
    private float lineSpacing = 0;
    private int alpha = 255;
    private Bitmap bitmap;
    private Matrix bitmapMatrix = new Matrix();
    private Paint bitmapPaint;
    private int padding = 10;
    /**
     * Box height. The title band is layoutHeight/2.5 - padding*2 tall when drawn, and the fitting
     * target is one padding less than that.
     */
    private int layoutHeight = resources.getDimensionPixelSize(AppDimens.boxHeight);
    private int layoutWidth = resources.getDimensionPixelSize(AppDimens.boxWidth);
    /**
     * Opposite alignment places text against the right edge for left-to-right text.
     */
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_OPPOSITE;
    private UpdateListener listener;
    private StaticLayout dateLayout;
    private float dateSize;
    private StaticLayout titleLayout;

    /**
     * The title paint takes the title size dimension and the date paint the body size. Both are
     * white, fully opaque and fill-and-stroke. The border is dashed, 16 on and 16 off, at width 3.
     */
    public TitleDateView(BaseOverlayLayer owner) {
        super(owner);
        borderPaint = new Paint();
        borderPaint.setStyle(Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.parseColor("#AF9533"));
        borderPaint.setPathEffect(new DashPathEffect(new float[]{16, 16}, 0));
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textColor = Color.WHITE;
        textSize = resources.getDimensionPixelSize(AppDimens.titleTextSize);
        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(textColor);
        titlePaint.setTextSize(textSize);
        titlePaint.setStyle(Style.FILL_AND_STROKE);
        titlePaint.setAlpha(alpha);
        titlePaint.setStrokeJoin(Join.ROUND);
        titlePaint.setStrokeCap(Cap.ROUND);
        dateSize= resources.getDimensionPixelSize(AppDimens.bodyTextSize);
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

        bounds = new RectF(left, top, right, bottom);
        updateBounds();
        setPendingId(0);
    }

    /**
     * layoutDirty makes the next getBounds rebuild the layouts. dirty is inherited from the base
     * class.
     */
    private void markDirty() {

        layoutDirty.set(true);
        dirty.set(true);

    }

    /**
     * The bounds do not depend on the bitmap, so no rebuild is requested here.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        refresh();
    }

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
     * Empty text and a start past the end return unchanged. Other bad indices reach
     * SpannableStringBuilder, which throws IndexOutOfBoundsException.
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
     * Only source[start, end) is copied, as plain text without spans.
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

        // An IndexOutOfBoundsException skips the rest of the rebuild. layoutDirty is already
        // cleared, so nothing retries until the next edit.
        try {
            String string = text.toString();

            if (layoutDirty.compareAndSet(true, false)) {

                // The bounds ignore the text. For a 600x500 box they run from -10 to 610 across
                // and from -10 to 510 down.
                bounds.left = -padding;
                bounds.top = -padding;
                bounds.right = layoutWidth + padding;
                bounds.bottom = layoutHeight + padding;
                // Both layouts wrap at the box width less one padding on each side, which is 580
                // for a 600-pixel box.
                int width = layoutWidth - (padding * 2);
                Date date = new Date();
                // Date only, in the default locale, captured at this rebuild and shown until the
                // next edit.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                String day = dateFormat.format(date);

                titleLayout = StaticLayout.Builder.obtain(string, 0, string.length(), titlePaint, width)
                        .setLineSpacing(lineSpacing, 1)
                        .setAlignment(alignment)
                        .build();

                dateLayout = StaticLayout.Builder.obtain(day, 0, day.length(), datePaint, width)
                        .setLineSpacing(lineSpacing,1)
                        .setAlignment(alignment)
                        .build();

                // Shrink or grow the title text until it fits its share of the box height.
                if (titleLayout.getHeight() > ((layoutHeight/2.5f)-padding*3)){

                    // With a layoutHeight of 500 the target is 500/2.5 - 30 = 170. Each pass
                    // rebuilds the title at textSize and then lowers textSize by 0.1, until the
                    // layout is no taller than 170.
                    while (titleLayout.getHeight()> ((layoutHeight/2.5f)-padding*3)){
                        titlePaint.setTextSize(textSize);
                        titleLayout = StaticLayout.Builder.obtain(string, 0, string.length(), titlePaint, width)
                                .setLineSpacing(lineSpacing, 1)
                                .setAlignment(alignment)
                                .build();
                        textSize -=0.1f;
                    }


                } else {
                    // Grows the text the same way until the layout reaches the target. A title
                    // exactly at the target leaves this loop at once.
                    while (titleLayout.getHeight()< ((layoutHeight/2.5f)-padding*3)){
                        titlePaint.setTextSize(textSize);
                        titleLayout = StaticLayout.Builder.obtain(string, 0, string.length(), titlePaint, width)
                                .setLineSpacing(lineSpacing, 1)
                                .setAlignment(alignment)
                                .build();
                        textSize +=0.1f;
                    }

                }

            }

        } catch (IndexOutOfBoundsException ex) {
        }

        return bounds;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (bitmap != null) {

            // Scales the bitmap so its height is half the box height. A 100-pixel-tall bitmap in a
            // 500 box gets 2.5.
            float scale = (layoutHeight / 2f) / bitmap.getHeight();

            // Translating first and then scaling about (layoutWidth, 0) anchors the bitmap near
            // the right edge. With a layoutWidth of 600 and a 200x100 bitmap, x runs 380..580
            // before the scale and 50..550 after it, and the height becomes 250.
            bitmapMatrix.postTranslate(layoutWidth -bitmap.getWidth()- padding * 2, 0);
            bitmapMatrix.postScale(scale, scale, layoutWidth, 0);

            canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint);
            // Reset after each draw so the translate and scale do not compound across frames.
            bitmapMatrix.reset();

            canvas.save();
            // save and restore confine these translations. The text block starts one padding in
            // and just above the bounds' middle: bounds.height() is layoutHeight + 20 after
            // getBounds, so a 500 box starts at 255.
            canvas.translate(padding, bounds.height()/2f - padding/2f);

            if (getSelectionState() == View.GONE && host.getVisibility() == View.GONE) {
                // The dashed border shows only when both this view's selectionState and the layer's
                // visibility are GONE.
                canvas.drawRect(-padding, 0, layoutWidth - padding, (layoutHeight / 2.5f) - padding*2, borderPaint);
            }

            // Centres the title in a band of layoutHeight/2.5 - 20, which is 180 for a 500 box. A
            // 120-pixel title moves down 30.
            canvas.translate(0, (((layoutHeight / 2.5f) - padding *2)-titleLayout.getHeight())/2f);
            titleLayout.draw(canvas);

            // Moves down from the title's top by the band height less padding/2. That halving is
            // integer division, 5 for a padding of 10, so in the 500 example the date sits 175
            // below the centred title.
            canvas.translate(0, ((layoutHeight / 2.5f) - padding *2)-padding/2);
            dateLayout.draw(canvas);

            canvas.restore();
        }
    }

    /**
     * Each editing method from here on changes text, calls markDirty, then calls refresh.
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
