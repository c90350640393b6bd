package app.imageview;

import jobs.Job;

/**
 * The jobs read back from a saved project, for one page mode.
 */
public class LayerGroup implements Job {

    private final PageMode pageMode;

    public LayerGroup(PageMode pageMode) {
        this.pageMode = pageMode;
    }
}
