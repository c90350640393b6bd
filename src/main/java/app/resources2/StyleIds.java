/*
 * Holds int ids: letter-named plain literals, then named fields each copied from the app's
 * R.string class for the more_* menu labels, the camera mode names and the time-lapse labels and
 * summaries. Every field is public, static and not final, set at class initialization,
 * reassignable by any code and unusable as a switch case label. A string id yields text only
 * through a lookup such as Context.getString or TextView.setText(int), in the current locale.
 */
package app.resources2;

public abstract class StyleIds {
	/**
	 * Upper-letter literals rise by one from 2131822706 to 2131822716 at styleIdUpperK, skip to
	 * 2131822719, and stay one apart up to styleIdUpperR at 2131822725 before the steps widen.
	 */
	public static int styleIdUpperA = 2131822706;

	public static int styleIdUpperB = 2131822707;

	public static int styleIdUpperC = 2131822708;

	public static int styleIdUpperD = 2131822709;

	public static int styleIdUpperE = 2131822710;

	public static int styleIdUpperF = 2131822711;

	public static int styleIdUpperG = 2131822712;

	public static int styleIdUpperH = 2131822713;

	public static int styleIdUpperI = 2131822714;

	public static int styleIdUpperJ = 2131822715;

	public static int styleIdUpperK = 2131822716;

	public static int styleIdUpperL = 2131822719;

	public static int styleIdUpperM = 2131822720;

	public static int styleIdUpperN = 2131822721;

	public static int styleIdUpperO = 2131822722;

	public static int styleIdUpperP = 2131822723;

	public static int styleIdUpperQ = 2131822724;

	public static int styleIdUpperR = 2131822725;

	public static int styleIdUpperS = 2131822767;

	public static int styleIdUpperT = 2131822768;

	public static int styleIdUpperU = 2131822781;

	public static int styleIdUpperV = 2131822856;

	public static int styleIdUpperW = 2131822875;

	public static int styleIdUpperX = 2131822898;

	public static int styleIdUpperY = 2131822900;

	public static int styleIdUpperZ = 2131822903;

	/**
	 * Lower-letter fields pair a suffixless literal with a 0 suffix for A through J only. The
	 * suffixless values start at 2131820805, below every upper-letter value, while the 0 band
	 * starts at 2131822904, one above styleIdUpperZ at 2131822903.
	 */
	public static int styleIdA = 2131820805;

	public static int styleIdA0 = 2131822904;

	public static int styleIdB = 2131820806;

	public static int styleIdB0 = 2131822906;

	public static int styleIdC = 2131821613;

	public static int styleIdC0 = 2131822907;

	public static int styleIdD = 2131821639;

	public static int styleIdD0 = 2131822908;

	public static int styleIdE = 2131821640;

	public static int styleIdE0 = 2131822910;

	public static int styleIdF = 2131821641;

	public static int styleIdF0 = 2131822912;

	public static int styleIdG = 2131821643;

	public static int styleIdG0 = 2131822913;

	public static int styleIdH = 2131821648;

	public static int styleIdH0 = 2131822923;

	public static int styleIdI = 2131821731;

	public static int styleIdI0 = 2131822924;

	public static int styleIdJ = 2131821756;

	public static int styleIdJ0 = 2131822928;

	public static int styleIdK = 2131821780;

	public static int styleIdL = 2131821782;

	public static int styleIdM = 2131821784;

	public static int styleIdN = 2131821786;

	public static int styleIdO = 2131821850;

	public static int styleIdP = 2131821986;

	public static int styleIdQ = 2131822085;

	public static int styleIdR = 2131822214;

	public static int styleIdS = 2131822256;

	public static int styleIdT = 2131822409;

	public static int styleIdU = 2131822643;

	public static int styleIdV = 2131822644;

	public static int styleIdW = 2131822645;

	public static int styleIdX = 2131822646;

	public static int styleIdY = 2131822647;

	public static int styleIdZ = 2131822648;

	/**
	 * Named string ids start here; countdown through setting share their names with drawable ids
	 * in DrawableIds, so code using both classes qualifies each name, e.g. StyleIds.sound for the
	 * text and DrawableIds.sound for the image.
	 */
	public static int countdown = com.fenvaro.camera17.R.string.more_countdown;

	/**
	 * grid reads more_grid, whereas the closest DrawableIds name, gridNone, reads more_grid_none.
	 */
	public static int grid = com.fenvaro.camera17.R.string.more_grid;

	public static int sound = com.fenvaro.camera17.R.string.more_sound;

	public static int touch = com.fenvaro.camera17.R.string.more_touch;

	public static int level = com.fenvaro.camera17.R.string.more_level;

	public static int ad = com.fenvaro.camera17.R.string.more_ad;

	public static int darkCorners = com.fenvaro.camera17.R.string.more_dark_corners;

	public static int setting = com.fenvaro.camera17.R.string.more_setting;

	/**
	 * The mode fields from pro to dehaze drop the camera_mode_ prefix of their resources, so
	 * search for names like camera_mode_pro when editing the texts.
	 */
	public static int pro = com.fenvaro.camera17.R.string.camera_mode_pro;

	public static int video = com.fenvaro.camera17.R.string.camera_mode_video;

	public static int photo = com.fenvaro.camera17.R.string.camera_mode_photo;

	public static int timeLapse = com.fenvaro.camera17.R.string.camera_mode_time_lapse;

	public static int shortVideo = com.fenvaro.camera17.R.string.camera_mode_short_video;

	public static int document = com.fenvaro.camera17.R.string.camera_mode_document;

	public static int hdr = com.fenvaro.camera17.R.string.camera_mode_hdr;

	public static int watermark = com.fenvaro.camera17.R.string.camera_mode_watermark;

	public static int portrait = com.fenvaro.camera17.R.string.camera_mode_portrait;

	public static int dehaze = com.fenvaro.camera17.R.string.camera_mode_dehaze;

	/**
	 * The time-lapse strings come last; timeLapseSummaryDefault and timeLapseSummaryCustom are
	 * separate ids, so each summary text lives in its own resource.
	 */
	public static int timeLapseRateLabel = com.fenvaro.camera17.R.string.time_lapse_rate_label;

	public static int timeLapseDurationLabel = com.fenvaro.camera17.R.string.time_lapse_duration_label;

	public static int timeLapseSummaryDefault = com.fenvaro.camera17.R.string.time_lapse_summary_default;

	public static int timeLapseSummaryCustom = com.fenvaro.camera17.R.string.time_lapse_summary_custom;
}
