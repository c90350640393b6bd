package blur;

import params.CurvesParams;
import settings.BlurSettings;

/** The settings of one blur run (lens or brush) handed to the blur controllers. */
public class BlurParams {
    private BlurSettings.BlurType type;
    private CurvesParams curvesParams;
    private float intensity;
    private float opacity;
    private int position;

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

    /** The blur strength, 0 to 1. */
    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    /** How much of the blur shows over the picture, 0 to 1. */
    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /** The chosen item's place in the panel's list. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
