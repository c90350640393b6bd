/*
 * Holds one fixed resource id number in a public, mutable static int.
 */
package com.fenvaro.photos.gallery.data;

public abstract class GalleryDataDrawables {

    public static int drawable_a = 2131165419;
}
