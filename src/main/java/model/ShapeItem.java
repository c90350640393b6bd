package model;

import android.graphics.Path;

/**
 * A cutout shape: its outline and the icon shown for it in the shape list.
 */
public class ShapeItem {
    private Path path;
    private int iconRes;
    private int startPosition;

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /** Where this shape's category starts in the flat shape list. */
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}
