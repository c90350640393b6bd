package res;

/**
 * Layout ids of the shop screens. Not final, so they are not inlined into callers.
 */
public abstract class ResLayout {
    public static int activityStickerShop = com.fenvaro.camera17.R.layout.activity_sticker_shop;
    public static int activityStickerShow = com.fenvaro.camera17.R.layout.activity_sticker_show;
    public static int DOWNLOAD_DEFAULT = com.fenvaro.camera17.R.layout.fragment_sticker_download_default;
    public static int DOWNLOAD_SECONDARY = com.fenvaro.camera17.R.layout.fragment_sticker_download_secondary;
    public static int stickerGroupItem = com.fenvaro.camera17.R.layout.item_sticker_group_row;
    public static int activityShopDetail = com.fenvaro.camera17.R.layout.activity_shop_detail;
    public static int fragment_shop_detail = com.fenvaro.camera17.R.layout.fragment_shop_detail;
    public static int activitySplicingShop = com.fenvaro.camera17.R.layout.activity_splicing_shop;
    public static int fragment_free_shop = com.fenvaro.camera17.R.layout.fragment_free_shop;
    public static int fragment_free_shop_white = com.fenvaro.camera17.R.layout.fragment_free_shop_white;
    public static int splicingItem = com.fenvaro.camera17.R.layout.shop2_item_splicing;
    public static int activityFreeBackground = com.fenvaro.camera17.R.layout.activity_free_background;
    public static int posterItem = com.fenvaro.camera17.R.layout.shop2_item_splicing;
    public static int activityPosterShop = com.fenvaro.camera17.R.layout.activity_poster_shop;
    public static int activityShop = com.fenvaro.camera17.R.layout.activity_shop;
}
