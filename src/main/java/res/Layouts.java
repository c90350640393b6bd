package res;

/**
 * Static holder that cannot be instantiated. Each field is a mutable static int, so reads happen
 * at run time and none is inlined into calling code.
 */
public abstract class Layouts {
	public static int topMore = com.fenvaro.camera17.R.layout.top_more;

	public static int topMoreItem = com.fenvaro.camera17.R.layout.top_more_item;
}
