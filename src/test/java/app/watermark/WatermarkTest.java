/*
 * Places a WaterMarkContainer panel over an EditorView in a Robolectric activity, with native
 * graphics so bitmaps are really drawn, and drives it by clicking panel items and sending
 * synthetic touch events to the editor. Helpers find the selected sticker in the editor's first
 * layer, count non-transparent pixels in a render, and read a private matrix by reflection to
 * locate a sticker corner. The tests burn a mark into a bitmap, move, scale, edit and delete a
 * sticker, hit a sticker after rotation, and check the five-mark limit and the clear button.
 */
package app.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.camera.common.marklib.layerlib.EditorView;
import com.fenvaro.camera.common.marklib.watermark.WaterMarkContainer;
import com.fenvaro.camera17.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.overlay.BaseOverlayLayer;
import app.transform.AbstractTransformView;

/**
 * The camera screen's watermark panel (WaterMarkContainer) adds a mark to the
 * EditorView; the sticker is moved, scaled, its text edited, burnt into a bitmap and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class WatermarkTest {

    private FragmentActivity activity;
    private EditorView editorView;
    private WaterMarkContainer container;
    /**
     * Collects each Editable passed to the callback given to setupController; a tap on a sticker
     * adds one.
     */
    private final List<Editable> edits = new ArrayList<>();
    /**
     * One gesture's events must share their down time, so it is set on ACTION_DOWN and reused for
     * moves and the up.
     */
    private long downTime;

    @Before
    public void setUp() {
        // setup runs the activity through create, start and resume.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        editorView = new EditorView(activity);
        // A 720 by 1280 editor, so a centred mark has centre x 360.
        editorView.setEditorSize(720, 1280);
        container = new WaterMarkContainer(activity);
        container.setId(View.generateViewId());
        root.addView(editorView);
        root.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);
        editorView.setupController(activity, edits::add);
        // Binds the panel to the editor; idling lets the posted work run, including laying out the
        // mark list.
        container.show(activity, editorView, true);
        idle();
    }

    private void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewHolderForAdapterPosition gives null for an item that is not laid out, which would
     * end the click with a NullPointerException.
     */
    private void tapMark(int position) {
        RecyclerView list = activity.findViewById(R.id.watermark_list);
        assertNotNull("grid set up", list.getAdapter());
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.watermark_image).performClick();
        idle();
    }

    private AbstractTransformView sticker() {
        // Layer 0 is cast to BaseOverlayLayer, and its selected layer is taken as the sticker just
        // added.
        return ((BaseOverlayLayer) editorView.getEditor().getLayerManager().getLayer(0)).getSelectedLayer();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        // Meta state 0, no modifier keys.
        MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
        // Events go straight to the editor's onTouchEvent, not through view dispatch.
        editorView.onTouchEvent(e);
        e.recycle();
    }

    /**
     * A down, ten moves each a tenth of the way, then an up; from (100, 100) to (200, 150) the
     * third move lands at (130, 115), and the 5 ms sleeps make event times advance.
     */
    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            SystemClock.sleep(5);
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    /**
     * A down and up at one point with no move between them.
     */
    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /**
     * Samples every fourth pixel in each direction, so the count is of sampled points, not of all
     * drawn pixels.
     */
    private int drawnPixels() {
        Bitmap shot = editorView.renderBitmap(-1, Camera.CameraInfo.CAMERA_FACING_BACK, false);
        int drawn = 0;
        for (int y = 0; y < shot.getHeight(); y += 4)
            for (int x = 0; x < shot.getWidth(); x += 4)
                if (shot.getPixel(x, y) != Color.TRANSPARENT) drawn++;
        return drawn;
    }

    /** A tap on a mark in the panel adds it to the editor; renderBitmap burns it in. */
    @Test
    public void tappedMarkIsBurntIntoTheBitmap() {
        // Nothing is added yet, so the render has no visible pixels.
        assertEquals(0, drawnPixels());
        tapMark(4); // MARK_1_5: title, rule, date and time
        // Adding a mark leaves pending changes in the editor.
        assertTrue(editorView.hasPendingChanges());
        assertTrue("watermark pixels in the bitmap", drawnPixels() > 100);
    }

    /** The sticker is moved, scaled by its handle, its text edited, and deleted by its other handle. */
    @Test
    public void stickerIsMovedScaledEditedAndDeleted() {
        tapMark(4);
        AbstractTransformView sticker = sticker();
        // Copied so start keeps this moment's values whatever getMappedRect returns later.
        RectF start = new RectF(sticker.getMappedRect());
        assertEquals(360f, start.centerX(), 2f);

        // Dragged from its centre by (100, 50); the asserts allow 15 pixels either way.
        drag(start.centerX(), start.centerY(), start.centerX() + 100, start.centerY() + 50);
        RectF moved = new RectF(sticker.getMappedRect());
        assertEquals(start.centerX() + 100, moved.centerX(), 15f);
        assertEquals(start.centerY() + 50, moved.centerY(), 15f);

        // Dragged from the bottom-right corner, which grows the width by more than a tenth.
        drag(moved.right, moved.bottom, moved.right + 60, moved.bottom + 30);
        assertTrue("scaled up: " + sticker.getMappedRect(), sticker.getMappedRect().width() > moved.width() * 1.1f);

        RectF now = new RectF(sticker.getMappedRect());
        // A tap on the centre passes one Editable to the callback.
        tap(now.centerX(), now.centerY());
        assertEquals(1, edits.size());
        Editable text = edits.get(0);
        text.replace(0, text.length(), "Holiday");
        assertEquals("Holiday", text.subSequence(0, text.length()).toString());

        // A tap on the mapped top-left corner removes the sticker, leaving no layers and no
        // pending changes.
        tapHandle(sticker);
        assertEquals(0, editorView.getEditor().getLayerManager().size());
        assertFalse(editorView.hasPendingChanges());
    }

    /** A sticker turned a quarter by its rotate handle is still picked by a tap on its turned part. */
    @Test
    public void rotatedStickerIsHitWhereItNowLies() {
        tapMark(4);
        AbstractTransformView sticker = sticker();
        RectF r = new RectF(sticker.getMappedRect());
        // The mark must be at least 1.5 times wider than tall, so a quarter turn moves part of it
        // outside its old rectangle.
        assertTrue("wider than tall: " + r, r.width() > r.height() * 1.5f);
        // The bottom-right corner sits at (w/2, h/2) from the centre; a quarter turn puts it at
        // (-h/2, w/2), so for 300 by 100 the drag goes from (cx+150, cy+50) to (cx-50, cy+150) at
        // the same distance, turning without scaling.
        drag(r.right, r.bottom, r.centerX() - r.height() / 2, r.centerY() + r.width() / 2);
        // For 300 by 100 this taps at cy+100, below the old rectangle, which ends at cy+50, and
        // inside the turned one, which reaches cy+150.
        tap(r.centerX(), r.centerY() + (r.width() + r.height()) / 4);
        assertEquals(View.GONE, sticker.getSelectionState());
    }

    /** The editor holds at most five marks; further taps add nothing, and clear empties it. */
    @Test
    public void sixthMarkIsRefusedAndClearEmptiesTheEditor() {
        // Clicks the marks at positions 0 to 5; only five are kept.
        for (int i = 0; i < 6; i++) tapMark(i);
        assertEquals(5, editorView.getEditor().getLayerManager().size());
        activity.findViewById(R.id.watermark_clear_button).performClick();
        idle();
        assertEquals(0, editorView.getEditor().getLayerManager().size());
    }

    private void tapHandle(AbstractTransformView sticker) {
        // the resize handle sits on the mapped top-left corner of the content
        float[] src = {sticker.getBounds().left, sticker.getBounds().top};
        // Mapping the bounds' corner through the sticker's matrix gives its place in editor
        // coordinates after moving, scaling and turning.
        float[] dst = new float[2];
        getMatrix(sticker).mapPoints(dst, src);
        tap(dst[0], dst[1]);
    }

    /**
     * Reads the private "matrix" field; if that field cannot be read, the test fails with an
     * AssertionError.
     */
    private static android.graphics.Matrix getMatrix(AbstractTransformView sticker) {
        try {
            java.lang.reflect.Field f = AbstractTransformView.class.getDeclaredField("matrix");
            f.setAccessible(true);
            return (android.graphics.Matrix) f.get(sticker);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
