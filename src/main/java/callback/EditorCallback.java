package callback;

import layout.LayoutData;
import splicing.SplicingLayout;

/** What the layouts panel tells the editor: its slide, the layout type, the layout and the filter picked. */
public interface EditorCallback {
    void setLayoutsVisible(boolean visible);

    void onShowLayouts();

    /** Handed back with each free layout picked. */
    int getCallbackType();

    void onItemSelected(LayoutData layout, int type);

    void onSplicingSelected(SplicingLayout layout, String path, int position, boolean fromList);

    /** "poster", "collage", "free" or "splicing". */
    void onTypeChanged(String type);

    void onBackgroundClick();

    /** A filter chosen in the category or fx row, at the picker's intensity. */
    void applyFilter(app.effect.EffectFragment.EffectItem item, float intensity);
}
