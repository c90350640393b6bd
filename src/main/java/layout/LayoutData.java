package layout;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage layout the layout panel applies: its cells, each a rect in fractions of the canvas.
 * The layouts for a number of photos come in the order of their thumbnails (assets
 * collage/&lt;count&gt;/): a grid, rows, columns, and the first photo large above the others.
 */
public class LayoutData {
    private final List<RectF> frames = new ArrayList<>();

    public List<RectF> getFrames() {
        return frames;
    }

    public static List<LayoutData> layouts(int count) {
        List<LayoutData> list = new ArrayList<>();
        // A grid of about as many columns as rows, filled row by row; a last row that is not full
        // shares its width.
        int columns = (int) Math.ceil(Math.sqrt(count));
        int rows = (count + columns - 1) / columns;
        LayoutData grid = new LayoutData();
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int inRow = row == rows - 1 ? count - row * columns : columns;
            int column = i % columns;
            grid.frames.add(new RectF((float) column / inRow, (float) row / rows,
                    (float) (column + 1) / inRow, (float) (row + 1) / rows));
        }
        list.add(grid);
        LayoutData stacked = new LayoutData();
        LayoutData sideBySide = new LayoutData();
        LayoutData large = new LayoutData();
        for (int i = 0; i < count; i++) {
            stacked.frames.add(new RectF(0f, (float) i / count, 1f, (float) (i + 1) / count));
            sideBySide.frames.add(new RectF((float) i / count, 0f, (float) (i + 1) / count, 1f));
            if (count == 1) {
                large.frames.add(new RectF(0f, 0f, 1f, 1f));
            } else if (i == 0) {
                large.frames.add(new RectF(0f, 0f, 1f, 0.6f));
            } else {
                large.frames.add(new RectF((float) (i - 1) / (count - 1), 0.6f, (float) i / (count - 1), 1f));
            }
        }
        list.add(stacked);
        list.add(sideBySide);
        list.add(large);
        return list;
    }
}
