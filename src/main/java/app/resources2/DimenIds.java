/*
 * Gathers int ids of dimension resources in two blocks: letter-named plain literals, then
 * descriptively named fields copied from the app's generated R.dimen class when DimenIds is
 * initialized. Every field is public, static and not final, so any code can reassign it and none
 * can be a switch case label. A field holds a resource id, not a size; a size in pixels comes only
 * from resolving the id through Resources.
 */
package app.resources2;

public abstract class DimenIds {
	/**
	 * The upper-letter literals rise by one from dimenIdUpperA (2131165926) to dimenIdUpperH
	 * (2131165933), then skip two values to 2131165936 for dimenIdUpperI; no field is computed
	 * from another, so each value is edited on its own.
	 */
	public static int dimenIdUpperA = 2131165926;

	public static int dimenIdUpperB = 2131165927;

	public static int dimenIdUpperC = 2131165928;

	public static int dimenIdUpperD = 2131165929;

	public static int dimenIdUpperE = 2131165930;

	public static int dimenIdUpperF = 2131165931;

	public static int dimenIdUpperG = 2131165932;

	public static int dimenIdUpperH = 2131165933;

	public static int dimenIdUpperI = 2131165936;

	public static int dimenIdUpperJ = 2131165937;

	/**
	 * Lower-letter literals ascend in uneven steps, e.g. dimenIdC at 2131165277 then dimenIdD at
	 * 2131165387, so a new literal can't be placed by adding a fixed offset to a neighbour.
	 */
	public static int dimenIdA = 2131165275;

	public static int dimenIdB = 2131165276;

	public static int dimenIdC = 2131165277;

	public static int dimenIdD = 2131165387;

	public static int dimenIdE = 2131165389;

	public static int dimenIdF = 2131165394;

	public static int dimenIdG = 2131165423;

	public static int dimenIdH = 2131165424;

	public static int dimenIdI = 2131165425;

	public static int dimenIdJ = 2131165846;

	public static int dimenIdK = 2131165847;

	public static int dimenIdL = 2131165867;

	public static int dimenIdM = 2131165868;

	public static int dimenIdN = 2131165877;

	public static int dimenIdO = 2131165878;

	public static int dimenIdP = 2131165879;

	public static int dimenIdQ = 2131165911;

	public static int dimenIdR = 2131165914;

	public static int dimenIdS = 2131165915;

	public static int dimenIdT = 2131165916;

	public static int dimenIdU = 2131165917;

	public static int dimenIdV = 2131165918;

	public static int dimenIdW = 2131165919;

	public static int dimenIdX = 2131165920;

	public static int dimenIdY = 2131165924;

	public static int dimenIdZ = 2131165925;

	/**
	 * From here each value is read from R.dimen; renaming or deleting the underlying dimension
	 * resource makes this class fail to compile, while the literals above are untouched by
	 * resource edits.
	 */
	public static int levelStrokeWidth = com.fenvaro.camera17.R.dimen.level_stroke_width;

	public static int levelMarkSize = com.fenvaro.camera17.R.dimen.level_mark_size;

	public static int levelTickLength = com.fenvaro.camera17.R.dimen.level_tick_length;

	public static int zoomTextSize = com.fenvaro.camera17.R.dimen.zoom_text_size;

	public static int dotSpacing = com.fenvaro.camera17.R.dimen.dot_spacing;

	public static int progressStrokeWidth = com.fenvaro.camera17.R.dimen.progress_stroke_width;

	public static int dotStrokeWidth = com.fenvaro.camera17.R.dimen.dot_stroke_width;

	public static int dotRadius = com.fenvaro.camera17.R.dimen.dot_radius;

	/**
	 * The ring_* dimension ids sit together from ringTrackTop to ringIndicatorWidth; ringInset and
	 * ringStrokeWidth further down also read ring_* resources, so look in both places when
	 * changing ring sizes.
	 */
	public static int ringTrackTop = com.fenvaro.camera17.R.dimen.ring_track_top;

	public static int ringTickLength = com.fenvaro.camera17.R.dimen.ring_tick_length;

	public static int ringTickWidth = com.fenvaro.camera17.R.dimen.ring_tick_width;

	public static int ringMajorTickWidth = com.fenvaro.camera17.R.dimen.ring_major_tick_width;

	public static int ringIndicatorLength = com.fenvaro.camera17.R.dimen.ring_indicator_length;

	public static int ringIndicatorWidth = com.fenvaro.camera17.R.dimen.ring_indicator_width;

	public static int timeLapseLabelTextSize = com.fenvaro.camera17.R.dimen.time_lapse_label_text_size;

	public static int timeLapseLabelOffset = com.fenvaro.camera17.R.dimen.time_lapse_label_offset;

	/**
	 * Text-size ids such as this one, scaleTextSize, watermarkTextSize and isoLabelTextSize
	 * resolve to a dimension in whatever unit the resource declares; the id itself says nothing of
	 * sp or px.
	 */
	public static int exposureTextSize = com.fenvaro.camera17.R.dimen.exposure_text_size;

	public static int scaleTextSize = com.fenvaro.camera17.R.dimen.scale_text_size;

	public static int tickSpacing = com.fenvaro.camera17.R.dimen.tick_spacing;

	public static int normalDotWidth = com.fenvaro.camera17.R.dimen.normal_dot_width;

	public static int majorDotWidth = com.fenvaro.camera17.R.dimen.major_dot_width;

	public static int tickStrokeWidth = com.fenvaro.camera17.R.dimen.tick_stroke_width;

	public static int tickRadius = com.fenvaro.camera17.R.dimen.tick_radius;

	public static int ringInset = com.fenvaro.camera17.R.dimen.ring_inset;

	public static int ringStrokeWidth = com.fenvaro.camera17.R.dimen.ring_stroke_width;

	public static int watermarkTextSize = com.fenvaro.camera17.R.dimen.watermark_text_size;

	public static int isoLabelTextSize = com.fenvaro.camera17.R.dimen.iso_label_text_size;
}
