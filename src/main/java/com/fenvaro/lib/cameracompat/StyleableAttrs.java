/*
 * Holds the app's styleable attribute arrays and the attribute indexes within them that the
 * preference classes read when they are built from XML. CameraPreference reads key, default value
 * and single icon, and IconListPreference reads icons.
 */
package com.fenvaro.lib.cameracompat;

/**
 * Static holder that cannot be instantiated. The fields are not final, so none is inlined into
 * callers.
 */
public abstract class StyleableAttrs {
	/**
	 * The index fields after this one are positions in this array, so they are only valid on a
	 * TypedArray obtained with it.
	 */
	public static int[] ListPreferenceStyleable = com.fenvaro.camera17.R.styleable.CameraListPreference;

	public static int defaultValue = com.fenvaro.camera17.R.styleable.CameraListPreference_defaultValue;

	public static int entries = com.fenvaro.camera17.R.styleable.CameraListPreference_entries;

	public static int entryValues = com.fenvaro.camera17.R.styleable.CameraListPreference_entryValues;

	public static int entryIcons = com.fenvaro.camera17.R.styleable.CameraListPreference_entryIcons;

	public static int entrySummaries = com.fenvaro.camera17.R.styleable.CameraListPreference_entrySummaries;

	/**
	 * CameraPreference's constructor obtains its TypedArray with this array and reads the next
	 * three indexes from it.
	 */
	public static int[] CameraPreferenceStyleable = com.fenvaro.camera17.R.styleable.CameraPreference;

	public static int preferenceKey = com.fenvaro.camera17.R.styleable.CameraPreference_key;

	public static int preferenceDefaultValue = com.fenvaro.camera17.R.styleable.CameraPreference_defaultValue;

	public static int singleIcon = com.fenvaro.camera17.R.styleable.CameraPreference_singleIcon;

	/**
	 * IconListPreference reads icons through this array; the value is the resource id of a typed
	 * array of drawables, or 0 when none is set.
	 */
	public static int[] IconListPreferenceStyleable = com.fenvaro.camera17.R.styleable.CameraIconListPreference;

	public static int icons = com.fenvaro.camera17.R.styleable.CameraIconListPreference_icons;
}
