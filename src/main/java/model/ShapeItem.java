package model;

import android.graphics.Path;

/**
 * A cutout shape: its outline and the icon shown in the shape strip.
 */
public class ShapeItem {
    private Path path;
    private int iconRes;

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
}
