/*
 * Holds one public, reassignable static int literal id.
 */
package app.resources2;

public abstract class GroupG {
	public static int groupGIdA = 2131558400;
}
