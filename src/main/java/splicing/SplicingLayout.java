package splicing;

import android.graphics.RectF;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The template of a splicing cover: the JSON file beside the cover's picture (same name, ".json"),
 * whose TYPE names the kind of splicing and whose CELLS give each photo's strip in fractions of
 * the picture (LEFT, TOP, RIGHT, BOTTOM).
 */
public class SplicingLayout {
    private final String name;
    private final String template;

    public SplicingLayout(String name, String template) {
        this.name = name;
        this.template = template;
    }

    public String getName() {
        return name;
    }

    /** The template's TYPE; 0 when it has none or can't be read. */
    public int getType() {
        try {
            return JSON.parseObject(template).getIntValue("TYPE");
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The strips' rects, in the template's order; none when the template can't be read. */
    public List<RectF> getFrames() {
        List<RectF> frames = new ArrayList<>();
        JSONArray cells;
        try {
            cells = JSON.parseObject(template).getJSONArray("CELLS");
        } catch (RuntimeException e) {
            return frames;
        }
        for (int i = 0; cells != null && i < cells.size(); i++) {
            JSONObject cell = cells.getJSONObject(i);
            frames.add(new RectF(cell.getFloatValue("LEFT"), cell.getFloatValue("TOP"),
                    cell.getFloatValue("RIGHT"), cell.getFloatValue("BOTTOM")));
        }
        return frames;
    }
}
