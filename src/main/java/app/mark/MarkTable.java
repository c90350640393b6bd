/*
 * Builds the nine MarkInfo entries from two parallel arrays, read by position, one entry for each
 * MarkType in declaration order.
 */
package app.mark;

import res.ColorRes;

public abstract class MarkTable {

    private static int[] resIds = {

            ColorRes.mark_1_1,
            ColorRes.mark_1_2,
            ColorRes.mark_1_3,
            ColorRes.mark_1_4,
            ColorRes.mark_1_5,
            ColorRes.mark_1_6,
            ColorRes.mark_1_7,
            ColorRes.mark_1_8,
            ColorRes.mark_1_9
    };

    /**
     * Follows the same order as resIds. The first and third entries hold -1 where the others name
     * an alternate color resource.
     */
    private static int[] altIds = {
            -1,
            ColorRes.mark_1_2_alt,
            -1,
            ColorRes.mark_1_4_alt,
            ColorRes.mark_1_5_alt,
            ColorRes.mark_1_6_alt,
            ColorRes.mark_1_7_alt,
            ColorRes.mark_1_8_alt,
            ColorRes.mark_1_9_alt
    };

    public static MarkInfo[] createMarkInfos() {
        // Returns a fresh array of new objects on each call, so callers may change it without
        // affecting one another. Adding a mark means extending both arrays and this list together.
        return new MarkInfo[] {
            new MarkInfo(MarkType.MARK_1_1, resIds[0], altIds[0]),
            new MarkInfo(MarkType.MARK_1_2, resIds[1], altIds[1]),
            new MarkInfo(MarkType.MARK_1_3, resIds[2], altIds[2]),
            new MarkInfo(MarkType.MARK_1_4, resIds[3], altIds[3]),
            new MarkInfo(MarkType.MARK_1_5, resIds[4], altIds[4]),
            new MarkInfo(MarkType.MARK_1_6, resIds[5], altIds[5]),
            new MarkInfo(MarkType.MARK_1_7, resIds[6], altIds[6]),
            new MarkInfo(MarkType.MARK_1_8, resIds[7], altIds[7]),
            new MarkInfo(MarkType.MARK_1_9, resIds[8], altIds[8]),
        };
    }
}
