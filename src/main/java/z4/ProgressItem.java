package z4;

/**
 * A named adjustment shown as a progress circle: its label, icon and current value (0-100).
 */
public class ProgressItem {
    private String name;
    private int resource;
    private int progress;

    public String getName() {
        return name;
    }

    public int getResource() {
        return resource;
    }

    public int getProgress() {
        return progress;
    }
}
