/*
 * Holds style resource ids: 18 fixed numbers under letter names and 10 theme fields copied from
 * com.fenvaro.camera17.R.style when the class initializes, paired as Dark and Light variants under
 * five stems.
 */
package com.fenvaro.photos.gallery.simple;

public abstract class GalleryStyles {

    /**
     * style_a to style_j run consecutively from 2131886354 to 2131886363; style_k skips two
     * numbers to 2131886366, and style_k to style_p are then consecutive again.
     */
    public static int style_a = 2131886354;

    public static int style_b = 2131886355;

    public static int style_c = 2131886356;

    public static int style_d = 2131886357;

    public static int style_e = 2131886358;

    public static int style_f = 2131886359;

    public static int style_g = 2131886360;

    public static int style_h = 2131886361;

    public static int style_i = 2131886362;

    public static int style_j = 2131886363;

    public static int style_k = 2131886366;

    public static int style_l = 2131886367;

    public static int style_m = 2131886368;

    public static int style_n = 2131886369;

    public static int style_o = 2131886370;

    public static int style_p = 2131886371;

    /**
     * style_q and style_r are consecutive but lie well above style_p, at 2131886423 and
     * 2131886424.
     */
    public static int style_q = 2131886423;

    public static int style_r = 2131886424;

    /**
     * Each Dark and Light field is an independent R read, and neither value is derived from the
     * other.
     */
    public static int cameraDetailDark = com.fenvaro.camera17.R.style.cameraDetailDark;

    public static int cameraDetailLight = com.fenvaro.camera17.R.style.cameraDetailLight;

    public static int darkTheme = com.fenvaro.camera17.R.style.darkTheme;

    public static int lightTheme = com.fenvaro.camera17.R.style.lightTheme;

    public static int detailThemeDark = com.fenvaro.camera17.R.style.detailThemeDark;

    public static int detailThemeLight = com.fenvaro.camera17.R.style.detailThemeLight;

    public static int theme_dark = com.fenvaro.camera17.R.style.theme_dark;

    public static int theme_light = com.fenvaro.camera17.R.style.theme_light;

    public static int cutoutDetailDark = com.fenvaro.camera17.R.style.cutoutDetailDark;

    public static int cutoutDetailLight = com.fenvaro.camera17.R.style.cutoutDetailLight;
}
