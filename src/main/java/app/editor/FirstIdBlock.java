/*
 * Keeps two groups of public static int fields that editor code reads by name: 36 hard-coded int
 * literals, then color resource identifiers copied from the app's generated Android R class.
 * Nothing here computes anything, and every value is set once when the class initializes. The
 * fields are not final, so javac never inlines them into callers. Each read fetches the current
 * field value, and an assignment made anywhere is seen by every caller.
 */
package app.editor;

/**
 * Declared abstract so it cannot be created with new; it has no methods, so it is used only
 * through its static fields.
 */
public abstract class FirstIdBlock
{
    /**
     * The lowercase run rises strictly from idLowerA to idLowerZ, but with uneven gaps: idLowerB
     * is 3 above idLowerA, and idLowerC is 28 above idLowerB. So one letter's value cannot be
     * worked out from another's by an offset.
     */
    public static int idLowerA = 2097414145;
    public static int idLowerB = 2097414148;
    public static int idLowerC = 2097414176;
    public static int idLowerD = 2097414186;
    public static int idLowerE = 2097414188;
    public static int idLowerF = 2097414189;
    public static int idLowerG = 2097414190;
    public static int idLowerH = 2097414193;
    public static int idLowerI = 2097414195;
    public static int idLowerJ = 2097414197;
    public static int idLowerK = 2097414202;
    public static int idLowerL = 2097414203;
    public static int idLowerM = 2097414223;
    public static int idLowerN = 2097414224;
    public static int idLowerO = 2097414225;
    public static int idLowerP = 2097414232;
    public static int idLowerQ = 2097414240;
    public static int idLowerR = 2097414245;
    public static int idLowerS = 2097414246;
    public static int idLowerT = 2097414252;
    public static int idLowerU = 2097414255;
    public static int idLowerV = 2097414256;
    public static int idLowerW = 2097414257;
    public static int idLowerX = 2097414258;
    public static int idLowerY = 2097414259;
    public static int idLowerZ = 2097414273;
    
    /**
     * The uppercase run carries on above the lowercase one: idA is 2 more than idLowerZ, and the
     * values keep rising to idJ, which jumps 71 past idI. All 36 literals in this class are
     * distinct, so a switch or map keyed on them can tell each one apart.
     */
    public static int idA = 2097414275;
    public static int idB = 2097414286;
    public static int idC = 2097414289;
    public static int idD = 2097414294;
    public static int idE = 2097414295;
    public static int idF = 2097414296;
    public static int idG = 2097414298;
    public static int idH = 2097414299;
    public static int idI = 2097414300;
    public static int idJ = 2097414371;
    /**
     * From here on, each field holds an Android color resource id, not a color. The actual color
     * value has to be resolved through a Context or Resources when it is used.
     */
    public static int whiteThemeForeground = com.fenvaro.camera17.R.color.editor_white_theme_foreground;
    public static int whiteThemeBackground = com.fenvaro.camera17.R.color.editor_white_theme_background;
    public static int progressCircleBackground = com.fenvaro.camera17.R.color.editor_progress_circle_background;
    public static int progressReverse = com.fenvaro.camera17.R.color.editor_progress_reverse;
    public static int itemTextSelected = com.fenvaro.camera17.R.color.editor_item_text_selected;
    public static int itemTextNormal = com.fenvaro.camera17.R.color.editor_item_text_normal;
    public static int editorAccent = com.fenvaro.camera17.R.color.editor_accent;
    public static int labelColor = com.fenvaro.camera17.R.color.editor_label;
    public static int selectedColor = com.fenvaro.camera17.R.color.editor_selected;
    public static int textAlternate = com.fenvaro.camera17.R.color.editor_text_alternate;
    public static int textNormal = com.fenvaro.camera17.R.color.editor_text_normal;
    public static int textSelected = com.fenvaro.camera17.R.color.editor_text_selected;
    public static int themedLabelColor = com.fenvaro.camera17.R.color.editor_themed_label;
    public static int titleSelected = com.fenvaro.camera17.R.color.editor_title_selected;
    public static int cutout_text_white = com.fenvaro.camera17.R.color.cutout_text_white;
    public static int cutout_light = com.fenvaro.camera17.R.color.cutout_light;
    public static int cutout_thumb_white = com.fenvaro.camera17.R.color.cutout_thumb_white;
    public static int cutout_track_white = com.fenvaro.camera17.R.color.cutout_track_white;
    public static int cutout_selected = com.fenvaro.camera17.R.color.cutout_selected;
    public static int cutout_selected_white = com.fenvaro.camera17.R.color.cutout_selected_white;
    public static int cutout_bar = com.fenvaro.camera17.R.color.cutout_bar;
    public static int cutout_bar_white = com.fenvaro.camera17.R.color.cutout_bar_white;
    public static int editor_seekbar_thumb = com.fenvaro.camera17.R.color.editor_seekbar_thumb;
    public static int editor_seekbar_progress = com.fenvaro.camera17.R.color.editor_seekbar_progress;
    public static int editor_white_text = com.fenvaro.camera17.R.color.editor_white_text;
    public static int editor_white_background = com.fenvaro.camera17.R.color.editor_white_background;
    /**
     * whiteBackground copies the same resource id as whiteThemeBackground, so the two start equal.
     * They stay equal only while neither field is reassigned.
     */
    public static int whiteBackground = com.fenvaro.camera17.R.color.editor_white_theme_background;
    public static int whiteBarBackground = com.fenvaro.camera17.R.color.editor_white_bar_background;
    public static int darkBackground = com.fenvaro.camera17.R.color.editor_dark_background;
    public static int whiteIconTint = com.fenvaro.camera17.R.color.editor_white_theme_tint;
    /**
     * iconColor and whiteIconTint both start from the same tint resource, but they are separate
     * fields, so reassigning one leaves the other unchanged.
     */
    public static int iconColor = com.fenvaro.camera17.R.color.editor_white_theme_tint;
    public static int selectedIconColor = com.fenvaro.camera17.R.color.editor_icon_selected_color;
    public static int whiteThemeTextColor = com.fenvaro.camera17.R.color.editor_white_theme_text_color;
    public static int whiteThemeBackgroundColor = com.fenvaro.camera17.R.color.editor_white_theme_background_color;
}
