/*
 * Empty abstract class with no members, usable only as a supertype.
 */
package com.fenvaro.lib.cameracompat;

public abstract class CameraCallbackBase {
}
