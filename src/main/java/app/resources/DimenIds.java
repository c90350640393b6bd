/*
 * Seven numbered int fields, each given a larger value than the one before in the static block
 * that runs once at first class initialization; none is final.
 */
package app.resources;

public abstract class DimenIds
{
    public static int dimenId1;
    public static int dimenId2;
    public static int dimenId3;
    public static int dimenId4;
    public static int dimenId5;
    public static int dimenId6;
    public static int dimenId7;
    
    static {
        DimenIds.dimenId1 = 2131165393;
        DimenIds.dimenId2 = 2131165399;
        DimenIds.dimenId3 = 2131165403;
        DimenIds.dimenId4 = 2131165859;
        DimenIds.dimenId5 = 2131165860;
        DimenIds.dimenId6 = 2131165864;
        DimenIds.dimenId7 = 2131165866;
    }
}
