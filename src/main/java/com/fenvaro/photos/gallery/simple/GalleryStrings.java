/*
 * Holds string resource ids: 30 fixed numbers under letter names and 38 fields copied from
 * com.fenvaro.camera17.R.string when the class initializes. All fields are public and non-final,
 * so they are read at run time and cannot be switch case labels.
 */
package com.fenvaro.photos.gallery.simple;

public abstract class GalleryStrings {

    /**
     * string_A to string_D hold larger values than any lower-case field: string_z is 2131822883
     * and string_A is 2131822884.
     */
    public static int string_A = 2131822884;

    public static int string_B = 2131822890;

    public static int string_C = 2131822902;

    public static int string_D = 2131822921;

    /**
     * The lower-case values ascend from string_a; string_a and string_b are consecutive, and
     * string_d to string_j are consecutive too.
     */
    public static int string_a = 2131820808;

    public static int string_b = 2131820809;

    public static int string_c = 2131820818;

    public static int string_d = 2131820821;

    public static int string_e = 2131820822;

    public static int string_f = 2131820823;

    public static int string_g = 2131820824;

    public static int string_h = 2131820825;

    public static int string_i = 2131820826;

    public static int string_j = 2131820827;

    public static int string_k = 2131820832;

    public static int string_l = 2131820836;

    public static int string_m = 2131820837;

    /**
     * string_n begins a wider spread, jumping from 2131820837 at string_m to 2131821732, with
     * large gaps after it.
     */
    public static int string_n = 2131821732;

    public static int string_o = 2131822164;

    public static int string_p = 2131822217;

    public static int string_q = 2131822282;

    public static int string_r = 2131822391;

    public static int string_s = 2131822611;

    public static int string_t = 2131822633;

    public static int string_u = 2131822652;

    public static int string_v = 2131822665;

    public static int string_w = 2131822782;

    public static int string_x = 2131822784;

    public static int string_y = 2131822798;

    public static int string_z = 2131822883;

    /**
     * From here on, each field copies an R.string entry, so its value comes from that R class at
     * initialization rather than from this source.
     */
    public static int deleteDialogMessage = com.fenvaro.camera17.R.string.deleteDialogMessage;

    public static int renameDialogTitle = com.fenvaro.camera17.R.string.renameDialogTitle;

    public static int invalidFileName = com.fenvaro.camera17.R.string.invalidFileName;

    public static int fileAlreadyExists = com.fenvaro.camera17.R.string.fileAlreadyExists;

    public static int permissionTip = com.fenvaro.camera17.R.string.permissionTip;

    public static int deleteConfirm = com.fenvaro.camera17.R.string.deleteConfirm;

    /**
     * detailShare, detailEdit, detailDelete and detailMore share their names with GalleryIds
     * fields, but these read R.string, not R.id, so the same-named fields refer to different
     * resource types.
     */
    public static int detailShare = com.fenvaro.camera17.R.string.detailShare;

    public static int detailEdit = com.fenvaro.camera17.R.string.detailEdit;

    public static int detailDelete = com.fenvaro.camera17.R.string.detailDelete;

    public static int detailMore = com.fenvaro.camera17.R.string.detailMore;

    public static int infoTitle = com.fenvaro.camera17.R.string.infoTitle;

    public static int infoName = com.fenvaro.camera17.R.string.infoName;

    public static int infoPath = com.fenvaro.camera17.R.string.infoPath;

    public static int infoSize = com.fenvaro.camera17.R.string.infoSize;

    public static int infoResolution = com.fenvaro.camera17.R.string.infoResolution;

    public static int infoDate = com.fenvaro.camera17.R.string.infoDate;

    public static int infoDuration = com.fenvaro.camera17.R.string.infoDuration;

    public static int selectLimit = com.fenvaro.camera17.R.string.selectLimit;

    /**
     * selectTopCancel, selectTopAll and selectTopCount also exist in GalleryIds as view ids;
     * selectTopNone has no counterpart there.
     */
    public static int selectTopCancel = com.fenvaro.camera17.R.string.selectTopCancel;

    public static int selectTopAll = com.fenvaro.camera17.R.string.selectTopAll;

    public static int selectTopNone = com.fenvaro.camera17.R.string.selectTopNone;

    public static int selectTopCount = com.fenvaro.camera17.R.string.selectTopCount;

    public static int toast_success = com.fenvaro.camera17.R.string.toast_success;

    public static int toast_failed = com.fenvaro.camera17.R.string.toast_failed;

    /**
     * These upper-case names read select_ prefixed entries, such as IMAGE_TAB reading
     * select_image_tab.
     */
    public static int IMAGE_TAB = com.fenvaro.camera17.R.string.select_image_tab;

    public static int VIDEO_TAB = com.fenvaro.camera17.R.string.select_video_tab;

    public static int ALL_TAB = com.fenvaro.camera17.R.string.select_all_tab;

    public static int NO_LIMIT_TIP = com.fenvaro.camera17.R.string.select_no_limit_tip;

    /**
     * IMAGE, VIDEO and ALL each have an _EXACT and a _RANGE field, six separate R reads in all.
     */
    public static int IMAGE_EXACT = com.fenvaro.camera17.R.string.select_image_exact;

    public static int IMAGE_RANGE = com.fenvaro.camera17.R.string.select_image_range;

    public static int VIDEO_EXACT = com.fenvaro.camera17.R.string.select_video_exact;

    public static int VIDEO_RANGE = com.fenvaro.camera17.R.string.select_video_range;

    public static int ALL_EXACT = com.fenvaro.camera17.R.string.select_all_exact;

    public static int ALL_RANGE = com.fenvaro.camera17.R.string.select_all_range;

    public static int media_type_all = com.fenvaro.camera17.R.string.media_type_all;

    public static int media_type_image = com.fenvaro.camera17.R.string.media_type_image;

    public static int media_type_video = com.fenvaro.camera17.R.string.media_type_video;

    /**
     * select_multi_tips reads a string here, while GalleryIds.MULTI_TIPS reads the view id
     * cgallery_select_multi_tips.
     */
    public static int select_multi_tips = com.fenvaro.camera17.R.string.select_multi_tips;
}
