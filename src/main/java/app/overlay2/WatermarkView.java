/*
 * Draws an editable watermark on an overlay: the user's text, a separator line, the date with a
 * small bitmap beside it, and the time, all right-aligned. The view is its own Editable, so each
 * text edit goes into an internal SpannableStringBuilder, marks the text and the inherited dirty
 * flag, and calls refresh. getBounds rebuilds the StaticLayouts when the text has changed and
 * sizes the box from them. drawContent then paints from those layouts, so getBounds must have run
 * before any draw with a bitmap set.
 */
package app.overlay2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import app.content.Content;
import app.listener.UpdateListener;
import app.overlay.BaseOverlayLayer;
import app.res.AppDimens;
import app.transform.AbstractTransformView;

public class WatermarkView extends AbstractTransformView implements Content, Editable
{
    
    /**
     * Starts true so that the first getBounds call builds the layouts; edits set it again, and
     * getBounds clears it atomically so that one call rebuilds per change.
     */
    private final AtomicBoolean textDirty = new AtomicBoolean(true);
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    
    private UpdateListener callback;
    
    private Paint borderPaint;
    private Paint linePaint;
    private TextPaint contentPaint;
    private TextPaint datePaint;
    private Matrix bitmapMatrix = new Matrix();
    
    private int layoutWidth;
    
    private float lineSpacing = 0;
    private StaticLayout contentLayout;
    private StaticLayout dateLayout;
    private RectF bounds;
    
    private int alpha = 255;
    /**
     * ALIGN_OPPOSITE puts the text at the far edge of the layout, which the separator line in
     * drawContent matches.
     */
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_OPPOSITE;
    private int padding = 10;
    private float contentTextSize;
    private float dateTextSize;
    private final String dateText, timeText;
    /**
     * Used only as the text of dateLayout, so only its line height matters; the drawn date comes
     * from dateText.
     */
    private String datePattern = "yyyy.xx.zz";
    private int defaultWidth;
    private int color;
    private Bitmap bitmap;
    
    {
        defaultWidth = resources.getDimensionPixelSize(AppDimens.boxHeight);
        layoutWidth = resources.getDimensionPixelSize(AppDimens.layoutWidth);
        color = Color.WHITE;
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);                    // 设置画笔的锯齿效果
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.parseColor("#AF9533"));
        // The border is drawn as 16 px dashes with 16 px gaps, and only in the state that
        // drawContent checks.
        PathEffect effects = new DashPathEffect(new float[]{16, 16}, 0);
        borderPaint.setPathEffect(effects);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(2);
        contentTextSize = resources.getDimensionPixelSize(AppDimens.contentTextSize);
        contentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        contentPaint.setColor(color);
        contentPaint.setTextSize(contentTextSize);
        contentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        contentPaint.setAlpha(alpha);
        contentPaint.setStrokeJoin(Paint.Join.ROUND);
        contentPaint.setStrokeCap(Paint.Cap.ROUND);
        dateTextSize = resources.getDimensionPixelSize(AppDimens.dateTextSize);
        datePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        datePaint.setColor(color);
        datePaint.setTextSize(dateTextSize);
        datePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        datePaint.setAlpha(alpha);
        datePaint.setStrokeJoin(Paint.Join.ROUND);
        datePaint.setStrokeCap(Paint.Cap.ROUND);
        int width = resources.getDimensionPixelSize(AppDimens.boxWidth);
        int height = resources.getDimensionPixelSize(AppDimens.boxHeight);
        
        
        Date date = new Date();
        DateFormat f2 = new SimpleDateFormat("yyyy.MM.dd");
        DateFormat f1 = new SimpleDateFormat("a");
        DateFormat ff = new SimpleDateFormat("K:mm");
        
        // Both strings are final, so they are fixed at construction; for example, 15:05 formats as
        // "pm3:05" under an English locale, because K counts hours 0 to 11 and the marker is
        // lowercased.
        dateText = f2.format(date);
        timeText = f1.format(date).toLowerCase(Locale.ENGLISH) + ff.format(date);
        // Initial box from the box dimensions, kept until getBounds first measures the text.
        bounds = new RectF(0, 0, width, height);
        updateBounds();
    }
    
    public WatermarkView(BaseOverlayLayer overlayLayer)
    {
        super(overlayLayer);
        setPendingId(0);
    }
    
    private void markDirty()
    {
        // Sets textDirty so that getBounds remeasures, and sets the inherited dirty flag, before
        // each caller's refresh.
        this.textDirty.set(true);
        this.dirty.set(true);
    }
    
    
    public void setBitmap(Bitmap bitmap)
    {
        // drawContent draws nothing while this is null, even when text is set.
        this.bitmap = bitmap;
        refresh();
    }
    
    public void notifyChanged()
    {
        // Does nothing until setUpdateListener has supplied a listener.
        if (this.callback != null)
        {
            this.callback.onUpdate(this);
        }
    }
    
    @Override
    public void clear()
    {
        this.text.clear();
        this.markDirty();
        refresh();
    }
    
    
    @Override
    public Editable delete(int st, int en)
    {
        // Empty text or a reversed range returns with no change and no refresh; any other
        // out-of-range indexes reach SpannableStringBuilder.delete.
        if (this.text.length() == 0)
        {
            return this;
        }
        if (st > en)
        {
            return this;
        }
        this.text.delete(st, en);
        this.markDirty();
        refresh();
        return this;
    }
    
    @Override
    public Editable insert(int where, CharSequence tb, int start, int end)
    {
        this.text.insert(where, tb, start, end);
        this.markDirty();
        refresh();
        return this;
    }
    
    @Override
    public Editable replace(int st, int en, CharSequence source, int start, int end)
    {
        // Only the characters are copied, through String.valueOf, so spans on the source are not
        // kept.
        this.text.replace(st, en, String.valueOf(source.subSequence(start, end)));
        this.markDirty();
        refresh();
        return this;
    }
    
    
    @Override
    public RectF getBounds()
    {
        try
        {
            String content = this.text.toString();
            
            if (this.textDirty.compareAndSet(true, false))
            {
                // For example, a layoutWidth of 300 and a padding of 10 give a wrap width of 280
                // px for both layouts.
                int width = layoutWidth - padding * 2;
                contentLayout = StaticLayout.Builder.obtain(content, 0,
                        content.length(), contentPaint, width)
                        .setLineSpacing(lineSpacing, 1).setAlignment(alignment).build();
                String date = datePattern;
                dateLayout = StaticLayout.Builder.obtain(date, 0, date.length(),
                        datePaint, width).
                        setLineSpacing(lineSpacing, 1).setAlignment(alignment).build();
                
                int dateyHeight = dateLayout.getHeight();
                
                // The date height counts twice: once for the date line and once for the time line
                // drawn below the content.
                int totalHeight = contentLayout.getHeight() + dateyHeight * 2;
                int totalWidth = contentLayout.getWidth();
                
                // With content 40 px high, a date line of 20 px and a width of 280, this gives
                // left and top -10, right 290, and bottom 80 + 30 = 110.
                bounds.left = -padding;
                bounds.top = -padding;
                bounds.right = totalWidth + padding;
                bounds.bottom = totalHeight + padding * 2 + padding;
                
            }
        } catch (IndexOutOfBoundsException ignore)
        {
        }
        // If building throws IndexOutOfBoundsException, the previous bounds are returned.
        return bounds;
    }
    
    @Override
    protected void drawContent(Canvas canvas)
    {
        if (bitmap == null)
        {
            return;
        }
        canvas.save();
        // Shifted left by padding, which matches bounds.left of -padding.
        canvas.translate(-padding, 0);
        contentLayout.draw(canvas);
        
        // The dashed border appears only when both states are GONE; it runs from x = 2 padding to
        // half a padding past the layout width, and from y = padding to half a padding above the
        // layout height.
        if ((getSelectionState() == View.GONE && host.getVisibility() == View.GONE))
        {
            canvas.drawRect(padding * 2, padding, contentLayout.getWidth() + padding / 2f, contentLayout.getHeight() - padding / 2f, borderPaint);
        }
        
        canvas.translate(0, contentLayout.getHeight());
        //横线
        Rect r = new Rect(), r2 = new Rect();
        String contentText = contentLayout.getText().toString();
        contentPaint.getTextBounds(contentText, 0, contentText.length(), r);
        
        // getTextBounds measures the whole text as one line; if it is wider than the box, the line
        // spans from 2 padding to the layout width, otherwise it is right-aligned under the text
        // (a layout of 280 and text of 100 give a line from 180 to 280).
        if (r.width() > bounds.width())
        {
            canvas.drawLine(padding * 2, 0, contentLayout.getWidth(), 0, linePaint);
        }
        else
        {
            int start = contentLayout.getWidth() - r.width();
            canvas.drawLine(start, 0, contentLayout.getWidth(), 0, linePaint);
        }
        
        //日期
        String date = this.dateText;
        datePaint.getTextBounds(date, 0, date.length(), r2);
        int dateHeight = r2.height();
        // Moves down by the date's glyph height plus 1.5 padding, for example 20 + 15 = 35 px, and
        // the baseline is drawn there.
        canvas.translate(0, dateHeight + padding + padding / 2f);
        // bounds.left is -padding, so bounds.width() equals bounds.right + padding, and the date's
        // right edge sits one padding inside bounds.right.
        canvas.drawText(date, bounds.width() - r2.width() - padding * 2, 0,
                datePaint);
        //图片
        float scale = dateLayout.getHeight() * 1F / bitmap.getHeight();
        bitmapMatrix.postScale(scale, scale);
        // Places the scaled bitmap so that it ends one padding left of the date text, with its top
        // above the baseline by the date height plus half a padding.
        bitmapMatrix.postTranslate(bounds.right - r2.width() - padding * 2 - bitmap.getWidth() * scale,
                -r2.height() - padding / 2f);
        canvas.drawBitmap(bitmap, bitmapMatrix, linePaint);
        // postScale and postTranslate accumulate, so the matrix is reset after each draw; without
        // this, the bitmap would shrink and shift further on every frame.
        bitmapMatrix.reset();
        //时间
        String time = this.timeText;
        // r2 is reused, so the date measurements in it are overwritten here.
        datePaint.getTextBounds(time, 0, time.length(), r2);
        int timeHeight = r2.height();
        canvas.translate(0, timeHeight + padding + padding / 2f);
        canvas.drawText(time, bounds.width() - r2.width() - padding * 2, 0,
                datePaint);
        canvas.restore();
    }
    
    @NonNull
    @Override
    public Editable append(CharSequence text)
    {
        this.text.append(text);
        this.markDirty();
        refresh();
        return this;
    }
    
    @Override
    public Editable insert(int where, CharSequence tb)
    {
        this.text.insert(where, tb);
        this.markDirty();
        refresh();
        return this;
    }
    
    @Override
    public Editable replace(int st, int en, CharSequence text)
    {
        // String.valueOf drops any spans in text, and a null text would be inserted as the four
        // characters "null".
        this.text.replace(st, en, String.valueOf(text));
        this.markDirty();
        refresh();
        return this;
    }
    
    @Override
    public Editable append(CharSequence text, int start, int end)
    {
        this.text.append(text, start, end);
        this.markDirty();
        refresh();
        return this;
    }
    
    @NonNull
    @Override
    public Editable append(char text)
    {
        this.text.append(text);
        this.markDirty();
        refresh();
        return this;
    }
    
    public UpdateListener getCallback()
    {
        return callback;
    }
    
    public void setUpdateListener(UpdateListener callback)
    {
        this.callback = callback;
    }
    
    @Override
    public void setContent(Object o)
    {
        // The content object must be a Bitmap; it goes through setBitmap and so triggers a
        // refresh.
        this.setBitmap((Bitmap) o);
    }
    
    @Override
    public char charAt(int index)
    {
        // Character reads come from the internal buffer, so they reflect every edit made through
        // this view.
        return this.text.charAt(index);
    }
    
    @Override
    public void clearSpans()
    {
    }
    
    @Override
    public void getChars(int start, int end, char[] dest, int destoff)
    {
    
    }
    
    @NonNull
    @Override
    public InputFilter[] getFilters()
    {
        // Returns a new empty array on each call, and setFilters below discards its argument, so
        // no InputFilter ever applies to edits.
        return new InputFilter[0];
    }
    
    @Override
    public void removeSpan(Object what)
    {
    
    }
    
    @Override
    public void setFilters(InputFilter[] filters)
    {
    
    }
    
    /**
     * Spans are not stored: setSpan ignores its arguments, and the span position queries below
     * report 0.
     */
    @Override
    public void setSpan(Object what, int start, int end, int flags)
    {
    
    }
    
    @NonNull
    @Override
    public CharSequence subSequence(int start, int end)
    {
        return text.subSequence(start, end);
    }
    
    @Override
    public int getSpanEnd(Object tag)
    {
        return 0;
    }
    
    @Override
    public int getSpanFlags(Object tag)
    {
        return 0;
    }
    
    @Override
    public int getSpanStart(Object tag)
    {
        return 0;
    }
    
    @Override
    public Object[] getSpans(int start, int end, Class type)
    {
        return null;
    }
    
    @Override
    public int length()
    {
        return this.text.length();
    }
    
    @Override
    public int nextSpanTransition(int start, int limit, Class type)
    {
        return 0;
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Returns false, so fling gestures are left unconsumed.
        return false;
    }
    
    @Override
    public void onShowPress(MotionEvent e)
    {
    }
}
