/*
 * Holds four fixed attribute ids and four animation ids, copied from com.fenvaro.camera17.R.anim
 * at class initialization, for enter, exit, pop enter and pop exit.
 */
package com.fenvaro.photos.gallery.simple;

public abstract class GalleryAttrs {

    public static int attr_a = 2130771968;

    public static int attr_b = 2130771969;

    public static int attr_c = 2130771970;

    /**
     * attr_d is three above attr_c, while attr_a to attr_c step by one.
     */
    public static int attr_d = 2130771973;

    public static int enterAnim = com.fenvaro.camera17.R.anim.gallery_enter;

    public static int exitAnim = com.fenvaro.camera17.R.anim.gallery_exit;

    public static int popEnterAnim = com.fenvaro.camera17.R.anim.gallery_pop_enter;

    public static int popExitAnim = com.fenvaro.camera17.R.anim.gallery_pop_exit;
}
