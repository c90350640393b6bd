/*
 * Gives the camera layer the app's swipe threshold dimension resource id.
 */
package com.fenvaro.lib.cameracompat;

public abstract class DimenResIds {
	/**
	 * A resource id, not a size; resolve it through Resources first.
	 */
	public static int swipeThreshold = com.fenvaro.camera17.R.dimen.swipe_threshold;
}
