/*
 * Holds view ids for the cutout editor and the top-more and mode panels in non-final static ints,
 * read at run time. Every snake_case field has the same name as its resource id. The camelCase
 * top-more fields map to snake_case ids, such as top_more_container.
 */
package res;

/**
 * Resource ids, held in non-final static fields so callers read them at run time.
 */
public abstract class Ids {
    /**
     * Cutout screen ids begin here. Each field takes its name straight from the resource id.
     */
    public static int btn_close = com.fenvaro.camera17.R.id.btn_close;
    public static int cutout_bg_view = com.fenvaro.camera17.R.id.cutout_bg_view;
    /**
     * Two separate seek bar ids, one for size and one for offset.
     */
    public static int size_seek_bar = com.fenvaro.camera17.R.id.size_seek_bar;
    public static int offset_seek_bar = com.fenvaro.camera17.R.id.offset_seek_bar;
    /**
     * Undo, redo and preview are three separate button ids, not shared ones.
     */
    public static int btn_undo = com.fenvaro.camera17.R.id.btn_undo;
    public static int btn_redo = com.fenvaro.camera17.R.id.btn_redo;
    public static int btn_preview = com.fenvaro.camera17.R.id.btn_preview;
    public static int shape_list = com.fenvaro.camera17.R.id.shape_list;
    public static int cutout_view = com.fenvaro.camera17.R.id.cutout_view;
    /**
     * The erase, cut, shape, restore, reset and confirm fields each name a distinct button id.
     */
    public static int btn_erase = com.fenvaro.camera17.R.id.btn_erase;
    public static int btn_cut = com.fenvaro.camera17.R.id.btn_cut;
    public static int btn_shape = com.fenvaro.camera17.R.id.btn_shape;
    public static int btn_restore = com.fenvaro.camera17.R.id.btn_restore;
    public static int btn_reset = com.fenvaro.camera17.R.id.btn_reset;
    public static int btn_confirm = com.fenvaro.camera17.R.id.btn_confirm;
    public static int bottom_panel = com.fenvaro.camera17.R.id.bottom_panel;
    public static int progress_bar = com.fenvaro.camera17.R.id.progress_bar;
    public static int option_panel = com.fenvaro.camera17.R.id.option_panel;
    public static int title_text = com.fenvaro.camera17.R.id.title_text;
    public static int shape_icon = com.fenvaro.camera17.R.id.shape_icon;
	/**
	 * The container, content and recycler ids of the top-more panel, followed by the icon and
	 * label ids of one of its items.
	 */
	public static int topMoreContainer = com.fenvaro.camera17.R.id.top_more_container;

	public static int topMoreContent = com.fenvaro.camera17.R.id.top_more_content;

	public static int topMoreRecycler = com.fenvaro.camera17.R.id.top_more_recycler;

	public static int topMoreItemIcon = com.fenvaro.camera17.R.id.top_more_item_icon;

	public static int topMoreItemLabel = com.fenvaro.camera17.R.id.top_more_item_label;

	/**
	 * categoryTitle, modeTitle and modeClose use their resource names unchanged, unlike the
	 * top-more fields above them.
	 */
	public static int categoryTitle = com.fenvaro.camera17.R.id.categoryTitle;

	public static int modeTitle = com.fenvaro.camera17.R.id.modeTitle;

	public static int modeClose = com.fenvaro.camera17.R.id.modeClose;
    /**
     * This is a cutout id even though it comes after the mode ids. Each field is set on its own,
     * so the order of the fields makes no difference.
     */
    public static int cutout_title_text = com.fenvaro.camera17.R.id.cutout_title_text;
}
