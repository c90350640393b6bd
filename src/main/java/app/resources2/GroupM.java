/*
 * Holds three public, reassignable static int literal ids.
 */
package app.resources2;

public abstract class GroupM {
	public static int groupMIdA = 2132017154;

	public static int groupMIdB = 2132017155;

	public static int groupMIdC = 2132017162;
}
