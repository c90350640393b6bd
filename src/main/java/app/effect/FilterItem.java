/*
 * Base class for entries in the effect row. Icon and color are resource ids that EffectAdapter
 * resolves with setImageResource and getResources().getColor, and name becomes the label text.
 * EffectFragment.EffectItem is a concrete subclass that adds an effect id and a level.
 */
package app.effect;

public abstract class FilterItem {
    private int icon;
    private String name;
    private String description;
    private int color;

    public FilterItem() {
    }

    public FilterItem(int icon, String name, int color) {
        this.icon = icon;
        this.name = name;
        this.color = color;
    }

    public int getColor() {
        return this.color;
    }

    public int getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
