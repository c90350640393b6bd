package app.collage.layer;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import app.imageview.BaseGestureView;
import app.imageview.PageMode;

/**
 * The photos of a splicing layout, one in each of its strips, laid out, drawn, moved and saved as
 * the cells of a collage.
 */
public class SplicingLayer extends CollageLayer {

    public SplicingLayer(Context context, BaseGestureView view) {
        super(context, view);
    }

    public List deserializeList(JSONObject json, PageMode pageMode) {
        return deserialize(json, pageMode);
    }

    @Override
    public String getTypeName() {
        return "SplicingLayer";
    }
}
