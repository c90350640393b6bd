/*
 * Holds two fixed resource ids, two apart in value, and three fields copied from
 * com.fenvaro.camera17.R.menu when the class initializes.
 */
package com.fenvaro.photos.gallery.simple;

public abstract class GalleryMenus {

    public static int menu_a = 2131558401;

    public static int menu_b = 2131558403;

    public static int videoDetail = com.fenvaro.camera17.R.menu.gallery_video_detail;

    public static int menu_cutout_detail = com.fenvaro.camera17.R.menu.gallery_menu_cutout_detail;

    public static int menu_cutout_detail_source = com.fenvaro.camera17.R.menu.gallery_menu_cutout_detail_source;
}
