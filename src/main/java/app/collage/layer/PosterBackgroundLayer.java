package app.collage.layer;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import app.editor.BaseEditorView;
import app.imageview.PageMode;

/**
 * The background of a poster: a colour or an image under the poster's cells, kept as a free
 * background is.
 */
public class PosterBackgroundLayer extends FreeBackgroundLayer {

    public PosterBackgroundLayer(Context context, BaseEditorView editView) {
        super(context, editView);
    }

    public List loadFromJson(JSONObject json, PageMode pageMode) {
        return deserialize(json, pageMode);
    }

    @Override
    public String getTypeName() {
        return "POSTER_BACKGROUND";
    }
}
