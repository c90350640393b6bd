package res;

/**
 * View ids of the shop screens. Not final, so they are not inlined into callers.
 */
public abstract class ResId {
    public static int shopRoot = com.fenvaro.camera17.R.id.shopRoot;
    public static int shopBackground = com.fenvaro.camera17.R.id.shopBackground;
    public static int shopContainer = com.fenvaro.camera17.R.id.shopContainer;
    public static int showRoot = com.fenvaro.camera17.R.id.showRoot;
    public static int showContainer = com.fenvaro.camera17.R.id.showContainer;
    public static int TITLE_TEXT = com.fenvaro.camera17.R.id.download_title;
    public static int RATING_TEXT = com.fenvaro.camera17.R.id.download_rating;
    public static int BACKGROUND_IMAGE = com.fenvaro.camera17.R.id.download_background;
    public static int PREVIEW_IMAGE = com.fenvaro.camera17.R.id.download_preview;
    public static int CLOSE_BUTTON = com.fenvaro.camera17.R.id.download_close;
    public static int DOWNLOAD_BUTTON = com.fenvaro.camera17.R.id.download_button;
    public static int DOWNLOAD_PROGRESS = com.fenvaro.camera17.R.id.download_progress;
    public static int OPEN_BUTTON = com.fenvaro.camera17.R.id.download_open;
    public static int groupCover = com.fenvaro.camera17.R.id.group_cover;
    public static int groupTitle = com.fenvaro.camera17.R.id.group_title;
    public static int groupCount = com.fenvaro.camera17.R.id.group_count;
    public static int preview_image = com.fenvaro.camera17.R.id.preview_image;
    public static int close_button = com.fenvaro.camera17.R.id.close_button;
    public static int download_progress = com.fenvaro.camera17.R.id.detail_download_progress;
    public static int download_button = com.fenvaro.camera17.R.id.detail_download_button;
    public static int root_layout = com.fenvaro.camera17.R.id.detail_root_layout;
    public static int detailContainer = com.fenvaro.camera17.R.id.detailContainer;
    public static int detailContentLayout = com.fenvaro.camera17.R.id.detailContentLayout;
    public static int splicingHeader = com.fenvaro.camera17.R.id.splicingHeader;
    public static int splicingBackground = com.fenvaro.camera17.R.id.splicingBackground;
    public static int splicingBack = com.fenvaro.camera17.R.id.splicingBack;
    public static int splicingTitle = com.fenvaro.camera17.R.id.splicingTitle;
    public static int splicingWindow = com.fenvaro.camera17.R.id.splicingWindow;
    public static int splicingContainer = com.fenvaro.camera17.R.id.splicingContainer;
    public static int shop_recycler_view = com.fenvaro.camera17.R.id.shop_recycler_view;
    public static int shop_panel = com.fenvaro.camera17.R.id.shop_panel;
    public static int splicingItemImage = com.fenvaro.camera17.R.id.splicingItemImage;
    public static int splicingItemDownload = com.fenvaro.camera17.R.id.splicingItemDownload;
    public static int splicingItemProgress = com.fenvaro.camera17.R.id.splicingItemProgress;
    public static int backgroundContainer = com.fenvaro.camera17.R.id.backgroundContainer;
    public static int closeButton = com.fenvaro.camera17.R.id.closeButton;
    public static int backgroundTitle = com.fenvaro.camera17.R.id.backgroundTitle;
    public static int bottomLayout = com.fenvaro.camera17.R.id.bottomLayout;
    public static int rootLayout = com.fenvaro.camera17.R.id.rootLayout;
    public static int posterContainer = com.fenvaro.camera17.R.id.posterContainer;
    public static int backButton = com.fenvaro.camera17.R.id.backButton;
    public static int posterTitle = com.fenvaro.camera17.R.id.posterTitle;
    public static int posterContentLayout = com.fenvaro.camera17.R.id.posterContentLayout;
    public static int shopContentLayout = com.fenvaro.camera17.R.id.shopContentLayout;
    public static int shopFrameLayout = com.fenvaro.camera17.R.id.shopFrameLayout;
    public static int shopViewPager = com.fenvaro.camera17.R.id.shopViewPager;
}
