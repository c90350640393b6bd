/*
 * Six numbered int fields, each given a larger value than the one before in the static block at
 * first class initialization; because none is final, any class may reassign them.
 */
package app.resources;

public abstract class StringIds
{
    public static int stringId1;
    public static int stringId2;
    public static int stringId3;
    public static int stringId4;
    public static int stringId5;
    public static int stringId6;
    
    static {
        StringIds.stringId1 = 2131100393;
        StringIds.stringId2 = 2131100401;
        StringIds.stringId3 = 2131100402;
        StringIds.stringId4 = 2131100420;
        StringIds.stringId5 = 2131100434;
        StringIds.stringId6 = 2131100497;
    }
}
