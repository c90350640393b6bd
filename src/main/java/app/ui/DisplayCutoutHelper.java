/*
 * Writes a display-cutout mode into the given window attributes, which affects a window only once
 * those attributes are applied to it; the field exists from API level 28.
 */
package app.ui;

import android.view.WindowManager;

public abstract class DisplayCutoutHelper {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams attributes, int layoutInDisplayCutoutMode) {
        attributes.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

}
