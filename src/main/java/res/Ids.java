package res;

/**
 * Static holder that cannot be instantiated. Each field is a mutable static int, so reads happen
 * at run time and none is inlined into calling code.
 */
public abstract class Ids {
	public static int topMoreContainer = com.fenvaro.camera17.R.id.top_more_container;

	public static int topMoreContent = com.fenvaro.camera17.R.id.top_more_content;

	public static int topMoreRecycler = com.fenvaro.camera17.R.id.top_more_recycler;

	public static int topMoreItemIcon = com.fenvaro.camera17.R.id.top_more_item_icon;

	public static int topMoreItemLabel = com.fenvaro.camera17.R.id.top_more_item_label;
}
