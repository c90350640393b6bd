/*
 * Seven numbered int fields set once by the static block when the class is first initialized; the
 * first five values are consecutive, 2130903043 to 2130903047.
 */
package app.resources;

public abstract class LayoutIds
{
    public static int layoutId1;
    public static int layoutId2;
    public static int layoutId3;
    public static int layoutId4;
    public static int layoutId5;
    public static int layoutId6;
    public static int layoutId7;
    
    static {
        LayoutIds.layoutId1 = 2130903043;
        LayoutIds.layoutId2 = 2130903044;
        LayoutIds.layoutId3 = 2130903045;
        LayoutIds.layoutId4 = 2130903046;
        LayoutIds.layoutId5 = 2130903047;
        LayoutIds.layoutId6 = 2130903088;
        LayoutIds.layoutId7 = 2130903092;
    }
}
