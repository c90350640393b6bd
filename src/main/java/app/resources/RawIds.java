/*
 * One public, non-final int, rawId1, assigned in the static initializer.
 */
package app.resources;

public abstract class RawIds
{
    public static int rawId1;
    
    static {
        RawIds.rawId1 = 2131558404;
    }
}
