package resources;

/**
 * Static holder that cannot be instantiated. Each field is a mutable static int, so reads happen
 * at run time and none is inlined into calling code.
 */
public abstract class LayoutIds {
	public static int tab_item = com.fenvaro.camera17.R.layout.tab_item;
}
