/*
 * Holds a single public, non-final static int literal id.
 */
package app.resources2;

public abstract class GroupK {
	public static int groupKIdA = 2131886422;
}
