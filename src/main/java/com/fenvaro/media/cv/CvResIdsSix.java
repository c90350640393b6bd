/*
 * Holds two consecutive fixed resource ids in public, mutable static int fields.
 */
package com.fenvaro.media.cv;

public abstract class CvResIdsSix {

    public static int resId_a = 2114519040;

    public static int resId_b = 2114519041;
}
