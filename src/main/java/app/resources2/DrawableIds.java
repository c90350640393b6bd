/*
 * Supplies int ids for drawable resources. Its first part is letter-named plain literals, an
 * upper-letter family with suffixes none and 0 to 3 and a lower-letter family with suffixes none
 * and 0 to 4 (0 to 3 for Z); its second part copies named ids from the app's R.drawable class. All
 * fields are public, static and not final: set at class initialization, reassignable by any caller
 * and unusable as switch case labels. Several names here also appear in StyleIds holding string
 * ids, so if both classes are statically imported a simple name such as sound becomes ambiguous
 * and must be qualified.
 */
package app.resources2;

public abstract class DrawableIds {
	/**
	 * Within each suffix band values climb with the letter: the suffixless upper-letter ids run
	 * from drawableIdUpperA at 2131230887 to drawableIdUpperZ at 2131230916.
	 */
	public static int drawableIdUpperA = 2131230887;

	public static int drawableIdUpperA0 = 2131230943;

	public static int drawableIdUpperA1 = 2131231084;

	public static int drawableIdUpperA2 = 2131231442;

	public static int drawableIdUpperA3 = 2131231651;

	public static int drawableIdUpperB = 2131230888;

	public static int drawableIdUpperB0 = 2131230944;

	public static int drawableIdUpperB1 = 2131231085;

	public static int drawableIdUpperB2 = 2131231443;

	public static int drawableIdUpperB3 = 2131231652;

	public static int drawableIdUpperC = 2131230889;

	public static int drawableIdUpperC0 = 2131230945;

	public static int drawableIdUpperC1 = 2131231086;

	/**
	 * The 2 band jumps from drawableIdUpperB2 at 2131231443 to 2131231539 here, and again from
	 * drawableIdUpperW2 at 2131231561 to drawableIdUpperX2 at 2131231586.
	 */
	public static int drawableIdUpperC2 = 2131231539;

	public static int drawableIdUpperC3 = 2131231653;

	public static int drawableIdUpperD = 2131230890;

	public static int drawableIdUpperD0 = 2131230946;

	public static int drawableIdUpperD1 = 2131231087;

	public static int drawableIdUpperD2 = 2131231540;

	public static int drawableIdUpperD3 = 2131231654;

	/**
	 * Steps are not always one: drawableIdUpperD is 2131230890 and drawableIdUpperE is 2131230893,
	 * so no id can be derived from the previous one by adding 1.
	 */
	public static int drawableIdUpperE = 2131230893;

	public static int drawableIdUpperE0 = 2131230947;

	public static int drawableIdUpperE1 = 2131231088;

	public static int drawableIdUpperE2 = 2131231541;

	public static int drawableIdUpperE3 = 2131231655;

	public static int drawableIdUpperF = 2131230894;

	public static int drawableIdUpperF0 = 2131230948;

	public static int drawableIdUpperF1 = 2131231089;

	public static int drawableIdUpperF2 = 2131231542;

	public static int drawableIdUpperF3 = 2131231656;

	public static int drawableIdUpperG = 2131230895;

	public static int drawableIdUpperG0 = 2131230949;

	public static int drawableIdUpperG1 = 2131231090;

	public static int drawableIdUpperG2 = 2131231543;

	public static int drawableIdUpperG3 = 2131231657;

	public static int drawableIdUpperH = 2131230896;

	public static int drawableIdUpperH0 = 2131230950;

	public static int drawableIdUpperH1 = 2131231091;

	public static int drawableIdUpperH2 = 2131231544;

	public static int drawableIdUpperH3 = 2131231712;

	public static int drawableIdUpperI = 2131230897;

	public static int drawableIdUpperI0 = 2131230951;

	public static int drawableIdUpperI1 = 2131231092;

	public static int drawableIdUpperI2 = 2131231545;

	public static int drawableIdUpperI3 = 2131231713;

	public static int drawableIdUpperJ = 2131230898;

	public static int drawableIdUpperJ0 = 2131230952;

	public static int drawableIdUpperJ1 = 2131231093;

	public static int drawableIdUpperJ2 = 2131231546;

	public static int drawableIdUpperJ3 = 2131231716;

	public static int drawableIdUpperK = 2131230899;

	public static int drawableIdUpperK0 = 2131230953;

	public static int drawableIdUpperK1 = 2131231094;

	public static int drawableIdUpperK2 = 2131231547;

	public static int drawableIdUpperK3 = 2131231717;

	public static int drawableIdUpperL = 2131230900;

	public static int drawableIdUpperL0 = 2131230954;

	public static int drawableIdUpperL1 = 2131231095;

	public static int drawableIdUpperL2 = 2131231548;

	public static int drawableIdUpperL3 = 2131231719;

	public static int drawableIdUpperM = 2131230901;

	public static int drawableIdUpperM0 = 2131230955;

	public static int drawableIdUpperM1 = 2131231096;

	public static int drawableIdUpperM2 = 2131231549;

	public static int drawableIdUpperM3 = 2131231720;

	public static int drawableIdUpperN = 2131230903;

	public static int drawableIdUpperN0 = 2131230956;

	public static int drawableIdUpperN1 = 2131231097;

	public static int drawableIdUpperN2 = 2131231552;

	public static int drawableIdUpperN3 = 2131231722;

	public static int drawableIdUpperO = 2131230904;

	public static int drawableIdUpperO0 = 2131230957;

	public static int drawableIdUpperO1 = 2131231098;

	public static int drawableIdUpperO2 = 2131231553;

	public static int drawableIdUpperO3 = 2131231723;

	public static int drawableIdUpperP = 2131230905;

	public static int drawableIdUpperP0 = 2131230958;

	public static int drawableIdUpperP1 = 2131231099;

	public static int drawableIdUpperP2 = 2131231554;

	public static int drawableIdUpperP3 = 2131231724;

	public static int drawableIdUpperQ = 2131230906;

	public static int drawableIdUpperQ0 = 2131230959;

	public static int drawableIdUpperQ1 = 2131231100;

	public static int drawableIdUpperQ2 = 2131231555;

	public static int drawableIdUpperQ3 = 2131231725;

	public static int drawableIdUpperR = 2131230907;

	public static int drawableIdUpperR0 = 2131230960;

	public static int drawableIdUpperR1 = 2131231101;

	public static int drawableIdUpperR2 = 2131231556;

	public static int drawableIdUpperR3 = 2131231729;

	public static int drawableIdUpperS = 2131230908;

	/**
	 * The 0 band skips a value here too, from drawableIdUpperR0 at 2131230960 to 2131230962.
	 */
	public static int drawableIdUpperS0 = 2131230962;

	public static int drawableIdUpperS1 = 2131231102;

	public static int drawableIdUpperS2 = 2131231557;

	public static int drawableIdUpperS3 = 2131231730;

	public static int drawableIdUpperT = 2131230909;

	public static int drawableIdUpperT0 = 2131230963;

	public static int drawableIdUpperT1 = 2131231103;

	public static int drawableIdUpperT2 = 2131231558;

	public static int drawableIdUpperT3 = 2131231731;

	public static int drawableIdUpperU = 2131230910;

	public static int drawableIdUpperU0 = 2131230964;

	public static int drawableIdUpperU1 = 2131231104;

	public static int drawableIdUpperU2 = 2131231559;

	public static int drawableIdUpperU3 = 2131231732;

	public static int drawableIdUpperV = 2131230911;

	public static int drawableIdUpperV0 = 2131230965;

	public static int drawableIdUpperV1 = 2131231105;

	public static int drawableIdUpperV2 = 2131231560;

	public static int drawableIdUpperV3 = 2131231733;

	public static int drawableIdUpperW = 2131230912;

	public static int drawableIdUpperW0 = 2131230966;

	public static int drawableIdUpperW1 = 2131231106;

	public static int drawableIdUpperW2 = 2131231561;

	public static int drawableIdUpperW3 = 2131231734;

	public static int drawableIdUpperX = 2131230913;

	public static int drawableIdUpperX0 = 2131230967;

	public static int drawableIdUpperX1 = 2131231107;

	public static int drawableIdUpperX2 = 2131231586;

	public static int drawableIdUpperX3 = 2131231735;

	public static int drawableIdUpperY = 2131230914;

	public static int drawableIdUpperY0 = 2131230968;

	public static int drawableIdUpperY1 = 2131231108;

	public static int drawableIdUpperY2 = 2131231587;

	public static int drawableIdUpperY3 = 2131231749;

	public static int drawableIdUpperZ = 2131230916;

	public static int drawableIdUpperZ0 = 2131230969;

	public static int drawableIdUpperZ1 = 2131231109;

	public static int drawableIdUpperZ2 = 2131231588;

	public static int drawableIdUpperZ3 = 2131231751;

	/**
	 * Though it comes later in the source, the lower-letter family sits below the upper-letter one
	 * in every band they share: drawableIdZ at 2131230886 is one under drawableIdUpperA at
	 * 2131230887. Read band by band, lower then upper (none, 0, 1, 2, 3, then the lower-only 4
	 * band), the literals form one strictly increasing run with no overlaps.
	 */
	public static int drawableIdA = 2131230840;

	/**
	 * drawableIdA0 at 2131230917 follows drawableIdUpperZ at 2131230916 directly, which is how the
	 * bands chain together.
	 */
	public static int drawableIdA0 = 2131230917;

	public static int drawableIdA1 = 2131230970;

	public static int drawableIdA2 = 2131231161;

	public static int drawableIdA3 = 2131231589;

	/**
	 * Only the lower-letter family has a 4 band; it starts at 2131231752, one above
	 * drawableIdUpperZ3 at 2131231751, and holds the highest literals in the class.
	 */
	public static int drawableIdA4 = 2131231752;

	public static int drawableIdB = 2131230841;

	public static int drawableIdB0 = 2131230918;

	public static int drawableIdB1 = 2131230971;

	public static int drawableIdB2 = 2131231187;

	public static int drawableIdB3 = 2131231590;

	public static int drawableIdB4 = 2131231753;

	public static int drawableIdC = 2131230842;

	public static int drawableIdC0 = 2131230919;

	public static int drawableIdC1 = 2131230972;

	public static int drawableIdC2 = 2131231188;

	public static int drawableIdC3 = 2131231591;

	public static int drawableIdC4 = 2131231754;

	public static int drawableIdD = 2131230843;

	public static int drawableIdD0 = 2131230920;

	public static int drawableIdD1 = 2131230973;

	public static int drawableIdD2 = 2131231189;

	public static int drawableIdD3 = 2131231592;

	public static int drawableIdD4 = 2131231755;

	public static int drawableIdE = 2131230844;

	public static int drawableIdE0 = 2131230921;

	public static int drawableIdE1 = 2131230975;

	public static int drawableIdE2 = 2131231190;

	public static int drawableIdE3 = 2131231593;

	public static int drawableIdE4 = 2131231756;

	public static int drawableIdF = 2131230845;

	public static int drawableIdF0 = 2131230922;

	public static int drawableIdF1 = 2131230976;

	public static int drawableIdF2 = 2131231191;

	public static int drawableIdF3 = 2131231594;

	public static int drawableIdF4 = 2131231766;

	public static int drawableIdG = 2131230846;

	public static int drawableIdG0 = 2131230923;

	public static int drawableIdG1 = 2131230977;

	public static int drawableIdG2 = 2131231271;

	public static int drawableIdG3 = 2131231595;

	public static int drawableIdG4 = 2131231767;

	public static int drawableIdH = 2131230868;

	public static int drawableIdH0 = 2131230924;

	public static int drawableIdH1 = 2131230978;

	public static int drawableIdH2 = 2131231272;

	public static int drawableIdH3 = 2131231596;

	public static int drawableIdH4 = 2131231785;

	public static int drawableIdI = 2131230869;

	public static int drawableIdI0 = 2131230925;

	public static int drawableIdI1 = 2131230979;

	public static int drawableIdI2 = 2131231349;

	public static int drawableIdI3 = 2131231597;

	public static int drawableIdI4 = 2131231786;

	public static int drawableIdJ = 2131230870;

	public static int drawableIdJ0 = 2131230926;

	public static int drawableIdJ1 = 2131230980;

	public static int drawableIdJ2 = 2131231350;

	public static int drawableIdJ3 = 2131231598;

	public static int drawableIdJ4 = 2131231787;

	public static int drawableIdK = 2131230871;

	public static int drawableIdK0 = 2131230927;

	public static int drawableIdK1 = 2131230981;

	public static int drawableIdK2 = 2131231351;

	public static int drawableIdK3 = 2131231599;

	public static int drawableIdK4 = 2131231788;

	public static int drawableIdL = 2131230872;

	public static int drawableIdL0 = 2131230928;

	public static int drawableIdL1 = 2131230982;

	public static int drawableIdL2 = 2131231352;

	public static int drawableIdL3 = 2131231635;

	public static int drawableIdL4 = 2131231789;

	public static int drawableIdM = 2131230873;

	public static int drawableIdM0 = 2131230929;

	public static int drawableIdM1 = 2131230983;

	public static int drawableIdM2 = 2131231356;

	public static int drawableIdM3 = 2131231636;

	public static int drawableIdM4 = 2131231790;

	public static int drawableIdN = 2131230874;

	public static int drawableIdN0 = 2131230930;

	public static int drawableIdN1 = 2131230984;

	public static int drawableIdN2 = 2131231377;

	public static int drawableIdN3 = 2131231637;

	public static int drawableIdN4 = 2131231791;

	public static int drawableIdO = 2131230875;

	public static int drawableIdO0 = 2131230931;

	public static int drawableIdO1 = 2131230985;

	public static int drawableIdO2 = 2131231378;

	public static int drawableIdO3 = 2131231638;

	public static int drawableIdO4 = 2131231792;

	public static int drawableIdP = 2131230876;

	public static int drawableIdP0 = 2131230932;

	public static int drawableIdP1 = 2131230986;

	public static int drawableIdP2 = 2131231426;

	public static int drawableIdP3 = 2131231639;

	public static int drawableIdP4 = 2131231793;

	public static int drawableIdQ = 2131230877;

	public static int drawableIdQ0 = 2131230933;

	public static int drawableIdQ1 = 2131230987;

	public static int drawableIdQ2 = 2131231427;

	public static int drawableIdQ3 = 2131231640;

	public static int drawableIdQ4 = 2131231794;

	public static int drawableIdR = 2131230878;

	public static int drawableIdR0 = 2131230934;

	public static int drawableIdR1 = 2131230988;

	public static int drawableIdR2 = 2131231428;

	public static int drawableIdR3 = 2131231641;

	public static int drawableIdR4 = 2131231795;

	public static int drawableIdS = 2131230879;

	public static int drawableIdS0 = 2131230935;

	public static int drawableIdS1 = 2131230989;

	public static int drawableIdS2 = 2131231429;

	public static int drawableIdS3 = 2131231642;

	public static int drawableIdS4 = 2131231796;

	public static int drawableIdT = 2131230880;

	public static int drawableIdT0 = 2131230936;

	public static int drawableIdT1 = 2131230990;

	public static int drawableIdT2 = 2131231430;

	public static int drawableIdT3 = 2131231643;

	public static int drawableIdT4 = 2131231797;

	public static int drawableIdU = 2131230881;

	public static int drawableIdU0 = 2131230937;

	public static int drawableIdU1 = 2131230991;

	public static int drawableIdU2 = 2131231431;

	public static int drawableIdU3 = 2131231644;

	public static int drawableIdU4 = 2131231798;

	public static int drawableIdV = 2131230882;

	public static int drawableIdV0 = 2131230938;

	/**
	 * The 1 band jumps from drawableIdU1 at 2131230991 to 2131231079 here, then climbs by one to
	 * drawableIdZ1 at 2131231083, just under drawableIdUpperA1 at 2131231084.
	 */
	public static int drawableIdV1 = 2131231079;

	public static int drawableIdV2 = 2131231432;

	public static int drawableIdV3 = 2131231645;

	public static int drawableIdV4 = 2131231799;

	public static int drawableIdW = 2131230883;

	public static int drawableIdW0 = 2131230939;

	public static int drawableIdW1 = 2131231080;

	public static int drawableIdW2 = 2131231433;

	public static int drawableIdW3 = 2131231646;

	public static int drawableIdW4 = 2131231800;

	public static int drawableIdX = 2131230884;

	public static int drawableIdX0 = 2131230940;

	public static int drawableIdX1 = 2131231081;

	public static int drawableIdX2 = 2131231434;

	public static int drawableIdX3 = 2131231647;

	public static int drawableIdX4 = 2131231801;

	public static int drawableIdY = 2131230885;

	public static int drawableIdY0 = 2131230941;

	public static int drawableIdY1 = 2131231082;

	public static int drawableIdY2 = 2131231435;

	public static int drawableIdY3 = 2131231648;

	public static int drawableIdY4 = 2131231802;

	public static int drawableIdZ = 2131230886;

	public static int drawableIdZ0 = 2131230942;

	public static int drawableIdZ1 = 2131231083;

	public static int drawableIdZ2 = 2131231439;

	/**
	 * drawableIdZ3 is the last field of the Z letter; drawableIdY4 is the last 4-band field.
	 */
	public static int drawableIdZ3 = 2131231649;

	/**
	 * From here each field copies an id from R.drawable; renaming or deleting the underlying
	 * drawable makes this class fail to compile, while the literals above are unaffected by
	 * resource edits.
	 */
	public static int countdown = com.fenvaro.camera17.R.drawable.more_countdown;

	/**
	 * gridNone sits apart from the other grid icons at gridVertical, gridGolden and
	 * gridGoldenMirror; the matching label field in StyleIds is named grid and reads more_grid,
	 * not more_grid_none.
	 */
	public static int gridNone = com.fenvaro.camera17.R.drawable.more_grid_none;

	public static int sound = com.fenvaro.camera17.R.drawable.more_sound;

	public static int touch = com.fenvaro.camera17.R.drawable.more_touch;

	/**
	 * level, like countdown, sound, touch, ad, darkCorners and setting, has a namesake in StyleIds
	 * holding a string id for the same more_* resource name; the values come from R.drawable and
	 * R.string and can't stand in for each other.
	 */
	public static int level = com.fenvaro.camera17.R.drawable.more_level;

	public static int ad = com.fenvaro.camera17.R.drawable.more_ad;

	public static int darkCorners = com.fenvaro.camera17.R.drawable.more_dark_corners;

	public static int setting = com.fenvaro.camera17.R.drawable.more_setting;

	/**
	 * The selected and normal category backgrounds are separate drawable ids; neither field refers
	 * to the other, so each look is changed in its own resource.
	 */
	public static int categorySelectedBackground = com.fenvaro.camera17.R.drawable.effect_category_selected_bg;

	public static int categoryNormalBackground = com.fenvaro.camera17.R.drawable.effect_category_normal_bg;

	/**
	 * fileIcon and folderIcon read chooser_* drawables, a prefix different from the more_* and
	 * effect_* entries around them, which is where to look for them in the resource files.
	 */
	public static int fileIcon = com.fenvaro.camera17.R.drawable.chooser_file;

	public static int folderIcon = com.fenvaro.camera17.R.drawable.chooser_folder;

	public static int gridVertical = com.fenvaro.camera17.R.drawable.more_grid_vertical;

	public static int gridGolden = com.fenvaro.camera17.R.drawable.more_grid_golden;

	public static int gridGoldenMirror = com.fenvaro.camera17.R.drawable.more_grid_golden_mirror;

	public static int thumbnailPlaceholder = com.fenvaro.camera17.R.drawable.video_thumbnail_placeholder;

	public static int videoPauseIcon = com.fenvaro.camera17.R.drawable.video_pause_icon;

	public static int videoResumeIcon = com.fenvaro.camera17.R.drawable.video_resume_icon;

	/**
	 * effectItemF22 is the last field; static fields are initialized in textual order, so any
	 * field appended later is set after it.
	 */
	public static int effectItemF22 = com.fenvaro.camera17.R.drawable.effect_item_f22;
}
