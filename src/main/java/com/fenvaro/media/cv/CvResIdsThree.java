/*
 * Holds seven fixed resource ids in ascending order: resId_a to resId_e are consecutive, then one
 * number is skipped before resId_f and again before resId_g.
 */
package com.fenvaro.media.cv;

public abstract class CvResIdsThree {

    public static int resId_a = 2114256897;

    public static int resId_b = 2114256898;

    public static int resId_c = 2114256899;

    public static int resId_d = 2114256900;

    public static int resId_e = 2114256901;

    public static int resId_f = 2114256903;

    public static int resId_g = 2114256905;
}
