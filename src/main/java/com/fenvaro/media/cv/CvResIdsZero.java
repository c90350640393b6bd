/*
 * Holds four consecutive fixed resource ids, from resId_a to resId_d, as public, mutable static
 * ints.
 */
package com.fenvaro.media.cv;

public abstract class CvResIdsZero {

    public static int resId_a = 2114060288;

    public static int resId_b = 2114060289;

    public static int resId_c = 2114060290;

    public static int resId_d = 2114060291;
}
