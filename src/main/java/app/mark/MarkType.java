/*
 * Nine mark kinds, listed in the order MarkTable pairs them with its resource arrays.
 */
package app.mark;

public enum MarkType {
    MARK_1_1, MARK_1_2, MARK_1_3,
    MARK_1_4, MARK_1_5, MARK_1_6,
    MARK_1_7, MARK_1_8, MARK_1_9,
}
