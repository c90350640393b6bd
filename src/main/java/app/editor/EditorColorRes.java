/*
 * Collects the editor panels' colour resource ids as public static fields, filled from the app's
 * generated R class at class initialisation.
 */
package app.editor;

/**
 * Colour ids of the editor panels. Not final, so they are not inlined into callers.
 */
public abstract class EditorColorRes {
    /**
     * These are colour resource ids, not ARGB values; pass them through Resources or a Context
     * (for example ContextCompat.getColor) to get a colour to paint with. Reassigning a field
     * changes what every later reader receives.
     */
    public static int blendTabTint = com.fenvaro.camera17.R.color.editor_blend_tab_tint;
    public static int colorWhite_48 = com.fenvaro.camera17.R.color.editor_color_white_48;
    public static int editor_default_color = com.fenvaro.camera17.R.color.editor_default_color;
    public static int editor_white_mode_bg_color = com.fenvaro.camera17.R.color.editor_white_mode_bg_color;
    public static int editor_white_mode_color = com.fenvaro.camera17.R.color.editor_white_mode_color;
    public static int editor_white_mode_icon_color = com.fenvaro.camera17.R.color.editor_white_mode_icon_color;
    public static int icon_disabled_color = com.fenvaro.camera17.R.color.editor_icon_disabled_color;
    public static int icon_selected_color = com.fenvaro.camera17.R.color.editor_icon_selected_color;
    public static int main_bg_color_white = com.fenvaro.camera17.R.color.editor_main_bg_color_white;
    public static int main_color_white = com.fenvaro.camera17.R.color.editor_main_color_white;
    public static int seekbar_thumb_white = com.fenvaro.camera17.R.color.editor_seekbar_thumb_white;
    public static int selectedColor = com.fenvaro.camera17.R.color.editor_selected;
    public static int selectedIconColor = com.fenvaro.camera17.R.color.editor_selected_icon_color;
    public static int selectedTint = com.fenvaro.camera17.R.color.editor_selected_tint;
    public static int whiteThemeBackground = com.fenvaro.camera17.R.color.editor_white_theme_background;
    public static int whiteThemeBackgroundColor = com.fenvaro.camera17.R.color.editor_white_theme_background_color;
    public static int whiteThemeProgressColor = com.fenvaro.camera17.R.color.editor_white_theme_progress_color;
    public static int whiteThemeTextColor = com.fenvaro.camera17.R.color.editor_white_theme_text_color;
    public static int whiteThemeThumbColor = com.fenvaro.camera17.R.color.editor_white_theme_thumb_color;
    public static int whiteThemeTint = com.fenvaro.camera17.R.color.editor_white_theme_tint;
}
