/*
 * Builds the category list for an effect picker from parallel lookup tables. buildGroups takes or
 * creates a list, then addLutGroups appends one category per row of the FilterTables arrays, each
 * filled with LUT items. After that, addLegacyGroups places one category per row of this class's
 * own arrays, each item bound to a fixed Effect.EffectId. Every category begins with an ORIGINAL
 * entry ahead of its built items. The arrays are read in step by group number i and item number
 * i2, so their row counts and row lengths have to agree.
 */
package app.effect;

import java.util.ArrayList;
import java.util.List;

import app.resources2.DrawableIds;
import app.resources2.GroupH;
import app.resources2.MiscIds;
import app.resources2.StyleIds;
import com.fenvaro.camera17.effect.process.Effect;

/**
 * Index i in each top-level array below describes the same legacy group, so adding a group means
 * extending every one of them, insertIndices included.
 */
public abstract class FilterGroupBuilder {
    // -1 appends the group at the end of the list
    public static final int[] insertIndices = new int[]{-1, -1, -1};
    public static final int[] groupTitleIds = new int[]{
            DrawableIds.drawableIdG,
            DrawableIds.drawableIdUpperZ1,
            DrawableIds.drawableIdN4,
    };
    public static final int[] groupIconIds = new int[]{
            StyleIds.styleIdV,
            StyleIds.styleIdUpperW,
            StyleIds.styleIdI0,
    };
    /**
     * Legacy item names are this prefix plus "101", "102" and so on. "V" and "F" also appear in
     * FilterTables.itemNamePrefixes, so names such as "V101" come out of both a LUT group and a
     * legacy group.
     */
    public static final String[] itemNamePrefixes = new String[]{
            "A",
            "F",
            "V",
    };
    public static final int[] groupTypes = new int[]{
            MiscIds.miscIdG,
            MiscIds.miscIdH,
            MiscIds.miscIdI,
    };
    /**
     * Row i gives the effect of each item in legacy group i and must be at least as long as
     * groupItemIds[i], whose length drives the item loop. Here both have 6, 5 and 6 entries.
     */
    public static final Effect.EffectId[][] groupFilters = new Effect.EffectId[][]{
            new Effect.EffectId[]{
                    Effect.EffectId.LEGACY_SKETCH,
                    Effect.EffectId.LEGACY_SPECIAL_INVERT,
                    Effect.EffectId.LEGACY_SPECIAL_RELIEF,
                    Effect.EffectId.LEGACY_SPECIAL_PENCIL,
                    Effect.EffectId.LEGACY_SPECIAL_BW,
                    Effect.EffectId.LEGACY_SPECIAL_INK,
            },
            new Effect.EffectId[]{
                    Effect.EffectId.LEGACY_FUNNY_PINCH,
                    Effect.EffectId.LEGACY_FUNNY_WAVE,
                    Effect.EffectId.LEGACY_FUNNY_TWO_PART,
                    Effect.EffectId.LEGACY_FUNNY_SPHERE,
                    Effect.EffectId.LEGACY_FUNNY_MAGIC,
            },
            new Effect.EffectId[]{
                    Effect.EffectId.LEGACY_LOMO_WARM,
                    Effect.EffectId.LEGACY_LOMO_FILM,
                    Effect.EffectId.LEGACY_LOMO_FALL,
                    Effect.EffectId.LEGACY_LOMO_COLD,
                    Effect.EffectId.LEGACY_LOMO_OLD,
                    Effect.EffectId.LEGACY_LOMO_CYAN,
            },
    };
    public static final int[][] groupItemIds = new int[][]{
            new int[]{
                    DrawableIds.drawableIdA,
                    DrawableIds.drawableIdB,
                    DrawableIds.drawableIdC,
                    DrawableIds.drawableIdD,
                    DrawableIds.drawableIdE,
                    DrawableIds.drawableIdF,
            },
            new int[]{
                    DrawableIds.drawableIdUpperU1,
                    DrawableIds.drawableIdUpperV1,
                    DrawableIds.drawableIdUpperW1,
                    DrawableIds.drawableIdUpperX1,
                    DrawableIds.drawableIdUpperY1,
            },
            new int[]{
                    DrawableIds.drawableIdH4,
                    DrawableIds.drawableIdI4,
                    DrawableIds.drawableIdJ4,
                    DrawableIds.drawableIdK4,
                    DrawableIds.drawableIdL4,
                    DrawableIds.drawableIdM4,
            },
    };

    /**
     * Fills and returns the caller's list itself; a null argument gets a fresh ArrayList instead.
     * LUT groups go in first, so any insertIndices value other than -1 counts positions that
     * already include them. With null input the result holds 11 LUT categories followed by 3
     * legacy ones, 14 in all.
     */
    public static List buildGroups(List list) {
        List arrayList;
        if (list == null) {
            arrayList = new ArrayList<>();
        } else {
            arrayList = list;
        }
        addLutGroups(arrayList);
        addLegacyGroups(arrayList);
        return arrayList;
    }

    private static void addLutGroups(List list) {
        int[] titleIds = FilterTables.groupTitleIds;
        int[][] itemIds = FilterTables.groupItemIds;
        int[] iconIds = FilterTables.groupIconIds;
        int[] types = FilterTables.groupTypes;
        String[] prefixes = FilterTables.itemNamePrefixes;
        String[][] lutGroupItemKeys = FilterTables.groupItemKeys;
        // Row 0 of the FilterTables arrays has no items, so its category ends up holding only the
        // ORIGINAL entry.
        for (int i = 0; i < titleIds.length; i = i + 1) {
            CategoryItem categoryItem = new CategoryItem();
            categoryItem.setIcon(titleIds[i]);
            categoryItem.setTitle(iconIds[i]);
            categoryItem.setColor(types[i]);
            List arrayList = new ArrayList();
            // Each item reads groupItemIds[i], groupItemKeys[i] and intensities[i] at the same i2,
            // so the last two rows must be at least as long as the first.
            for (int i2 = 0; i2 < itemIds[i].length; i2 += 1) {
                EffectFragment.EffectItem filterItem = new EffectFragment.EffectItem();
                filterItem.setIcon(itemIds[i][i2]);
                // names run prefix + 101..109, then prefix + 110, 111, ...
                if (i2 < 9) {
                    // For group 1 (prefix "P", 21 items) this gives "P101" at i2 = 0 and "P109" at
                    // i2 = 8; the else branch then gives "P110" through "P121".
                    filterItem.setName(prefixes[i] + "10" + (i2 + 1));
                } else {
                    filterItem.setName(prefixes[i] + "1" + (i2 + 1));
                }
                filterItem.setDescription(lutGroupItemKeys[i][i2]);
                filterItem.setEffect(Effect.EffectId.LUT);
                filterItem.setLevel(FilterTables.intensities[i][i2]);
                filterItem.setColor(types[i]);
                arrayList.add(filterItem);
            }
            // Added at index 0 after the loop, which shifts every built item up by one. The
            // effects list is therefore one longer than the itemIds[i] array passed to setLevels,
            // and position k + 1 holds the item built from itemIds[i][k].
            arrayList.add(0, new EffectFragment.EffectItem(GroupH.groupHIdA, " ", types[i], Effect.EffectId.ORIGINAL));
            categoryItem.setEffects(arrayList);
            categoryItem.setLevels(itemIds[i]);
            list.add(categoryItem);
        }
    }

    /**
     * Builds items the same way as addLutGroups, but each item takes its effect from groupFilters
     * rather than LUT, and gets no description or level.
     */
    private static void addLegacyGroups(List list) {
        int[] titleIds = groupTitleIds;
        int[][] itemIds = groupItemIds;
        int[] iconIds = groupIconIds;
        int[] types = groupTypes;
        String[] prefixes = itemNamePrefixes;
        for (int i = 0; i < titleIds.length; i = i + 1) {
            CategoryItem categoryItem = new CategoryItem();
            categoryItem.setIcon(titleIds[i]);
            categoryItem.setTitle(iconIds[i]);
            categoryItem.setColor(types[i]);
            List arrayList = new ArrayList();
            for (int i2 = 0; i2 < itemIds[i].length; i2 += 1) {
                EffectFragment.EffectItem filterItem = new EffectFragment.EffectItem();
                filterItem.setIcon(itemIds[i][i2]);
                if (i2 < 9) {
                    filterItem.setName(prefixes[i] + "10" + (i2 + 1));
                } else {
                    filterItem.setName(prefixes[i] + "1" + (i2 + 1));
                }
                filterItem.setEffect(groupFilters[i][i2]);
                filterItem.setColor(types[i]);
                arrayList.add(filterItem);
            }
            arrayList.add(0, new EffectFragment.EffectItem(GroupH.groupHIdA, " ", types[i], Effect.EffectId.ORIGINAL));
            categoryItem.setEffects(arrayList);
            categoryItem.setLevels(itemIds[i]);
            // Indices are applied group by group, so an earlier insertion shifts the positions a
            // later group sees. An index above the current size makes list.add throw
            // IndexOutOfBoundsException.
            int insertIndex = insertIndices[i];
            if (insertIndex != -1) {
                list.add(insertIndex, categoryItem);
            } else {
                list.add(categoryItem);
            }
        }
    }
}
