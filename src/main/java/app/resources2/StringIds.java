/*
 * Holds int ids used to find views: a block of letter-named plain literals, then named fields each
 * copied from the app's R.id class for the effect picker, time-lapse panel, exposure and pro
 * controls and the photo and video bottom bars. Every field is public, static and not final, so
 * its value is set at class initialization but can be reassigned by any code, and can't be a
 * switch case label. An id finds a view only if the inflated layout contains one with that id; a
 * lookup such as findViewById otherwise returns null.
 */
package app.resources2;

public abstract class StringIds {
	/**
	 * Upper-letter literals come in suffix bands none, 0 and 1; only A through O carry a 1 suffix,
	 * so stringIdUpperP through stringIdUpperZ have two fields each.
	 */
	public static int stringIdUpperA = 2131296562;

	/**
	 * Values rise with the letter inside each band, as in the 0 band from stringIdUpperA0 at
	 * 2131296915 to stringIdUpperZ0 at 2131297148, with uneven gaps such as 2131296918 to
	 * 2131296941 between D0 and E0.
	 */
	public static int stringIdUpperA0 = 2131296915;

	/**
	 * The 1 band, from 2131297211 at stringIdUpperA1 to 2131297253 at stringIdUpperO1, holds the
	 * largest literals in the class.
	 */
	public static int stringIdUpperA1 = 2131297211;

	public static int stringIdUpperB = 2131296563;

	public static int stringIdUpperB0 = 2131296916;

	public static int stringIdUpperB1 = 2131297212;

	public static int stringIdUpperC = 2131296564;

	public static int stringIdUpperC0 = 2131296917;

	public static int stringIdUpperC1 = 2131297213;

	public static int stringIdUpperD = 2131296583;

	public static int stringIdUpperD0 = 2131296918;

	public static int stringIdUpperD1 = 2131297214;

	public static int stringIdUpperE = 2131296584;

	public static int stringIdUpperE0 = 2131296941;

	public static int stringIdUpperE1 = 2131297215;

	public static int stringIdUpperF = 2131296585;

	public static int stringIdUpperF0 = 2131296952;

	public static int stringIdUpperF1 = 2131297216;

	public static int stringIdUpperG = 2131296586;

	public static int stringIdUpperG0 = 2131296987;

	public static int stringIdUpperG1 = 2131297217;

	public static int stringIdUpperH = 2131296591;

	public static int stringIdUpperH0 = 2131296989;

	public static int stringIdUpperH1 = 2131297218;

	public static int stringIdUpperI = 2131296604;

	public static int stringIdUpperI0 = 2131297049;

	public static int stringIdUpperI1 = 2131297221;

	public static int stringIdUpperJ = 2131296607;

	public static int stringIdUpperJ0 = 2131297067;

	public static int stringIdUpperJ1 = 2131297235;

	public static int stringIdUpperK = 2131296608;

	public static int stringIdUpperK0 = 2131297068;

	public static int stringIdUpperK1 = 2131297245;

	public static int stringIdUpperL = 2131296610;

	public static int stringIdUpperL0 = 2131297081;

	public static int stringIdUpperL1 = 2131297246;

	public static int stringIdUpperM = 2131296611;

	public static int stringIdUpperM0 = 2131297106;

	public static int stringIdUpperM1 = 2131297247;

	public static int stringIdUpperN = 2131296612;

	public static int stringIdUpperN0 = 2131297117;

	public static int stringIdUpperN1 = 2131297249;

	public static int stringIdUpperO = 2131296618;

	public static int stringIdUpperO0 = 2131297126;

	public static int stringIdUpperO1 = 2131297253;

	public static int stringIdUpperP = 2131296619;

	public static int stringIdUpperP0 = 2131297129;

	public static int stringIdUpperQ = 2131296620;

	public static int stringIdUpperQ0 = 2131297130;

	public static int stringIdUpperR = 2131296621;

	public static int stringIdUpperR0 = 2131297131;

	public static int stringIdUpperS = 2131296632;

	public static int stringIdUpperS0 = 2131297132;

	public static int stringIdUpperT = 2131296636;

	public static int stringIdUpperT0 = 2131297133;

	public static int stringIdUpperU = 2131296637;

	public static int stringIdUpperU0 = 2131297134;

	public static int stringIdUpperV = 2131296639;

	public static int stringIdUpperV0 = 2131297135;

	public static int stringIdUpperW = 2131296641;

	public static int stringIdUpperW0 = 2131297136;

	public static int stringIdUpperX = 2131296645;

	public static int stringIdUpperX0 = 2131297142;

	public static int stringIdUpperY = 2131296668;

	public static int stringIdUpperY0 = 2131297144;

	public static int stringIdUpperZ = 2131296671;

	public static int stringIdUpperZ0 = 2131297148;

	/**
	 * Lower-letter literals also come in bands none, 0 and 1, and every letter from A to Z has all
	 * three. Each lower band sits just below the matching upper band: stringIdZ at 2131296561 is
	 * one under stringIdUpperA at 2131296562, and stringIdZ0 at 2131296914 one under
	 * stringIdUpperA0 at 2131296915.
	 */
	public static int stringIdA = 2131296384;

	public static int stringIdA0 = 2131296680;

	/**
	 * stringIdA1 at 2131297149 follows stringIdUpperZ0 at 2131297148 directly, so read band by
	 * band, lower then upper, the literals form one increasing run with no overlaps.
	 */
	public static int stringIdA1 = 2131297149;

	public static int stringIdB = 2131296392;

	public static int stringIdB0 = 2131296681;

	public static int stringIdB1 = 2131297151;

	public static int stringIdC = 2131296419;

	public static int stringIdC0 = 2131296695;

	public static int stringIdC1 = 2131297152;

	public static int stringIdD = 2131296420;

	public static int stringIdD0 = 2131296710;

	public static int stringIdD1 = 2131297153;

	public static int stringIdE = 2131296421;

	public static int stringIdE0 = 2131296711;

	public static int stringIdE1 = 2131297154;

	public static int stringIdF = 2131296422;

	public static int stringIdF0 = 2131296712;

	public static int stringIdF1 = 2131297167;

	public static int stringIdG = 2131296423;

	public static int stringIdG0 = 2131296722;

	public static int stringIdG1 = 2131297175;

	public static int stringIdH = 2131296429;

	public static int stringIdH0 = 2131296723;

	public static int stringIdH1 = 2131297176;

	public static int stringIdI = 2131296431;

	public static int stringIdI0 = 2131296724;

	public static int stringIdI1 = 2131297181;

	public static int stringIdJ = 2131296438;

	public static int stringIdJ0 = 2131296725;

	public static int stringIdJ1 = 2131297182;

	public static int stringIdK = 2131296439;

	public static int stringIdK0 = 2131296726;

	public static int stringIdK1 = 2131297183;

	public static int stringIdL = 2131296490;

	public static int stringIdL0 = 2131296727;

	public static int stringIdL1 = 2131297196;

	public static int stringIdM = 2131296496;

	public static int stringIdM0 = 2131296728;

	public static int stringIdM1 = 2131297197;

	public static int stringIdN = 2131296497;

	public static int stringIdN0 = 2131296765;

	public static int stringIdN1 = 2131297198;

	public static int stringIdO = 2131296498;

	public static int stringIdO0 = 2131296808;

	public static int stringIdO1 = 2131297199;

	public static int stringIdP = 2131296499;

	public static int stringIdP0 = 2131296809;

	public static int stringIdP1 = 2131297200;

	public static int stringIdQ = 2131296500;

	public static int stringIdQ0 = 2131296810;

	public static int stringIdQ1 = 2131297201;

	public static int stringIdR = 2131296510;

	public static int stringIdR0 = 2131296811;

	public static int stringIdR1 = 2131297202;

	public static int stringIdS = 2131296513;

	public static int stringIdS0 = 2131296813;

	public static int stringIdS1 = 2131297203;

	public static int stringIdT = 2131296553;

	public static int stringIdT0 = 2131296872;

	public static int stringIdT1 = 2131297204;

	public static int stringIdU = 2131296556;

	public static int stringIdU0 = 2131296902;

	public static int stringIdU1 = 2131297205;

	public static int stringIdV = 2131296557;

	public static int stringIdV0 = 2131296904;

	public static int stringIdV1 = 2131297206;

	public static int stringIdW = 2131296558;

	public static int stringIdW0 = 2131296905;

	public static int stringIdW1 = 2131297207;

	public static int stringIdX = 2131296559;

	public static int stringIdX0 = 2131296906;

	public static int stringIdX1 = 2131297208;

	public static int stringIdY = 2131296560;

	public static int stringIdY0 = 2131296909;

	public static int stringIdY1 = 2131297209;

	public static int stringIdZ = 2131296561;

	public static int stringIdZ0 = 2131296914;

	public static int stringIdZ1 = 2131297210;

	/**
	 * From here each value is read from R.id; removing every declaration of the id from the
	 * layouts makes this class fail to compile rather than a lookup fail at run time.
	 */
	public static int effectList = com.fenvaro.camera17.R.id.effectList;

	public static int optionsPanel = com.fenvaro.camera17.R.id.optionsPanel;

	public static int cancelButton = com.fenvaro.camera17.R.id.cancelButton;

	public static int categoryList = com.fenvaro.camera17.R.id.categoryList;

	public static int categoryIcon = com.fenvaro.camera17.R.id.categoryIcon;

	public static int categoryLabel = com.fenvaro.camera17.R.id.categoryLabel;

	public static int categoryDivider = com.fenvaro.camera17.R.id.categoryDivider;

	public static int categoryContainer = com.fenvaro.camera17.R.id.categoryContainer;

	public static int effectIcon = com.fenvaro.camera17.R.id.effectIcon;

	public static int effectLabel = com.fenvaro.camera17.R.id.effectLabel;

	public static int effectBadge = com.fenvaro.camera17.R.id.effectBadge;

	public static int effectDivider = com.fenvaro.camera17.R.id.effectDivider;

	/**
	 * Field names do not always spell the resource name: timeLapseDurationTab reads
	 * time_lapse_duration_tab and modeGroup reads pro_mode_group, so search the layouts for the
	 * snake_case name when tracing a view.
	 */
	public static int timeLapseDurationTab = com.fenvaro.camera17.R.id.time_lapse_duration_tab;

	public static int timeLapseSummary = com.fenvaro.camera17.R.id.time_lapse_summary;

	public static int timeLapseDurationPanel = com.fenvaro.camera17.R.id.time_lapse_duration_panel;

	public static int timeLapseModeTab = com.fenvaro.camera17.R.id.time_lapse_mode_tab;

	public static int timeLapseRateTab = com.fenvaro.camera17.R.id.time_lapse_rate_tab;

	public static int timeLapseSliderTab = com.fenvaro.camera17.R.id.time_lapse_slider_tab;

	public static int timeLapseRatePanel = com.fenvaro.camera17.R.id.time_lapse_rate_panel;

	public static int timeLapseSlider = com.fenvaro.camera17.R.id.time_lapse_slider;

	public static int timeLapseValueText = com.fenvaro.camera17.R.id.time_lapse_value_text;

	public static int timeLapseRateIcon = com.fenvaro.camera17.R.id.time_lapse_rate_icon;

	/**
	 * exposureAutoButton and exposureSlider read resources without the pro_ prefix, while
	 * exposureButton and exposureTimeView further down read pro_* ones; the two sets are distinct
	 * ids, as are manualSlider, manualAutoButton, isoAutoButton and isoSlider beside their pro_*
	 * neighbours.
	 */
	public static int exposureAutoButton = com.fenvaro.camera17.R.id.exposure_auto_button;

	public static int exposureSlider = com.fenvaro.camera17.R.id.exposure_slider;

	public static int recommendBadge = com.fenvaro.camera17.R.id.recommendBadge;

	public static int modeGroup = com.fenvaro.camera17.R.id.pro_mode_group;

	public static int exposureButton = com.fenvaro.camera17.R.id.pro_exposure_button;

	public static int isoButton = com.fenvaro.camera17.R.id.pro_iso_button;

	public static int sceneButton = com.fenvaro.camera17.R.id.pro_scene_button;

	public static int whiteBalanceButton = com.fenvaro.camera17.R.id.pro_white_balance_button;

	public static int manualButton = com.fenvaro.camera17.R.id.pro_manual_button;

	public static int exposureTimeView = com.fenvaro.camera17.R.id.pro_exposure_time_view;

	public static int iconScroll = com.fenvaro.camera17.R.id.pro_icon_scroll;

	public static int iconContainer = com.fenvaro.camera17.R.id.pro_icon_container;

	public static int sliderLayout = com.fenvaro.camera17.R.id.pro_slider_layout;

	public static int manualSlider = com.fenvaro.camera17.R.id.manual_slider;

	public static int manualAutoButton = com.fenvaro.camera17.R.id.manual_auto_button;

	/**
	 * isoView and isoButton read pro_iso_view and pro_iso_button, two separate ids.
	 */
	public static int isoView = com.fenvaro.camera17.R.id.pro_iso_view;

	public static int isoAutoButton = com.fenvaro.camera17.R.id.iso_auto_button;

	public static int isoSlider = com.fenvaro.camera17.R.id.iso_slider;

	public static int iconView = com.fenvaro.camera17.R.id.pro_icon_view;
	/**
	 * The photo* and video* ids start here; photoGalleryThumb and videoGalleryThumb, and
	 * photoSwitchCamera and videoSwitchCamera, are distinct ids, so a lookup of one never returns
	 * the other bar's view.
	 */
	public static int photoGalleryThumb = com.fenvaro.camera17.R.id.photoGalleryThumb;

	public static int photoLoadingAnimation = com.fenvaro.camera17.R.id.photoLoadingAnimation;

	public static int photoShutter = com.fenvaro.camera17.R.id.photoShutter;

	public static int photoSwitchCamera = com.fenvaro.camera17.R.id.photoSwitchCamera;

	public static int videoSnapshot = com.fenvaro.camera17.R.id.videoSnapshot;

	public static int videoGalleryThumb = com.fenvaro.camera17.R.id.videoGalleryThumb;

	public static int videoShutter = com.fenvaro.camera17.R.id.videoShutter;

	/**
	 * videoPauseResume is a single view id, whereas DrawableIds keeps separate pause and resume
	 * icon ids.
	 */
	public static int videoPauseResume = com.fenvaro.camera17.R.id.videoPauseResume;

	public static int videoSwitchCamera = com.fenvaro.camera17.R.id.videoSwitchCamera;
}
