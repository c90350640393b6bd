/*
 * Holds three fixed attribute ids and three fields copied from com.fenvaro.camera17.R.attr;
 * MASK_COLOR and album_card_mask_color both read R.attr.MASK_COLOR.
 */
package com.fenvaro.photos.gallery.simple;

public abstract class GalleryStyleables {

    public static int styleable_a = 2130968940;

    public static int styleable_b = 2130969590;

    public static int styleable_c = 2130969695;

    public static int systemBarColor = com.fenvaro.camera17.R.attr.systemBarColor;

    public static int MASK_COLOR = com.fenvaro.camera17.R.attr.MASK_COLOR;

    public static int album_card_mask_color = com.fenvaro.camera17.R.attr.MASK_COLOR;
}
