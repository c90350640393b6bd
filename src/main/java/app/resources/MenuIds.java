/*
 * A single public, non-final int, menuId1, set by the static initializer.
 */
package app.resources;

public abstract class MenuIds
{
    public static int menuId1;
    
    static {
        MenuIds.menuId1 = 2130969545;
    }
}
