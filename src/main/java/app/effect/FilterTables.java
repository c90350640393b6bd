/*
 * Supplies the parallel tables that FilterGroupBuilder.addLutGroups reads to build its LUT
 * categories. Every top-level array has 11 entries, and entry i across them describes category i:
 * its title, icon, item-name prefix and type, then per-item icons, description keys and level
 * values. The outer loop runs over groupTitleIds. The inner loop runs over groupItemIds[i] and
 * reads groupItemKeys[i] and intensities[i] at the same position, so rows in those three tables
 * must line up. Row 0 is empty in every two-level table, which gives a category holding only its
 * ORIGINAL entry.
 */
package app.effect;

import app.resources2.DrawableIds;
import app.resources2.GroupH;
import app.resources2.MiscIds;
import app.resources2.StyleIds;

/**
 * The fields are public, static and not final. addLutGroups reads them each time it runs, so a
 * reassignment made before a buildGroups call shapes that call's categories. Changing a row's
 * length in one two-level table without the same change in the others pairs later items with the
 * wrong data. If a row of intensities or groupItemKeys ends up shorter than its groupItemIds row,
 * the item loop throws ArrayIndexOutOfBoundsException.
 */
public abstract class FilterTables {
    /**
     * Row i, position k is the value passed to setLevel for item k of category i. Row lengths from
     * row 0 are 0, 21, 10, 12, 13, 7, 9, 8, 6, 9 and 11, the same as in groupItemIds and
     * groupItemKeys. For example, item 2 of category 1 gets drawableIdUpperS0 from here, icon
     * drawableIdUpperA3 and key "PORTRAIT_4". Entries are matched to items by position alone, so
     * reordering one row without the matching rows of the other two tables pairs levels with the
     * wrong items.
     */
    public static int[][] intensities = new int[][]{
            new int[0],
            new int[]{
                    DrawableIds.drawableIdUpperN0,
                    DrawableIds.drawableIdUpperR0,
                    DrawableIds.drawableIdUpperS0,
                    DrawableIds.drawableIdUpperT0,
                    DrawableIds.drawableIdUpperU0,
                    DrawableIds.drawableIdUpperV0,
                    DrawableIds.drawableIdUpperW0,
                    DrawableIds.drawableIdUpperX0,
                    DrawableIds.drawableIdUpperD0,
                    DrawableIds.drawableIdUpperE0,
                    DrawableIds.drawableIdUpperF0,
                    DrawableIds.drawableIdUpperG0,
                    DrawableIds.drawableIdUpperH0,
                    DrawableIds.drawableIdUpperI0,
                    DrawableIds.drawableIdUpperJ0,
                    DrawableIds.drawableIdUpperK0,
                    DrawableIds.drawableIdUpperL0,
                    DrawableIds.drawableIdUpperM0,
                    DrawableIds.drawableIdUpperO0,
                    DrawableIds.drawableIdUpperP0,
                    DrawableIds.drawableIdUpperQ0,
            },
            new int[]{
                    DrawableIds.drawableIdM1,
                    DrawableIds.drawableIdN1,
                    DrawableIds.drawableIdO1,
                    DrawableIds.drawableIdP1,
                    DrawableIds.drawableIdQ1,
                    DrawableIds.drawableIdR1,
                    DrawableIds.drawableIdS1,
                    DrawableIds.drawableIdT1,
                    DrawableIds.drawableIdU1,
                    DrawableIds.drawableIdL1,
            },
            new int[]{
                    DrawableIds.drawableIdUpperQ,
                    DrawableIds.drawableIdUpperR,
                    DrawableIds.drawableIdUpperS,
                    DrawableIds.drawableIdUpperT,
                    DrawableIds.drawableIdUpperU,
                    DrawableIds.drawableIdUpperV,
                    DrawableIds.drawableIdUpperW,
                    DrawableIds.drawableIdUpperX,
                    DrawableIds.drawableIdUpperY,
                    DrawableIds.drawableIdUpperN,
                    DrawableIds.drawableIdUpperO,
                    DrawableIds.drawableIdUpperP,
            },
            new int[]{
                    DrawableIds.drawableIdU0,
                    DrawableIds.drawableIdV0,
                    DrawableIds.drawableIdW0,
                    DrawableIds.drawableIdX0,
                    DrawableIds.drawableIdY0,
                    DrawableIds.drawableIdZ0,
                    DrawableIds.drawableIdUpperA0,
                    DrawableIds.drawableIdUpperB0,
                    DrawableIds.drawableIdUpperC0,
                    DrawableIds.drawableIdQ0,
                    DrawableIds.drawableIdR0,
                    DrawableIds.drawableIdS0,
                    DrawableIds.drawableIdT0,
            },
            new int[]{
                    DrawableIds.drawableIdE1,
                    DrawableIds.drawableIdF1,
                    DrawableIds.drawableIdG1,
                    DrawableIds.drawableIdH1,
                    DrawableIds.drawableIdI1,
                    DrawableIds.drawableIdJ1,
                    DrawableIds.drawableIdK1,
            },
            new int[]{
                    DrawableIds.drawableIdUpperJ,
                    DrawableIds.drawableIdUpperE,
                    DrawableIds.drawableIdUpperI,
                    DrawableIds.drawableIdUpperG,
                    DrawableIds.drawableIdUpperF,
                    DrawableIds.drawableIdUpperL,
                    DrawableIds.drawableIdUpperH,
                    DrawableIds.drawableIdUpperM,
                    DrawableIds.drawableIdUpperK,
            },
            new int[]{
                    DrawableIds.drawableIdUpperZ,
                    DrawableIds.drawableIdA0,
                    DrawableIds.drawableIdB0,
                    DrawableIds.drawableIdC0,
                    DrawableIds.drawableIdD0,
                    DrawableIds.drawableIdE0,
                    DrawableIds.drawableIdF0,
                    DrawableIds.drawableIdG0,
            },
            new int[]{
                    DrawableIds.drawableIdUpperY0,
                    DrawableIds.drawableIdUpperZ0,
                    DrawableIds.drawableIdA1,
                    DrawableIds.drawableIdB1,
                    DrawableIds.drawableIdC1,
                    DrawableIds.drawableIdD1,
            },
            new int[]{
                    DrawableIds.drawableIdH0,
                    DrawableIds.drawableIdI0,
                    DrawableIds.drawableIdJ0,
                    DrawableIds.drawableIdK0,
                    DrawableIds.drawableIdL0,
                    DrawableIds.drawableIdM0,
                    DrawableIds.drawableIdN0,
                    DrawableIds.drawableIdO0,
                    DrawableIds.drawableIdP0,
            },
            new int[]{
                    DrawableIds.drawableIdV,
                    DrawableIds.drawableIdW,
                    DrawableIds.drawableIdX,
                    DrawableIds.drawableIdY,
                    DrawableIds.drawableIdZ,
                    DrawableIds.drawableIdUpperA,
                    DrawableIds.drawableIdUpperB,
                    DrawableIds.drawableIdUpperC,
                    DrawableIds.drawableIdUpperD,
                    DrawableIds.drawableIdT,
                    DrawableIds.drawableIdU,
            },
    };
    /**
     * Its length, 11, sets how many categories addLutGroups builds, so every other top-level array
     * here needs at least that many entries. Entry i is passed to setIcon of category i. Entry 0
     * comes from GroupH, the class whose groupHIdA also goes into each ORIGINAL entry; the other
     * ten come from DrawableIds. Category 0 still gets this value even though it holds no items of
     * its own.
     */
    public static int[] groupTitleIds = new int[]{
            GroupH.groupHIdB,
            DrawableIds.drawableIdUpperG3,
            DrawableIds.drawableIdY4,
            DrawableIds.drawableIdUpperT1,
            DrawableIds.drawableIdK3,
            DrawableIds.drawableIdE4,
            DrawableIds.drawableIdX1,
            DrawableIds.drawableIdUpperM2,
            DrawableIds.drawableIdUpperX3,
            DrawableIds.drawableIdUpperW2,
            DrawableIds.drawableIdS,
    };
    /**
     * Entry i is passed to setTitle of category i, and the values come from StyleIds. Only the
     * loop index links these entries to groupTitleIds and the other tables. Inserting or removing
     * a category in this array alone therefore shifts the title of every later category by one,
     * and removing one leaves the last category without a title entry, which throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] groupIconIds = new int[]{
            StyleIds.styleIdUpperU,
            StyleIds.styleIdN,
            StyleIds.styleIdU,
            StyleIds.styleIdL,
            StyleIds.styleIdO,
            StyleIds.styleIdY,
            StyleIds.styleIdK,
            StyleIds.styleIdM,
            StyleIds.styleIdZ,
            StyleIds.styleIdX,
            StyleIds.styleIdW,
    };
    /**
     * Each prefix starts the item names of its category. It is followed by "10" and the 1-based
     * position for the first nine items, and by "1" and the position after that. Category 4
     * (prefix "F", 13 items) thus gets "F101" to "F109" and then "F110" to "F113". Category 3
     * shares "F", so "F101" to "F112" occur in both categories. Category 0's "O" never appears in
     * a name, since that category builds no items.
     */
    public static String[] itemNamePrefixes = new String[]{
            "O",
            "P",
            "V",
            "F",
            "F",
            "T",
            "D",
            "N",
            "S",
            "L",
            "B",
    };
    /**
     * Entry i is set as the color of category i and of each of its built items, and is also the
     * third constructor argument of the category's ORIGINAL entry, so a category and everything in
     * it share one value. Changing an entry here changes all of these at once. The values come
     * from MiscIds, in the same role as FilterGroupBuilder.groupTypes.
     */
    public static int[] groupTypes = new int[]{
            MiscIds.miscIdS,
            MiscIds.miscIdO,
            MiscIds.miscIdUpperA,
            MiscIds.miscIdE,
            MiscIds.miscIdD,
            MiscIds.miscIdT,
            MiscIds.miscIdK,
            MiscIds.miscIdF,
            MiscIds.miscIdR,
            MiscIds.miscIdJ,
            MiscIds.miscIdA,
    };
    /**
     * Row i lists the item icons of category i. Its length drives the item loop, and the whole row
     * is also passed to setLevels for that category. Because the ORIGINAL entry is inserted at
     * index 0 afterwards, list position k + 1 matches row entry k. Rows 1, 2, 3, 4 and 10 hold
     * more than nine entries, so their later items take the else branch of the naming code. For
     * example, row 10's eleventh entry becomes "B111".
     */
    public static int[][] groupItemIds = new int[][]{
            new int[0],
            new int[]{
                    DrawableIds.drawableIdL3,
                    DrawableIds.drawableIdW3,
                    DrawableIds.drawableIdUpperA3,
                    DrawableIds.drawableIdUpperB3,
                    DrawableIds.drawableIdUpperC3,
                    DrawableIds.drawableIdUpperD3,
                    DrawableIds.drawableIdUpperE3,
                    DrawableIds.drawableIdUpperF3,
                    DrawableIds.drawableIdM3,
                    DrawableIds.drawableIdN3,
                    DrawableIds.drawableIdO3,
                    DrawableIds.drawableIdP3,
                    DrawableIds.drawableIdQ3,
                    DrawableIds.drawableIdR3,
                    DrawableIds.drawableIdS3,
                    DrawableIds.drawableIdT3,
                    DrawableIds.drawableIdU3,
                    DrawableIds.drawableIdV3,
                    DrawableIds.drawableIdX3,
                    DrawableIds.drawableIdY3,
                    DrawableIds.drawableIdZ3,
            },
            new int[]{
                    DrawableIds.drawableIdO4,
                    DrawableIds.drawableIdQ4,
                    DrawableIds.drawableIdR4,
                    DrawableIds.drawableIdS4,
                    DrawableIds.drawableIdT4,
                    DrawableIds.drawableIdU4,
                    DrawableIds.drawableIdV4,
                    DrawableIds.drawableIdW4,
                    DrawableIds.drawableIdX4,
                    DrawableIds.drawableIdP4,
            },
            new int[]{
                    DrawableIds.drawableIdUpperH1,
                    DrawableIds.drawableIdUpperL1,
                    DrawableIds.drawableIdUpperM1,
                    DrawableIds.drawableIdUpperN1,
                    DrawableIds.drawableIdUpperO1,
                    DrawableIds.drawableIdUpperP1,
                    DrawableIds.drawableIdUpperQ1,
                    DrawableIds.drawableIdUpperR1,
                    DrawableIds.drawableIdUpperS1,
                    DrawableIds.drawableIdUpperI1,
                    DrawableIds.drawableIdUpperJ1,
                    DrawableIds.drawableIdUpperK1,
            },
            new int[]{
                    DrawableIds.drawableIdUpperX2,
                    DrawableIds.drawableIdC3,
                    DrawableIds.drawableIdD3,
                    DrawableIds.drawableIdE3,
                    DrawableIds.drawableIdF3,
                    DrawableIds.drawableIdG3,
                    DrawableIds.drawableIdH3,
                    DrawableIds.drawableIdI3,
                    DrawableIds.drawableIdJ3,
                    DrawableIds.drawableIdUpperY2,
                    DrawableIds.drawableIdUpperZ2,
                    DrawableIds.drawableIdA3,
                    DrawableIds.drawableIdB3,
            },
            new int[]{
                    DrawableIds.drawableIdUpperY3,
                    DrawableIds.effectItemF22,
                    DrawableIds.drawableIdUpperZ3,
                    DrawableIds.drawableIdA4,
                    DrawableIds.drawableIdB4,
                    DrawableIds.drawableIdC4,
                    DrawableIds.drawableIdD4,
            },
            new int[]{
                    DrawableIds.drawableIdUpperD1,
                    DrawableIds.drawableIdY1,
                    DrawableIds.drawableIdUpperC1,
                    DrawableIds.drawableIdUpperA1,
                    DrawableIds.drawableIdZ1,
                    DrawableIds.drawableIdUpperF1,
                    DrawableIds.drawableIdUpperB1,
                    DrawableIds.drawableIdUpperG1,
                    DrawableIds.drawableIdUpperE1,
            },
            new int[]{
                    DrawableIds.drawableIdUpperE2,
                    DrawableIds.drawableIdUpperF2,
                    DrawableIds.drawableIdUpperG2,
                    DrawableIds.drawableIdUpperH2,
                    DrawableIds.drawableIdUpperI2,
                    DrawableIds.drawableIdUpperJ2,
                    DrawableIds.drawableIdUpperK2,
                    DrawableIds.drawableIdUpperL2,
            },
            new int[]{
                    DrawableIds.drawableIdUpperR3,
                    DrawableIds.drawableIdUpperS3,
                    DrawableIds.drawableIdUpperT3,
                    DrawableIds.drawableIdUpperU3,
                    DrawableIds.drawableIdUpperV3,
                    DrawableIds.drawableIdUpperW3,
            },
            new int[]{
                    DrawableIds.drawableIdUpperN2,
                    DrawableIds.drawableIdUpperO2,
                    DrawableIds.drawableIdUpperP2,
                    DrawableIds.drawableIdUpperQ2,
                    DrawableIds.drawableIdUpperR2,
                    DrawableIds.drawableIdUpperS2,
                    DrawableIds.drawableIdUpperT2,
                    DrawableIds.drawableIdUpperU2,
                    DrawableIds.drawableIdUpperV2,
            },
            new int[]{
                    DrawableIds.drawableIdH,
                    DrawableIds.drawableIdK,
                    DrawableIds.drawableIdL,
                    DrawableIds.drawableIdM,
                    DrawableIds.drawableIdN,
                    DrawableIds.drawableIdO,
                    DrawableIds.drawableIdP,
                    DrawableIds.drawableIdQ,
                    DrawableIds.drawableIdR,
                    DrawableIds.drawableIdI,
                    DrawableIds.drawableIdJ,
            },
    };
    /**
     * Row i, position k becomes the description of item k in category i. Keys are matched by
     * position, not by the number inside the string: row 1 skips "PORTRAIT_3", so position 2 holds
     * "PORTRAIT_4" and the last position, 20, holds "PORTRAIT_22". Row 6 uses named keys such as
     * "LUT3D_PUNCH" instead of numbered ones. Every row here has exactly the length of its
     * groupItemIds row, from 0 for row 0 to 21 for row 1.
     */
    public static String[][] groupItemKeys = new String[][]{
            new String[0],
            new String[]{
                    "PORTRAIT_1",
                    "PORTRAIT_2",
                    "PORTRAIT_4",
                    "PORTRAIT_5",
                    "PORTRAIT_6",
                    "PORTRAIT_7",
                    "PORTRAIT_8",
                    "PORTRAIT_9",
                    "PORTRAIT_10",
                    "PORTRAIT_11",
                    "PORTRAIT_12",
                    "PORTRAIT_13",
                    "PORTRAIT_14",
                    "PORTRAIT_15",
                    "PORTRAIT_16",
                    "PORTRAIT_17",
                    "PORTRAIT_18",
                    "PORTRAIT_19",
                    "PORTRAIT_20",
                    "PORTRAIT_21",
                    "PORTRAIT_22",
            },
            new String[]{
                    "VINTAGE_1",
                    "VINTAGE_2",
                    "VINTAGE_3",
                    "VINTAGE_4",
                    "VINTAGE_5",
                    "VINTAGE_6",
                    "VINTAGE_7",
                    "VINTAGE_8",
                    "VINTAGE_9",
                    "VINTAGE_10",
            },
            new String[]{
                    "FOOD_1",
                    "FOOD_2",
                    "FOOD_3",
                    "FOOD_4",
                    "FOOD_5",
                    "FOOD_6",
                    "FOOD_7",
                    "FOOD_8",
                    "FOOD_9",
                    "FOOD_10",
                    "FOOD_11",
                    "FOOD_12",
            },
            new String[]{
                    "MOVIE_1",
                    "MOVIE_2",
                    "MOVIE_3",
                    "MOVIE_4",
                    "MOVIE_5",
                    "MOVIE_6",
                    "MOVIE_7",
                    "MOVIE_8",
                    "MOVIE_9",
                    "MOVIE_10",
                    "MOVIE_11",
                    "MOVIE_12",
                    "MOVIE_13",
            },
            new String[]{
                    "TRAVEL_1",
                    "TRAVEL_2",
                    "TRAVEL_3",
                    "TRAVEL_4",
                    "TRAVEL_5",
                    "TRAVEL_6",
                    "TRAVEL_7",
            },
            new String[]{
                    "LUT3D_PUNCH",
                    "LUT3D_VINTAGE",
                    "LUT3D_BW",
                    "LUT3D_BLEACH",
                    "LUT3D_INSTANT",
                    "LUT3D_WASHOUT",
                    "LUT3D_BLUECRUSH",
                    "LUT3D_WASHOUT_COLOR",
                    "LUT3D_XPROCESS",
            },
            new String[]{
                    "LANDSCAPE_1",
                    "LANDSCAPE_2",
                    "LANDSCAPE_3",
                    "LANDSCAPE_4",
                    "LANDSCAPE_5",
                    "LANDSCAPE_6",
                    "LANDSCAPE_7",
                    "LANDSCAPE_8",
            },
            new String[]{
                    "SKY_1",
                    "SKY_2",
                    "SKY_3",
                    "SKY_4",
                    "SKY_5",
                    "SKY_6",
            },
            new String[]{
                    "LOMO_1",
                    "LOMO_2",
                    "LOMO_3",
                    "LOMO_4",
                    "LOMO_5",
                    "LOMO_6",
                    "LOMO_7",
                    "LOMO_8",
                    "LOMO_9",
            },
            new String[]{
                    "BW_1",
                    "BW_2",
                    "BW_3",
                    "BW_4",
                    "BW_5",
                    "BW_6",
                    "BW_7",
                    "BW_8",
                    "BW_9",
                    "BW_10",
                    "BW_11",
            },
    };
}
