/*
 * Fixed integer ids for the editor's menu entries. The fields are public static int.
 */
package app.editor;

public abstract class MenuIds {
  public static int crop = 2097283073;
  public static int filter = 2097283074;
  public static int text = 2097283075;
  public static int sticker = 2097283076;
  public static int brush = 2097283077;
  public static int blur = 2097283078;
  public static int mosaic = 2097283079;
  public static int paint = 2097283080;
  public static int adjust = 2097283082;
}
