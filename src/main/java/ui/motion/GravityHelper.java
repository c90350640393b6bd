/*
 * Static helpers that place a box inside a view's bounds with android.view.Gravity, taking the
 * view size and gravity from a ScaleConfig. The box size comes either from the ScaleConfig offsets
 * or from the content size mapped through a matrix or through a Rotation's matrix. All of them
 * share static scratch objects, so calls must stay on one thread and must not overlap.
 */
package ui.motion;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

import gestures.Rotation;
import gestures.ScaleConfig;

public abstract class GravityHelper {

    private static final Rect rectScratch2 = new Rect();
    private static final Rect rectScratch3 = new Rect();
    private static final RectF rectScratch = new RectF();
    private static final Matrix matrixScratch = new Matrix();

    /**
     * Places an offsetX-by-offsetY box in the view, then applies gravity again with zero size
     * inside that box to get a point. For example, CENTER in a 100x100 view with a 20x20 box gives
     * the box 40,40,60,60 and the point 50,50.
     */
    public static void computeGravityPoint(ScaleConfig config, Point out) {
        Rect rectScratch3 = GravityHelper.rectScratch3;
        applyGravity(config, rectScratch3);
        Rect dst = rectScratch2;
        // dst is rectScratch2, which applyGravity used as the view bounds; those bounds have
        // already been read by this point.
        Gravity.apply(config.gravity(), 0, 0, rectScratch3, dst);
        out.set(dst.left, dst.top);
    }

    public static void applyMatrixGravity(Matrix matrix, ScaleConfig config, Rect dst) {
        RectF rect = rectScratch;
        rect.set(0, 0, config.contentWidth(), config.contentHeight());
        // mapRect stores the bounding box after the transform, so a 90-degree rotation of 200x100
        // content yields 100x200.
        matrix.mapRect(rect);
        // Rounded rather than truncated, so a width of 99.9 from float error counts as 100.
        int contentWidth = (int) Math.round(rect.width());
        int contentHeight = (int) Math.round(rect.height());

        Rect vscr = rectScratch2;
        vscr.set(0, 0, config.viewWidth(), config.viewHeight());
        Gravity.apply(config.gravity(), contentWidth, contentHeight, vscr, dst);
    }

    public static void applyTransformedGravity(
            Rotation rotation,
            ScaleConfig config,
            Rect dst) {

        Matrix matrix = matrixScratch;
        rotation.getMatrix(matrix);
        // The Rotation fills matrixScratch, which applyMatrixGravity reads while touching only
        // rectScratch and rectScratch2, so the matrix is not overwritten first.
        applyMatrixGravity(matrix, config, dst);
    }

    public static void applyGravity(ScaleConfig config, Rect rect) {
        Rect vscr = rectScratch2;
        vscr.set(0, 0, config.viewWidth(), config.viewHeight());
        int width = config.offsetX();
        int height = config.offsetY();
        Gravity.apply(config.gravity(), width, height, vscr, rect);
    }

}
