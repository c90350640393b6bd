package params;

/**
 * The three channel lookup tables of a curves adjustment (null = channel unchanged) with the
 * geometry of the curve editor they were drawn in.
 */
public class CurvesParams {
    private final int[] redCurve;
    private final int[] greenCurve;
    private final int[] blueCurve;
    private final int step;
    private final int height;
    private final int inset;
    private final int width;

    public CurvesParams(int[] redCurve, int[] greenCurve, int[] blueCurve, int step, int height, int inset, int width) {
        this.redCurve = redCurve;
        this.greenCurve = greenCurve;
        this.blueCurve = blueCurve;
        this.step = step;
        this.height = height;
        this.inset = inset;
        this.width = width;
    }

    public int[] getRedCurve() {
        return redCurve;
    }

    public int[] getGreenCurve() {
        return greenCurve;
    }

    public int[] getBlueCurve() {
        return blueCurve;
    }
}
