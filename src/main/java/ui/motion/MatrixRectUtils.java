/*
 * Static geometry helpers: moving points between two Rotation transforms, interpolating rectangles
 * and transforms, mapping an int Rect through a matrix, and lerp and clamp. The matrix helpers
 * reuse static scratch objects, so they belong on a single thread.
 */
package ui.motion;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import gestures.Rotation;

/**
 * Matrix and rectangle math helpers with no view dependencies.
 */
public abstract class MatrixRectUtils {

    private static final Matrix matrixScratch = new Matrix();
    private static final Matrix inverseScratch = new Matrix();
    private static final RectF rectScratch = new RectF();

    /**
     * Maps points from src coordinate space to dst coordinate space using their matrices.
     */
    public static void mapPointsBetween(float[] values, Rotation src, Rotation dst) {
        // Applying the inverse of src's matrix takes the points back to untransformed space, and
        // dst's matrix then maps them out; srcMat is reused for dst once the inverse is taken.
        Matrix srcMat = matrixScratch;
        src.getMatrix(srcMat);
        Matrix inv = inverseScratch;
        srcMat.invert(inv);
        inv.mapPoints(values);
        dst.getMatrix(srcMat);
        srcMat.mapPoints(values);
    }

    /**
     * t of 0 gives a and t of 1 gives b. out may be the same object as a or b, because each edge
     * reads only its own fields before writing.
     */
    public static void lerpRect(RectF out, RectF a, RectF b, float t) {
        out.left = lerp(a.left, b.left, t);
        out.top = lerp(a.top, b.top, t);
        out.right = lerp(a.right, b.right, t);
        out.bottom = lerp(a.bottom, b.bottom, t);
    }

    public static void interpolateTransform(
            Rotation dst,
            Rotation src,
            float srcPivotX,
            float srcPivotY,
            Rotation dstRotation,
            float dstPivotX,
            float dstPivotY,
            float t) {

        // dst starts as a copy of src, and only the parts that differ are applied: scale, then
        // rotation, then a translation.
        dst.copyFrom(src);
        // Scale is set only when the two scales differ beyond nearlyEqual, and it is set about the
        // source pivot.
        if (!Rotation.nearlyEqual(src.getScale(), dstRotation.getScale())) {
            dst.setScale(
                    lerp(src.getScale(), dstRotation.getScale(), t),
                    srcPivotX,
                    srcPivotY
            );
        }

        float fa = src.getRotation();
        float fb = dstRotation.getRotation();

        // Angles more than 180 degrees apart are moved into 0..360 before interpolating.
        float rotation = Float.NaN;
        // For example, fa -170 and fb 170 are 340 apart; shifting -170 to 190 turns the path into
        // 190 to 170, which is 20 degrees.
        if (Math.abs(fa - fb) <= 180) {
            if (!Rotation.nearlyEqual(fa, fb)) {
                rotation = lerp(fa, fb, t);
            }
        } else {
            if (fa < 0) fa += 360;
            if (fb < 0) fb += 360;
            if (!Rotation.nearlyEqual(fa, fb)) {
                rotation = lerp(fa, fb, t);
            }
        }

        // NaN marks that the angles matched, so no rotate call is made.
        if (!Float.isNaN(rotation)) {
            dst.rotate(rotation, srcPivotX, srcPivotY);
        }
        // The pivot moves linearly from the source pivot to the target pivot; for example, pivots
        // 0 and 100 at t 0.25 translate by 25.
        dst.translate(
                lerp(0, dstPivotX - srcPivotX, t),
                lerp(0, dstPivotY - srcPivotY, t)
        );
    }

    public static void mapRectToInt(Matrix matrix, Rect rect) {
        RectF rf = rectScratch;
        // Works on a float copy so that mapRect can store the transformed bounding box.
        rf.set(rect);
        matrix.mapRect(rf);
        // The casts truncate toward zero, so 10.7 becomes 10 and -0.5 becomes 0; the edges are not
        // rounded.
        rect.set((int) rf.left, (int) rf.top, (int) rf.right, (int) rf.bottom);
    }

    public static float lerp(float a, float b, float t) {
        return a + ((b - a) * t);
    }

    /**
     * If min exceeds max, the result is min.
     */
    public static float clamp(float val, float min, float max) {
        return Math.max(min, Math.min(val, max));
    }
}
