package app.collage.layer;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import app.imageview.BaseGestureView;
import app.imageview.PageMode;

/**
 * The cover of a splicing layout: its decoration image at PATH laid over the whole layout, kept
 * as a double exposure's picture is (plain over unless a MODE is saved).
 */
public class SplicingCoverLayer extends DualExposureLayer {

    public SplicingCoverLayer(Context context, BaseGestureView view) {
        super(context, view);
    }

    public List loadFromJson(JSONObject json, PageMode pageMode) {
        return deserializeList(json, pageMode);
    }

    @Override
    public String getTypeName() {
        return "SPLICING_COVER";
    }
}
