package listeners;

import items.ItemList;
import splicing.SplicingLayout;

/**
 * The editor behind the splicing panel: the templates of the covers listed and what a chosen one
 * does to the picture.
 */
public interface SplicingListener {

    /** The templates, keyed by the place of their cover in the panel's catalogue group. */
    ItemList getItemList();

    /** A cover chosen (clicked by the user, or applied again after the shop): its template and picture. */
    void onSplicingSelected(SplicingLayout layout, String path, int position, boolean clicked);

    void onSplicingBarHidden(boolean alreadyHidden);

    void onToggleClicked();
}
