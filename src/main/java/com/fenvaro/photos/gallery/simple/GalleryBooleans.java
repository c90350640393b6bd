/*
 * Holds two fixed resource ids as public, mutable static ints.
 */
package com.fenvaro.photos.gallery.simple;

public abstract class GalleryBooleans {

    public static int bool_a = 2131099745;

    public static int bool_b = 2131099798;
}
