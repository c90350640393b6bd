/*
 * Holds three consecutive fixed resource ids as public, mutable static ints.
 */
package com.fenvaro.media.cv;

public abstract class CvResIdsTwo {

    public static int resId_a = 2114191365;

    public static int resId_b = 2114191366;

    public static int resId_c = 2114191367;
}
