package app.imageview;

import java.util.ArrayList;
import java.util.List;

import jobs.Job;

/**
 * The jobs read back from a saved project, for one page mode.
 */
public class LayerGroup implements Job {

    private final PageMode pageMode;
    private final List<Job> items = new ArrayList<>();

    public LayerGroup(PageMode pageMode) {
        this.pageMode = pageMode;
    }

    public void addItem(LayerItem item) {
        items.add(item);
    }

    /** The jobs of the group, in the order they were added. */
    public List<Job> getItems() {
        return items;
    }
}
