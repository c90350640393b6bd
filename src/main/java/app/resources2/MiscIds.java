/*
 * Holds int ids of color resources: letter-named plain literals, then named fields copied from the
 * app's R.color class for level, effect text, dot, progress, shadow, tick, ring and time-lapse
 * colors. Every field is public, static and not final. Each value is a resource id, not a color:
 * it has to go through Resources or ContextCompat.getColor before reaching something like
 * Paint.setColor, which would otherwise take the id's bits as an ARGB color.
 */
package app.resources2;

public abstract class MiscIds {
	/**
	 * miscIdUpperA at 2131100534 is the only upper-letter literal and sits one above miscIdZ at
	 * 2131100533, the highest lower-letter one.
	 */
	public static int miscIdUpperA = 2131100534;

	/**
	 * Lower-letter literals ascend unevenly from 2131099698 at miscIdA to 2131100533 at miscIdZ,
	 * the largest step being from miscIdJ (2131099866) to miscIdK (2131100350).
	 */
	public static int miscIdA = 2131099698;

	public static int miscIdB = 2131099701;

	public static int miscIdC = 2131099827;

	public static int miscIdD = 2131099839;

	public static int miscIdE = 2131099840;

	public static int miscIdF = 2131099860;

	public static int miscIdG = 2131099861;

	public static int miscIdH = 2131099862;

	public static int miscIdI = 2131099863;

	public static int miscIdJ = 2131099866;

	public static int miscIdK = 2131100350;

	public static int miscIdL = 2131100360;

	public static int miscIdM = 2131100361;

	public static int miscIdN = 2131100362;

	public static int miscIdO = 2131100369;

	public static int miscIdP = 2131100371;

	public static int miscIdQ = 2131100458;

	public static int miscIdR = 2131100480;

	public static int miscIdS = 2131100521;

	public static int miscIdT = 2131100522;

	public static int miscIdU = 2131100523;

	public static int miscIdV = 2131100524;

	public static int miscIdW = 2131100525;

	public static int miscIdX = 2131100526;

	public static int miscIdY = 2131100527;

	public static int miscIdZ = 2131100533;

	/**
	 * From here each value is read from R.color; deleting or renaming the color resource makes
	 * this class fail to compile.
	 */
	public static int levelHighlightColor = com.fenvaro.camera17.R.color.level_highlight;

	public static int defaultTextColor = com.fenvaro.camera17.R.color.effect_default_text;

	/**
	 * Dot colors come as inner, middle and outer ids and tick colors as near, middle and far; each
	 * is its own resource, so changing one shade leaves the other two unchanged.
	 */
	public static int dotColorInner = com.fenvaro.camera17.R.color.dot_color_inner;

	public static int dotColorMiddle = com.fenvaro.camera17.R.color.dot_color_middle;

	public static int dotColorOuter = com.fenvaro.camera17.R.color.dot_color_outer;

	public static int progressColor = com.fenvaro.camera17.R.color.progress_color;

	public static int labelShadowColor = com.fenvaro.camera17.R.color.label_shadow_color;

	public static int textShadow = com.fenvaro.camera17.R.color.text_shadow;

	public static int tickColorNear = com.fenvaro.camera17.R.color.tick_color_near;

	public static int tickColorMiddle = com.fenvaro.camera17.R.color.tick_color_middle;

	public static int tickColorFar = com.fenvaro.camera17.R.color.tick_color_far;

	public static int ringDotColor = com.fenvaro.camera17.R.color.ring_dot_color;

	public static int timeLapseDotColor = com.fenvaro.camera17.R.color.time_lapse_dot_color;

	public static int progressBackgroundColor = com.fenvaro.camera17.R.color.progress_background_color;
}
