/*
 * Holds a single public, non-final static int literal id.
 */
package app.resources2;

public abstract class GroupI {
	public static int groupIIdA = 2131755009;
}
