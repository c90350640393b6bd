package app.collage.layer;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import app.imageview.BaseGestureView;
import app.imageview.PageMode;

/**
 * The photos of a poster template, one in each of its cells, laid out, drawn, moved and saved as
 * the cells of a collage.
 */
public class PosterLayer extends CollageLayer {

    public PosterLayer(Context context, BaseGestureView view) {
        super(context, view);
    }

    public List deserializeList(JSONObject json, PageMode pageMode) {
        return deserialize(json, pageMode);
    }

    @Override
    public String getTypeName() {
        return "PosterLayer";
    }
}
