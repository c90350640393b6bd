/*
 * Five public, non-final int fields, each given a larger value than the previous one by the static
 * block at first class initialization.
 */
package app.resources;

public abstract class DrawableIds
{
    public static int drawableId1;
    public static int drawableId2;
    public static int drawableId3;
    public static int drawableId4;
    public static int drawableId5;
    
    static {
        DrawableIds.drawableId1 = 2130771985;
        DrawableIds.drawableId2 = 2130771986;
        DrawableIds.drawableId3 = 2130771988;
        DrawableIds.drawableId4 = 2130772007;
        DrawableIds.drawableId5 = 2130772012;
    }
}
