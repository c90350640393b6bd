/*
 * Holds five consecutive fixed resource ids as public static ints that any class may reassign.
 */
package com.fenvaro.media.cv;

public abstract class CvResIdsOne {

    public static int resId_a = 2114125825;

    public static int resId_b = 2114125826;

    public static int resId_c = 2114125827;

    public static int resId_d = 2114125828;

    public static int resId_e = 2114125829;
}
