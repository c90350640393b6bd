package b3;

/**
 * One row of a permission dialog: icon, name and description resources.
 */
public class PermissionItem {
    private final int iconRes;
    private final int name;
    private final int description;

    public PermissionItem(int iconRes, int name, int description) {
        this.iconRes = iconRes;
        this.name = name;
        this.description = description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getName() {
        return name;
    }

    public int getDescription() {
        return description;
    }
}
