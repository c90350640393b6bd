/*
 * Holds five integer identifiers as public static fields that are not final and can be reassigned.
 */
package app.resource;

public abstract class StyleIds {
    public static int styleId7f120005 = 2131886085;
    public static int styleId7f1201f8 = 2131886584;
    public static int styleId7f120257 = 2131886679;
    public static int styleId7f120263 = 2131886691;
    public static int styleId7f120264 = 2131886692;
}
