/*
 * Maps view ids for gallery screens to static int fields: first a block of fixed numbers under
 * letter-and-digit names, then fields copied from com.fenvaro.camera17.R.id when the class
 * initializes. Several R-based fields read the same R entry under two names, such as BACK and
 * select_back, so they start equal but remain separate fields. Every field is public, static and
 * non-final, so its value is read at run time, it cannot be a switch case label, and any class may
 * reassign it.
 */
package com.fenvaro.photos.gallery.simple;

public abstract class GalleryIds {

    /**
     * Numerically, the fixed values rise from id_a to id_z, then id_A to id_Z, then id_a0 to
     * id_z0, id_A0 to id_Z0 and id_a1 to id_o1. The source lists upper case first, so id_A
     * (2131296451) comes right after id_z (2131296450) in value even though it appears above it.
     */
    public static int id_A = 2131296451;

    /**
     * A name with the 0 suffix sits in a separate, later run than the same letter without it: id_A
     * is 2131296451 and id_A0 is 2131296994, so the suffix does not mean adjacent values.
     */
    public static int id_A0 = 2131296994;

    public static int id_B = 2131296454;

    public static int id_B0 = 2131296995;

    public static int id_C = 2131296455;

    public static int id_C0 = 2131296996;

    public static int id_D = 2131296456;

    public static int id_D0 = 2131296997;

    public static int id_E = 2131296457;

    public static int id_E0 = 2131296998;

    public static int id_F = 2131296458;

    public static int id_F0 = 2131296999;

    public static int id_G = 2131296459;

    public static int id_G0 = 2131297000;

    public static int id_H = 2131296460;

    public static int id_H0 = 2131297001;

    /**
     * From id_H to id_I the values jump from 2131296460 to 2131296466, and other gaps follow, so a
     * neighbor's value does not predict an entry's number.
     */
    public static int id_I = 2131296466;

    public static int id_I0 = 2131297002;

    public static int id_J = 2131296483;

    public static int id_J0 = 2131297003;

    public static int id_K = 2131296488;

    public static int id_K0 = 2131297004;

    public static int id_L = 2131296520;

    public static int id_L0 = 2131297005;

    public static int id_M = 2131296521;

    /**
     * id_M0 skips one number after id_L0 (2131297005 to 2131297007), although id_A0 to id_L0 run
     * consecutively.
     */
    public static int id_M0 = 2131297007;

    public static int id_N = 2131296530;

    public static int id_N0 = 2131297008;

    public static int id_O = 2131296531;

    public static int id_O0 = 2131297009;

    public static int id_P = 2131296532;

    public static int id_P0 = 2131297010;

    public static int id_Q = 2131296533;

    public static int id_Q0 = 2131297011;

    public static int id_R = 2131296534;

    public static int id_R0 = 2131297012;

    public static int id_S = 2131296535;

    public static int id_S0 = 2131297013;

    public static int id_T = 2131296537;

    public static int id_T0 = 2131297014;

    public static int id_U = 2131296538;

    public static int id_U0 = 2131297015;

    public static int id_V = 2131296539;

    public static int id_V0 = 2131297016;

    public static int id_W = 2131296541;

    public static int id_W0 = 2131297017;

    public static int id_X = 2131296542;

    public static int id_X0 = 2131297018;

    public static int id_Y = 2131296543;

    public static int id_Y0 = 2131297019;

    public static int id_Z = 2131296544;

    public static int id_Z0 = 2131297020;

    /**
     * id_a holds the smallest fixed value, 2131296360, and id_a to id_d are consecutive.
     */
    public static int id_a = 2131296360;

    public static int id_a0 = 2131296545;

    /**
     * id_a1 continues directly from id_Z0, 2131297020 to 2131297021, so the 1-suffixed run starts
     * where the upper-case 0 run ends.
     */
    public static int id_a1 = 2131297021;

    public static int id_b = 2131296361;

    public static int id_b0 = 2131296576;

    public static int id_b1 = 2131297023;

    public static int id_c = 2131296362;

    public static int id_c0 = 2131296577;

    public static int id_c1 = 2131297024;

    public static int id_d = 2131296363;

    public static int id_d0 = 2131296634;

    public static int id_d1 = 2131297035;

    public static int id_e = 2131296374;

    public static int id_e0 = 2131296635;

    public static int id_e1 = 2131297125;

    public static int id_f = 2131296375;

    public static int id_f0 = 2131296639;

    public static int id_f1 = 2131297139;

    public static int id_g = 2131296385;

    public static int id_g0 = 2131296643;

    public static int id_g1 = 2131297145;

    public static int id_h = 2131296386;

    public static int id_h0 = 2131296709;

    public static int id_h1 = 2131297190;

    public static int id_i = 2131296395;

    public static int id_i0 = 2131296720;

    public static int id_i1 = 2131297191;

    public static int id_j = 2131296396;

    public static int id_j0 = 2131296730;

    public static int id_j1 = 2131297227;

    public static int id_k = 2131296397;

    public static int id_k0 = 2131296767;

    public static int id_k1 = 2131297228;

    public static int id_l = 2131296399;

    public static int id_l0 = 2131296769;

    public static int id_l1 = 2131297229;

    public static int id_m = 2131296400;

    public static int id_m0 = 2131296804;

    public static int id_m1 = 2131297230;

    public static int id_n = 2131296424;

    public static int id_n0 = 2131296808;

    public static int id_n1 = 2131297231;

    public static int id_o = 2131296425;

    public static int id_o0 = 2131296846;

    /**
     * id_o1 holds the largest fixed value, 2131297234; from id_p onward each letter has only a
     * plain and a 0-suffixed field, with no 1-suffixed one.
     */
    public static int id_o1 = 2131297234;

    public static int id_p = 2131296426;

    public static int id_p0 = 2131296848;

    public static int id_q = 2131296427;

    public static int id_q0 = 2131296849;

    public static int id_r = 2131296433;

    public static int id_r0 = 2131296886;

    public static int id_s = 2131296443;

    public static int id_s0 = 2131296942;

    public static int id_t = 2131296444;

    public static int id_t0 = 2131296943;

    public static int id_u = 2131296445;

    public static int id_u0 = 2131296962;

    public static int id_v = 2131296446;

    public static int id_v0 = 2131296973;

    public static int id_w = 2131296447;

    public static int id_w0 = 2131296975;

    public static int id_x = 2131296448;

    public static int id_x0 = 2131296976;

    public static int id_y = 2131296449;

    public static int id_y0 = 2131296992;

    public static int id_z = 2131296450;

    public static int id_z0 = 2131296993;

    /**
     * From here on, each field copies an R.id entry, so its value is whatever that R class holds
     * when this class initializes, not a number written in this source.
     */
    public static int detailContainer = com.fenvaro.camera17.R.id.detailContainer;

    public static int detailPager = com.fenvaro.camera17.R.id.detailPager;

    public static int detailImage = com.fenvaro.camera17.R.id.detailImage;

    public static int toolbar = com.fenvaro.camera17.R.id.toolbar;

    /**
     * giftMenuItem and the later menu_gift read two different R entries, so the two fields need
     * not hold equal values.
     */
    public static int giftMenuItem = com.fenvaro.camera17.R.id.giftMenuItem;

    public static int titleView = com.fenvaro.camera17.R.id.titleView;

    public static int subTitleView = com.fenvaro.camera17.R.id.subTitleView;

    public static int bottomControlBar = com.fenvaro.camera17.R.id.bottomControlBar;

    public static int playButton = com.fenvaro.camera17.R.id.playButton;

    public static int progressLayout = com.fenvaro.camera17.R.id.progressLayout;

    public static int totalTimeView = com.fenvaro.camera17.R.id.totalTimeView;

    public static int currentTimeView = com.fenvaro.camera17.R.id.currentTimeView;

    public static int thumbList = com.fenvaro.camera17.R.id.thumbList;

    public static int timeLayout = com.fenvaro.camera17.R.id.timeLayout;

    public static int muteButton = com.fenvaro.camera17.R.id.muteButton;

    /**
     * menuAttach, menuInfo, menuRename and menuPrint read camelCase R entries that are distinct
     * from the snake_case menu_attach, menu_info, menu_rename and menu_print below; treat the two
     * sets as unrelated ids.
     */
    public static int menuAttach = com.fenvaro.camera17.R.id.menuAttach;

    public static int menuInfo = com.fenvaro.camera17.R.id.menuInfo;

    public static int menuRename = com.fenvaro.camera17.R.id.menuRename;

    public static int menuPrint = com.fenvaro.camera17.R.id.menuPrint;

    public static int video_thumb = com.fenvaro.camera17.R.id.video_thumb;

    public static int detailShare = com.fenvaro.camera17.R.id.detailShare;

    public static int detailEdit = com.fenvaro.camera17.R.id.detailEdit;

    public static int detailDelete = com.fenvaro.camera17.R.id.detailDelete;

    public static int detailMore = com.fenvaro.camera17.R.id.detailMore;

    public static int renameInput = com.fenvaro.camera17.R.id.renameInput;

    /**
     * fragment_container reads a different R entry from FRAGMENT_CONTAINER and
     * select_fragment_container, despite the similar names.
     */
    public static int fragment_container = com.fenvaro.camera17.R.id.fragment_container;

    public static int item_container = com.fenvaro.camera17.R.id.item_container;

    public static int item_label = com.fenvaro.camera17.R.id.item_label;

    public static int multi_picker_thumb = com.fenvaro.camera17.R.id.multi_picker_thumb;

    public static int delete_icon = com.fenvaro.camera17.R.id.delete_icon;

    public static int item_index = com.fenvaro.camera17.R.id.item_index;

    public static int time_bg = com.fenvaro.camera17.R.id.time_bg;

    public static int multi_picker_duration = com.fenvaro.camera17.R.id.multi_picker_duration;

    public static int selectDetailToolbar = com.fenvaro.camera17.R.id.selectDetailToolbar;

    public static int selectDetailBar = com.fenvaro.camera17.R.id.selectDetailBar;

    public static int selectDetailCheck = com.fenvaro.camera17.R.id.selectDetailCheck;

    public static int children_toolbar = com.fenvaro.camera17.R.id.children_toolbar;

    public static int select_top_bar = com.fenvaro.camera17.R.id.select_top_bar;

    public static int select_bottom_bar = com.fenvaro.camera17.R.id.select_bottom_bar;

    public static int selectTopCancel = com.fenvaro.camera17.R.id.selectTopCancel;

    public static int selectTopAll = com.fenvaro.camera17.R.id.selectTopAll;

    public static int selectTopCount = com.fenvaro.camera17.R.id.selectTopCount;

    public static int cutoutBarShare = com.fenvaro.camera17.R.id.cutoutBarShare;

    public static int cutoutBarDelete = com.fenvaro.camera17.R.id.cutoutBarDelete;

    public static int simple_detail_toolbar = com.fenvaro.camera17.R.id.simple_detail_toolbar;

    public static int tv_title = com.fenvaro.camera17.R.id.tv_title;

    public static int tv_subtitle = com.fenvaro.camera17.R.id.tv_subtitle;

    public static int simple_detail_bottom_bar = com.fenvaro.camera17.R.id.simple_detail_bottom_bar;

    public static int menu_gift = com.fenvaro.camera17.R.id.menu_gift;

    public static int menu_attach = com.fenvaro.camera17.R.id.menu_attach;

    public static int menu_info = com.fenvaro.camera17.R.id.menu_info;

    public static int menu_rename = com.fenvaro.camera17.R.id.menu_rename;

    public static int menu_print = com.fenvaro.camera17.R.id.menu_print;

    public static int menu_export = com.fenvaro.camera17.R.id.menu_export;

    /**
     * BACK through FRAGMENT_CONTAINER are upper-case names for R entries, and all except
     * MULTI_LAYOUT and MULTI_COUNT are read again further down under their R names.
     */
    public static int BACK = com.fenvaro.camera17.R.id.select_back;

    public static int ALBUM_CARD = com.fenvaro.camera17.R.id.select_album_card;

    public static int ALBUM_CARD_MASK = com.fenvaro.camera17.R.id.select_album_card_mask;

    public static int UP_DOWN_IMG = com.fenvaro.camera17.R.id.select_up_down;

    public static int UP_DOWN_LAYOUT = com.fenvaro.camera17.R.id.select_up_down_layout;

    public static int LOTTIE_ANIMATION = com.fenvaro.camera17.R.id.select_lottie_animation;

    public static int POPUP_TXT = com.fenvaro.camera17.R.id.select_popup_txt_single;

    /**
     * MULTI_NEXT, MULTI_LAYOUT, MULTI_TIPS, MULTI_COUNT and PICKED_LIST read cgallery_ prefixed
     * entries, unlike the select_ prefixed ones around them.
     */
    public static int MULTI_NEXT = com.fenvaro.camera17.R.id.cgallery_select_multi_next;

    public static int TAB_LAYOUT = com.fenvaro.camera17.R.id.select_tab_layout;

    public static int MULTI_LAYOUT = com.fenvaro.camera17.R.id.cgallery_select_multi_layout;

    public static int MULTI_TIPS = com.fenvaro.camera17.R.id.cgallery_select_multi_tips;

    public static int MULTI_COUNT = com.fenvaro.camera17.R.id.cgallery_select_multi_count;

    /**
     * ALBUM_RECYCLER reads album_recycler_view, the same entry as the album_recycler_view field
     * below.
     */
    public static int ALBUM_RECYCLER = com.fenvaro.camera17.R.id.album_recycler_view;

    public static int PICKED_LIST = com.fenvaro.camera17.R.id.cgallery_select_picked_list;

    public static int FRAGMENT_CONTAINER = com.fenvaro.camera17.R.id.select_fragment_container;

    public static int album_cover = com.fenvaro.camera17.R.id.album_cover;

    public static int album_title = com.fenvaro.camera17.R.id.album_title;

    public static int album_count = com.fenvaro.camera17.R.id.album_count;

    /**
     * From album_recycler_view to the end, the fields repeat R entries already read above under
     * upper-case names. Each field holds its own int, so reassigning one at run time leaves its
     * twin unchanged.
     */
    public static int album_recycler_view = com.fenvaro.camera17.R.id.album_recycler_view;

    public static int cgallery_select_multi_next = com.fenvaro.camera17.R.id.cgallery_select_multi_next;

    public static int cgallery_select_multi_tips = com.fenvaro.camera17.R.id.cgallery_select_multi_tips;

    public static int cgallery_select_picked_list = com.fenvaro.camera17.R.id.cgallery_select_picked_list;

    public static int select_album_card = com.fenvaro.camera17.R.id.select_album_card;

    public static int select_album_card_mask = com.fenvaro.camera17.R.id.select_album_card_mask;

    public static int select_back = com.fenvaro.camera17.R.id.select_back;

    public static int select_fragment_container = com.fenvaro.camera17.R.id.select_fragment_container;

    public static int select_lottie_animation = com.fenvaro.camera17.R.id.select_lottie_animation;

    public static int select_popup_txt_single = com.fenvaro.camera17.R.id.select_popup_txt_single;

    public static int select_tab_layout = com.fenvaro.camera17.R.id.select_tab_layout;

    public static int select_up_down = com.fenvaro.camera17.R.id.select_up_down;

    public static int select_up_down_layout = com.fenvaro.camera17.R.id.select_up_down_layout;
}
