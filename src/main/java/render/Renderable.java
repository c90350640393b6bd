package render;

import android.util.JsonWriter;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import app.imageview.LayerGroup;
import app.imageview.PageMode;

/**
 * An editor view whose layers are saved as JSON and read back as jobs.
 */
public interface Renderable {

    void serialize(JsonWriter writer) throws IOException;

    LayerGroup deSerialize(JSONObject json, PageMode pageMode);
}
