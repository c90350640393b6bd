package callback;

import items.ItemList;
import poster.PosterCover;

/** What the poster panel asks of the editor. */
public interface PosterEditorCallback {
    /** Lays the photos out in the cover's template over the poster's picture at path. */
    void applyPoster(PosterCover cover, String path, int index);

    /** The templates the editor already holds, null to have the panel load them. */
    ItemList getPosterData();

    /** The panel slid away (already hidden: true). */
    void onPanelHidden(boolean alreadyHidden);

    void onToggleClick();
}
