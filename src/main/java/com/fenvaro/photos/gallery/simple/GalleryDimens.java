/*
 * Holds nine fixed resource ids in ascending order; dimen_b and dimen_c are consecutive, as are
 * dimen_f to dimen_i, while the other values are spread apart.
 */
package com.fenvaro.photos.gallery.simple;

public abstract class GalleryDimens {

    public static int dimen_a = 2131165294;

    public static int dimen_b = 2131165374;

    public static int dimen_c = 2131165375;

    public static int dimen_d = 2131165384;

    public static int dimen_e = 2131165419;

    public static int dimen_f = 2131165870;

    public static int dimen_g = 2131165871;

    public static int dimen_h = 2131165872;

    public static int dimen_i = 2131165873;
}
