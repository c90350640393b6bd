package app.geometry;

/**
 * Scale and rotation of a drag around a centre point (cx, cy), from (x0, y0) to (x1, y1).
 */
public final class GeometryUtil {

    private GeometryUtil() {
    }

    /**
     * Ratio of the new distance from the centre to the old one; 1 when the old distance is 0.
     */
    public static float getScale(float cx, float cy, float x0, float y0, float x1, float y1) {
        double from = Math.hypot(x0 - cx, y0 - cy);
        if (from == 0) {
            return 1f;
        }
        return (float) (Math.hypot(x1 - cx, y1 - cy) / from);
    }

    /**
     * Angle in degrees swept around the centre, positive clockwise in screen coordinates.
     */
    public static float getRotation(float cx, float cy, float x0, float y0, float x1, float y1) {
        double from = Math.atan2(y0 - cy, x0 - cx);
        double to = Math.atan2(y1 - cy, x1 - cx);
        return (float) Math.toDegrees(to - from);
    }
}
