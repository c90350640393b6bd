/*
 * Holds one category of the category row. Icon, title and color are resource ids that
 * CategoryAdapter resolves. The effects list holds the FilterItem entries that EffectFragment
 * loads into EffectAdapter when the category is opened.
 */
package app.effect;

import java.util.List;

public class CategoryItem {
    private int icon;
    private int title;
    private int[] levels;
    private int color;
    private List effects;

    public CategoryItem() {
    }

    public int getColor() {
        return color;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public List getEffects() {
        return effects;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setEffects(List effects) {
        this.effects = effects;
    }

    public void setLevels(int[] levels) {
        this.levels = levels;
    }
}
