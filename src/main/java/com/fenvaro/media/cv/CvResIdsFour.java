/*
 * Holds one fixed resource id in a public, mutable static int field.
 */
package com.fenvaro.media.cv;

public abstract class CvResIdsFour {

    public static int resId_a = 2114322433;
}
