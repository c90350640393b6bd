/*
 * Holds the state of an applied curves edit: the curve list, a numeric type, the selected channel
 * and the curves parameters. getParameter wraps those parameters in a BlurParams of type CURVES,
 * so the edit can be rebuilt as a parameter.
 */
package history;

import com.fenvaro.media.matrix.proc.base.CurveProcessor;

import java.util.List;

import blur.BlurParams;
import params.CurvesParams;
import settings.BlurSettings;

/** The curves as they stood when a curves edit was applied, to reopen the editor on them. */
public class CurvesHistoryItem {
    private List<CurveProcessor.Curve> curves;
    private int curvesType;
    /**
     * The channel starts as RGB until setCurveType changes it.
     */
    private CurveProcessor.CurveType curveType = CurveProcessor.CurveType.RGB;
    private CurvesParams curvesParams;

    public List<CurveProcessor.Curve> getCurves() {
        return curves;
    }

    public void setCurves(List<CurveProcessor.Curve> curves) {
        this.curves = curves;
    }

    public int getCurvesType() {
        return curvesType;
    }

    public void setCurvesType(int curvesType) {
        this.curvesType = curvesType;
    }

    public CurveProcessor.CurveType getCurveType() {
        return curveType;
    }

    public void setCurveType(CurveProcessor.CurveType curveType) {
        this.curveType = curveType;
    }

    public void setCurvesParams(CurvesParams curvesParams) {
        this.curvesParams = curvesParams;
    }

    /** A CURVES parameter holding the stored lookup tables. */
    public BlurParams getParameter() {
        // Builds a new BlurParams on each call, so changing a returned object does not affect
        // later calls.
        BlurParams params = new BlurParams();
        params.setType(BlurSettings.BlurType.CURVES);
        // Passes null when setCurvesParams was never called.
        params.setCurvesParams(curvesParams);
        return params;
    }
}
