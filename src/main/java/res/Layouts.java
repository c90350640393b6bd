package res;

/**
 * Resource ids, held in non-final static fields so callers read them at run time.
 */
public abstract class Layouts {
    public static int fragment_cutout_dialog = com.fenvaro.camera17.R.layout.cutout_fragment_dialog;
    public static int item_cutout_shape = com.fenvaro.camera17.R.layout.cutout_item_shape;
	public static int topMore = com.fenvaro.camera17.R.layout.top_more;

	public static int topMoreItem = com.fenvaro.camera17.R.layout.top_more_item;

	public static int contactsPreferenceCategory = com.fenvaro.camera17.R.layout.preference_contacts_category;

	public static int centerSingleMode = com.fenvaro.camera17.R.layout.view_center_single_mode;
    public static int item_cutout_title = com.fenvaro.camera17.R.layout.cutout_item_title;
}
