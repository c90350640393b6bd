package editing;

import java.util.ArrayList;
import java.util.List;

import blur.BlurParams;
import model.CropRect;
import params.AdjustmentParams;
import history.CurvesHistoryItem;

/** One edit step added to the session through EditorHost.addEffect. */
public class Effect {
    private EditSession.EffectType type;
    private BlurParams blurParams;
    private List<BlurParams> parameterList;
    private CurvesHistoryItem curvesItem;
    /** Steps carried along inside this one (a double exposure keeps the steps before it). */
    private List children = new ArrayList();
    private AdjustmentParams adjustments;
    /** The areas painted by hand (android.graphics.Path) that a hand or mosaic step acts on. */
    private List masks;
    private CropRect crop;

    public EditSession.EffectType getType() {
        return type;
    }

    public void setType(EditSession.EffectType type) {
        this.type = type;
    }

    public BlurParams getBlurParams() {
        return blurParams;
    }

    public void setBlurParams(BlurParams blurParams) {
        this.blurParams = blurParams;
    }

    public List<BlurParams> getParameterList() {
        return parameterList;
    }

    public void setParameterList(List<BlurParams> parameterList) {
        this.parameterList = parameterList;
    }

    public CurvesHistoryItem getCurvesItem() {
        return curvesItem;
    }

    public void setCurvesItem(CurvesHistoryItem curvesItem) {
        this.curvesItem = curvesItem;
    }

    public List getChildren() {
        return children;
    }

    public void setChildren(List children) {
        this.children = children;
    }

    public AdjustmentParams getAdjustments() {
        return adjustments;
    }

    public void setAdjustments(AdjustmentParams adjustments) {
        this.adjustments = adjustments;
    }

    public List getMasks() {
        return masks;
    }

    public void setMasks(List masks) {
        this.masks = masks;
    }

    public CropRect getCrop() {
        return crop;
    }

    public void setCrop(CropRect crop) {
        this.crop = crop;
    }
}
