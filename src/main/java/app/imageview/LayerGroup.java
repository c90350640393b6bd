package app.imageview;

import java.util.ArrayList;
import java.util.List;

import jobs.Job;

/**
 * The jobs read back from a saved project, for one page mode. Running the group runs its jobs
 * (the layers' image loads) in order, then its child groups.
 */
public class LayerGroup implements Job, Runnable {

    private final PageMode pageMode;
    private final List<Job> elements = new ArrayList<>();
    private final List<LayerGroup> groups = new ArrayList<>();

    public LayerGroup(PageMode pageMode) {
        this.pageMode = pageMode;
    }

    /** Adds a layer's jobs; a null list (a layer with nothing to load) adds nothing. */
    public void addElements(List list) {
        if (list != null) {
            for (Object job : list) {
                if (job != null) {
                    elements.add((Job) job);
                }
            }
        }
    }

    public void addGroup(LayerGroup group) {
        if (group != null) {
            groups.add(group);
        }
    }

    /** An image job, which the editor's GPU runner runs (running the group skips it). */
    public void addItem(LayerItem item) {
        elements.add(item);
    }

    /** The image jobs of the group and of its child groups. */
    public List<LayerItem> getItems() {
        List<LayerItem> items = new ArrayList<>();
        for (Job job : elements) {
            if (job instanceof LayerItem) {
                items.add((LayerItem) job);
            }
        }
        for (LayerGroup group : groups) {
            items.addAll(group.getItems());
        }
        return items;
    }

    public PageMode getPageMode() {
        return pageMode;
    }

    /** Runs on the caller's thread; the loads report to their layers' callbacks. */
    @Override
    public void run() {
        for (Job job : elements) {
            if (job instanceof Runnable) {
                ((Runnable) job).run();
            }
        }
        for (LayerGroup group : groups) {
            group.run();
        }
    }
}
