/*
 * Holds layout resource ids: 33 fixed numbers under letter names and 20 fields copied from
 * com.fenvaro.camera17.R.layout when the class initializes.
 */
package com.fenvaro.photos.gallery.simple;

public abstract class GalleryLayouts {

    /**
     * Although upper case is listed first, layout_A (2131492963) comes right after layout_z
     * (2131492962), so the upper-case fields hold the higher values.
     */
    public static int layout_A = 2131492963;

    public static int layout_B = 2131492964;

    public static int layout_C = 2131492965;

    public static int layout_D = 2131492966;

    public static int layout_E = 2131492967;

    public static int layout_F = 2131492968;

    /**
     * layout_A to layout_F are consecutive, but layout_G stands far above them at 2131493160.
     */
    public static int layout_G = 2131493160;

    /**
     * layout_a holds the smallest value, 2131492892; the lower-case values ascend with gaps up to
     * layout_z.
     */
    public static int layout_a = 2131492892;

    public static int layout_b = 2131492896;

    public static int layout_c = 2131492905;

    public static int layout_d = 2131492913;

    public static int layout_e = 2131492914;

    public static int layout_f = 2131492933;

    public static int layout_g = 2131492934;

    public static int layout_h = 2131492935;

    public static int layout_i = 2131492936;

    public static int layout_j = 2131492943;

    public static int layout_k = 2131492944;

    public static int layout_l = 2131492945;

    public static int layout_m = 2131492946;

    public static int layout_n = 2131492947;

    public static int layout_o = 2131492948;

    public static int layout_p = 2131492951;

    public static int layout_q = 2131492952;

    public static int layout_r = 2131492953;

    public static int layout_s = 2131492955;

    public static int layout_t = 2131492956;

    public static int layout_u = 2131492957;

    public static int layout_v = 2131492958;

    public static int layout_w = 2131492959;

    public static int layout_x = 2131492960;

    public static int layout_y = 2131492961;

    public static int layout_z = 2131492962;

    /**
     * Most R-based names drop the gallery_ prefix of the entry they read, such as activityDetail
     * reading gallery_activity_detail. item_video_thumb, item_video_thumb_empty, selection_item
     * and selected_item keep the R name as it is.
     */
    public static int activityDetail = com.fenvaro.camera17.R.layout.gallery_activity_detail;

    public static int cameraVideoDetail = com.fenvaro.camera17.R.layout.gallery_camera_video_detail;

    public static int item_video_thumb = com.fenvaro.camera17.R.layout.item_video_thumb;

    public static int item_video_thumb_empty = com.fenvaro.camera17.R.layout.item_video_thumb_empty;

    public static int activitySelect = com.fenvaro.camera17.R.layout.gallery_activity_select;

    public static int selection_item = com.fenvaro.camera17.R.layout.selection_item;

    public static int selected_item = com.fenvaro.camera17.R.layout.selected_item;

    public static int selectDetail = com.fenvaro.camera17.R.layout.gallery_select_detail;

    public static int activity_cutout_children = com.fenvaro.camera17.R.layout.gallery_activity_cutout_children;

    public static int fragment_cutout_children = com.fenvaro.camera17.R.layout.gallery_fragment_cutout_children;

    public static int fragment_cutout_detail = com.fenvaro.camera17.R.layout.gallery_fragment_cutout_detail;

    /**
     * SELECT_FRAGMENT and fragment_select_media both read R.layout.gallery_select_fragment, so
     * they start with the same value but are separate mutable fields.
     */
    public static int SELECT_FRAGMENT = com.fenvaro.camera17.R.layout.gallery_select_fragment;

    public static int mediaGrid = com.fenvaro.camera17.R.layout.gallery_media_grid;

    public static int album_item = com.fenvaro.camera17.R.layout.gallery_album_item;

    public static int header_item = com.fenvaro.camera17.R.layout.gallery_header_item;

    public static int photo_item = com.fenvaro.camera17.R.layout.gallery_photo_item;

    public static int video_item = com.fenvaro.camera17.R.layout.gallery_video_item;

    public static int special_item = com.fenvaro.camera17.R.layout.gallery_special_item;

    public static int live_item = com.fenvaro.camera17.R.layout.gallery_live_item;

    public static int fragment_select_media = com.fenvaro.camera17.R.layout.gallery_select_fragment;
}
