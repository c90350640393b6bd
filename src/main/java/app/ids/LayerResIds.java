/*
 * Holds a set of int values in public static fields; none is final, so any code can reassign them
 * at runtime and every later reader sees the new value.
 */
package app.ids;

public abstract class LayerResIds {
    public static int layerResIda = 2097414144;
    public static int layerResIdb = 2097414146;
    public static int layerResIdc = 2097414305;
    public static int layerResIdd = 2097414306;
    public static int layerResIde = 2097414308;
    public static int layerResIdf = 2097414309;
    public static int layerResIdg = 2097414310;
    public static int layerResIdh = 2097414311;
    public static int layerResIdi = 2097414315;
    public static int layerResIdj = 2097414368;
    public static int layerResIdk = 2097414369;
    public static int layerResIdl = 2097414370;
}
