/*
 * Keeps a 2D transform in an android Matrix and caches the translation, scale and angle read back
 * from it. The setters take absolute targets and turn them into relative post-operations on the
 * matrix. Each then calls update to refresh only the cached values that operation can change.
 */
package gestures;

import android.graphics.Matrix;

/**
 * Position, scale and rotation of content, kept as a matrix and as the values read from it.
 */
public class Rotation {

    private static final float EPSILON = 0.001f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];

    private float x;
    private float y;
    private float scale = 1f;
    private float rotation;

    /**
     * The tolerance is inclusive: 1.0005 matches 1.0, but 1.002 does not.
     */
    public static boolean nearlyEqual(float a, float b) {
        return a >= b - EPSILON && a <= b + EPSILON;
    }

    public void getMatrix(Matrix out) {
        out.set(matrix);
    }

    public float getScale() {
        return scale;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Scales to the given absolute value about the pivot.
     */
    public void setScale(float scale, float pivotX, float pivotY) {
        // Post-scales by the ratio to the cached scale, so the result is absolute. For example,
        // going from 2 to 3 posts a factor of 1.5.
        matrix.postScale(scale / this.scale, scale / this.scale, pivotX, pivotY);
        update(true, false);
    }

    /**
     * Turns to the given absolute angle about the pivot.
     */
    public void rotate(float rotation, float pivotX, float pivotY) {
        // Posts only the difference in degrees, so going from 30 to 90 posts a 60 degree turn.
        matrix.postRotate(-this.rotation + rotation, pivotX, pivotY);
        update(false, true);
    }

    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        update(false, false);
    }

    /**
     * Copies the matrix together with the cached values so the two stay consistent.
     */
    public void copyFrom(Rotation other) {
        x = other.x;
        y = other.y;
        scale = other.scale;
        rotation = other.rotation;
        matrix.set(other.matrix);
    }

    private void update(boolean updateScale, boolean updateRotation) {
        matrix.getValues(values);
        x = values[Matrix.MTRANS_X];
        y = values[Matrix.MTRANS_Y];
        if (updateScale) {
            // For scale s and angle a, MSKEW_Y holds s·sin a and MSCALE_Y holds s·cos a. The
            // hypotenuse of the pair gives s, and atan2 of the same pair gives a.
            scale = (float) Math.hypot(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_Y]);
        }
        if (updateRotation) {
            rotation = (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_Y]));
        }
    }
}
