package app.collage.layer;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import app.editor.BaseEditorView;
import app.imageview.PageMode;

/**
 * The background of a splicing layout: a colour or an image behind its strips, kept as a free
 * background is.
 */
public class SplicingBackgroundLayer extends FreeBackgroundLayer {

    public SplicingBackgroundLayer(Context context, BaseEditorView editView) {
        super(context, editView);
    }

    public List deserializeList(JSONObject json, PageMode pageMode) {
        return deserialize(json, pageMode);
    }

    @Override
    public String getTypeName() {
        return "SPLICING_BACKGROUND";
    }
}
