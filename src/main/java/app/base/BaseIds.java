/*
 * Holds one public, reassignable static int id for lookup elsewhere.
 */
package app.base;

public abstract class BaseIds {
	public static int baseIdA = 2131297241;
}
