/*
 * Maps each aspect ratio the camera offers to the string resource id of its display title, read
 * through public static fields named after the ratio. The ids come from the app's R class when the
 * class is first loaded, and since the fields are not final any code can reassign them.
 */
package com.fenvaro.lib.cameracompat;

/**
 * Static holder of the aspect ratios' title strings.
 */
public abstract class AspectRatioTitleIds {
	public static int eighteenFiveNine = com.fenvaro.camera17.R.string.ratio_18_5_9;

	public static int eighteenNine = com.fenvaro.camera17.R.string.ratio_18_9;

	public static int oneOne = com.fenvaro.camera17.R.string.ratio_1_1;

	public static int fourThree = com.fenvaro.camera17.R.string.ratio_4_3;

	public static int threeTwo = com.fenvaro.camera17.R.string.ratio_3_2;

	public static int sixteenTen = com.fenvaro.camera17.R.string.ratio_16_10;

	public static int sixteenNine = com.fenvaro.camera17.R.string.ratio_16_9;

	public static int fiveThree = com.fenvaro.camera17.R.string.ratio_5_3;

	public static int wide = com.fenvaro.camera17.R.string.ratio_wide;

	public static int video2k4k = com.fenvaro.camera17.R.string.ratio_video_2k_4k;
}
