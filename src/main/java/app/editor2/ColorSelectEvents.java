/*
 * Holds two static hooks named for color-change and color-pick events; as written, each takes a
 * listener and values and returns without calling it.
 */
package app.editor2;

public abstract class ColorSelectEvents {

    public static void notifyColorChanged(BrushColorAdapter.ColorSelectListener listener, int color, int position) {
    }

    public static void notifyColorPicked(BrushColorAdapter.ColorSelectListener listener, int color, int position, String str) {
    }
}
