/*
 * Holds two public, reassignable static int literal ids.
 */
package app.resources2;

public abstract class GroupH {
	public static int groupHIdA = 2131623936;

	public static int groupHIdB = 2131623946;
}
