/*
 * Holds ten fixed resource ids, declared in ascending numeric order from drawable_a to drawable_j,
 * as public static ints that any class can read or reassign.
 */
package com.fenvaro.photos.gallery.simple;

public abstract class GalleryDrawables {

    public static int drawable_a = 2131230994;

    public static int drawable_b = 2131231021;

    public static int drawable_c = 2131231113;

    public static int drawable_d = 2131231119;

    public static int drawable_e = 2131231395;

    public static int drawable_f = 2131231397;

    public static int drawable_g = 2131231408;

    public static int drawable_h = 2131231419;

    public static int drawable_i = 2131231438;

    public static int drawable_j = 2131231784;
}
