package blur;

import params.CurvesParams;
import settings.BlurSettings;

/** The settings of one blur run (lens or brush) handed to the blur controllers. */
public class BlurParams {
    private BlurSettings.BlurType type;
    private CurvesParams curvesParams;

    public BlurSettings.BlurType getType() {
        return type;
    }

    public void setType(BlurSettings.BlurType type) {
        this.type = type;
    }

    public CurvesParams getCurvesParams() {
        return curvesParams;
    }

    public void setCurvesParams(CurvesParams curvesParams) {
        this.curvesParams = curvesParams;
    }
}
