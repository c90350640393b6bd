/*
 * Holds four consecutive fixed resource ids plus rationaleMessage, which copies
 * com.fenvaro.camera17.R.string.cv_rationale_message when the class initializes.
 */
package com.fenvaro.media.cv;

public abstract class CvResIdsFive {

    public static int resId_a = 2114453505;

    public static int resId_b = 2114453506;

    public static int resId_c = 2114453507;

    public static int resId_d = 2114453508;

    public static int rationaleMessage = com.fenvaro.camera17.R.string.cv_rationale_message;
}
