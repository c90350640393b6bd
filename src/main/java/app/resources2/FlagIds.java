/*
 * Holds int ids for layout inflation: letter-named plain literals followed by named fields copied
 * from the app's R.layout class, covering preference rows, the effect picker, the time-lapse
 * panel, pro controls and the photo and video bottom bars. All fields are public, static and not
 * final, set at class initialization and reassignable by any caller.
 */
package app.resources2;

public abstract class FlagIds {
	/**
	 * Upper-letter literals range from 2131493015 to 2131493157 and all lie above the lower-letter
	 * ones, which span 2131492893 to 2131493013; flagIdZ sits two under flagIdUpperA.
	 */
	public static int flagIdUpperA = 2131493015;

	public static int flagIdUpperB = 2131493020;

	public static int flagIdUpperC = 2131493021;

	public static int flagIdUpperD = 2131493022;

	public static int flagIdUpperE = 2131493024;

	public static int flagIdUpperF = 2131493098;

	public static int flagIdUpperG = 2131493109;

	public static int flagIdUpperH = 2131493110;

	public static int flagIdUpperI = 2131493112;

	public static int flagIdUpperJ = 2131493134;

	public static int flagIdUpperK = 2131493157;

	public static int flagIdA = 2131492893;

	public static int flagIdB = 2131492894;

	public static int flagIdC = 2131492895;

	public static int flagIdD = 2131492910;

	public static int flagIdE = 2131492911;

	public static int flagIdF = 2131492942;

	public static int flagIdG = 2131492972;

	public static int flagIdH = 2131492976;

	public static int flagIdI = 2131492977;

	public static int flagIdJ = 2131492978;

	public static int flagIdK = 2131492979;

	public static int flagIdL = 2131492994;

	public static int flagIdM = 2131492995;

	public static int flagIdN = 2131492996;

	public static int flagIdO = 2131492997;

	public static int flagIdP = 2131492999;

	public static int flagIdQ = 2131493000;

	public static int flagIdR = 2131493001;

	public static int flagIdS = 2131493002;

	public static int flagIdT = 2131493006;

	public static int flagIdU = 2131493007;

	public static int flagIdV = 2131493008;

	public static int flagIdW = 2131493009;

	public static int flagIdX = 2131493010;

	public static int flagIdY = 2131493011;

	public static int flagIdZ = 2131493013;

	/**
	 * Named layout ids start here; resource names differ from field names in word order, e.g.
	 * fragmentEffect reads effect_fragment and itemEffect reads effect_item_effect, so search by
	 * the resource name.
	 */
	public static int otherPreference = com.fenvaro.camera17.R.layout.preference_other;

	public static int switchPreference = com.fenvaro.camera17.R.layout.preference_switch;

	public static int fragmentEffect = com.fenvaro.camera17.R.layout.effect_fragment;

	public static int itemCategory = com.fenvaro.camera17.R.layout.effect_item_category;

	public static int itemEffect = com.fenvaro.camera17.R.layout.effect_item_effect;

	public static int timeLapsePanel = com.fenvaro.camera17.R.layout.time_lapse_panel;

	public static int timeLapseRateItem = com.fenvaro.camera17.R.layout.time_lapse_rate_item;

	public static int recommendPreference = com.fenvaro.camera17.R.layout.preference_recommend;

	public static int proControlLayout = com.fenvaro.camera17.R.layout.pro_control;

	public static int proIconItem = com.fenvaro.camera17.R.layout.pro_icon_item;
	/**
	 * photoBottomLayout and videoBottomLayout read camera_photo_bottom and camera_video_bottom;
	 * view ids sharing the photo and video prefixes are kept in StringIds.
	 */
	public static int photoBottomLayout = com.fenvaro.camera17.R.layout.camera_photo_bottom;

	public static int videoBottomLayout = com.fenvaro.camera17.R.layout.camera_video_bottom;
}
