package res;

/**
 * Resource ids, held in non-final static fields so callers read them at run time.
 */
public abstract class Colors {
    public static int cutout_bar_color = com.fenvaro.camera17.R.color.cutout_bar_color;

	public static int preferenceCategoryTitle = com.fenvaro.camera17.R.color.preference_category_title;
}
