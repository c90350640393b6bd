/*
 * Declares an abstract class with no fields, methods or nested types.
 */
package com.fenvaro.media.cv;

public abstract class CvResIdsSeven {
}
