/*
 * Seven numbered int fields, set in the static block on first class initialization; because they
 * are public and not final, any class can read and overwrite them.
 */
package app.resources;

public abstract class BooleanIds
{
    public static int booleanId1;
    public static int booleanId2;
    public static int booleanId3;
    public static int booleanId4;
    public static int booleanId5;
    public static int booleanId6;
    public static int booleanId7;
    
    static {
        BooleanIds.booleanId1 = 2131886457;
        BooleanIds.booleanId2 = 2131886462;
        BooleanIds.booleanId3 = 2131886465;
        BooleanIds.booleanId4 = 2131886466;
        BooleanIds.booleanId5 = 2131886467;
        BooleanIds.booleanId6 = 2131886468;
        BooleanIds.booleanId7 = 2131887231;
    }
}
