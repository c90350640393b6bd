package poster;

import android.graphics.RectF;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The template of a poster: the JSON file beside the poster's picture (same name, ".json"), whose
 * CELLS give each photo's rect in fractions of the poster (LEFT, TOP, RIGHT, BOTTOM).
 */
public class PosterCover {
    private final String template;

    public PosterCover(String template) {
        this.template = template;
    }

    public String getTemplate() {
        return template;
    }

    /** The cells' rects, in the template's order; none when the template can't be read. */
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
