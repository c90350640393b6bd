/*
 * Copies fifteen view ids from the app's generated R.id class into static int fields when the
 * class is first loaded, and nothing else runs. None of the fields is a compile-time constant, so
 * a caller gets the value the field holds at the moment it reads it.
 */
package app.shop.res;

/**
 * View ids of the shop list cells. Not final, so they are not inlined into callers.
 */
public abstract class ResId {
    public static int image = com.fenvaro.camera17.R.id.image;
    public static int actionIcon = com.fenvaro.camera17.R.id.actionIcon;
    public static int progress = com.fenvaro.camera17.R.id.progress;
    public static int progressText = com.fenvaro.camera17.R.id.progressText;
    public static int rootLayout = com.fenvaro.camera17.R.id.rootLayout;
    public static int bottomLayout = com.fenvaro.camera17.R.id.bottomLayout;
    public static int posterList = com.fenvaro.camera17.R.id.posterList;
    public static int filmstripList = com.fenvaro.camera17.R.id.filmstripList;
    public static int tabLayout = com.fenvaro.camera17.R.id.tabLayout;
    public static int viewPager = com.fenvaro.camera17.R.id.viewPager;
    public static int tabTitle = com.fenvaro.camera17.R.id.tabTitle;
    public static int tabContainer = com.fenvaro.camera17.R.id.tabContainer;
    public static int tabText = com.fenvaro.camera17.R.id.tabText;
    public static int selectContainer = com.fenvaro.camera17.R.id.selectContainer;
    public static int selectText = com.fenvaro.camera17.R.id.selectText;
}
