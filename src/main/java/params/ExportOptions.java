package params;

/** How an edit list is built: for a save and for the final render; the third flag is kept as given. */
public class ExportOptions {
    private final boolean save;
    private final boolean render;
    private final boolean text;

    public ExportOptions(boolean save, boolean render, boolean text) {
        this.save = save;
        this.render = render;
        this.text = text;
    }

    public boolean isSave() {
        return save;
    }

    public boolean isRender() {
        return render;
    }
}
