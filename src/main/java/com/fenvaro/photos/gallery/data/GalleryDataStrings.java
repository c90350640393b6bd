/*
 * Holds resource ids: eleven fixed numbers, string_a to string_k, and eleven fields that copy
 * com.fenvaro.camera17.R.string entries when the class initializes.
 */
package com.fenvaro.photos.gallery.data;

public abstract class GalleryDataStrings {

    /**
     * The fixed values ascend from string_a; string_a to string_j lie within a span of 33, while
     * string_k sits much higher at 2131822254.
     */
    public static int string_a = 2131820810;

    public static int string_b = 2131820811;

    public static int string_c = 2131820813;

    public static int string_d = 2131820814;

    public static int string_e = 2131820815;

    public static int string_f = 2131820816;

    public static int string_g = 2131820817;

    public static int string_h = 2131820820;

    public static int string_i = 2131820831;

    public static int string_j = 2131820843;

    public static int string_k = 2131822254;

    /**
     * The R-based fields are not compile-time constants, so they cannot be switch case labels, and
     * every reader gets the value held at run time, including any reassignment.
     */
    public static int albumType1Title = com.fenvaro.camera17.R.string.albumType1Title;

    public static int albumType2Title = com.fenvaro.camera17.R.string.albumType2Title;

    public static int albumType3Title = com.fenvaro.camera17.R.string.albumType3Title;

    public static int albumType4Title = com.fenvaro.camera17.R.string.albumType4Title;

    public static int albumType5Title = com.fenvaro.camera17.R.string.albumType5Title;

    public static int albumType6Title = com.fenvaro.camera17.R.string.albumType6Title;

    /**
     * No albumType7Title field is declared; the numbering goes from albumType6Title straight to
     * albumType8Title.
     */
    public static int albumType8Title = com.fenvaro.camera17.R.string.albumType8Title;

    /**
     * cameraAlbumTitle through unnamedAlbumTitle are separate R reads with no numeric link to the
     * fixed fields above.
     */
    public static int cameraAlbumTitle = com.fenvaro.camera17.R.string.cameraAlbumTitle;

    public static int screenshotAlbumTitle = com.fenvaro.camera17.R.string.screenshotAlbumTitle;

    public static int internalStorageTitle = com.fenvaro.camera17.R.string.internalStorageTitle;

    public static int unnamedAlbumTitle = com.fenvaro.camera17.R.string.unnamedAlbumTitle;
}
