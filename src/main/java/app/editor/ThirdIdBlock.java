/*
 * Holds the editor's largest table of hard-coded int literals, 205 of them, followed by Android
 * drawable resource identifiers. All are public static non-final fields on an abstract holder.
 * Each letter name comes in up to four suffix series: none, 0, 1 and 2. Each series fills its own
 * value range, so a field's suffix alone shows which range its value falls in. All literals lie
 * above those in FirstIdBlock and SecondIdBlock, so none repeats across the three holders.
 */
package app.editor;

public abstract class ThirdIdBlock {

    /**
     * Fields are declared in groups of four per letter, so their values are not in source order.
     * The unsuffixed run spans 2097545269 to 2097545428, the 0 run 2097545439 to 2097545682, the 1
     * run 2097545683 to 2097545734, and the 2 run 2097545735 to 2097545901. Within every run, the
     * lowercase names come before the uppercase ones, and values climb from A to Z.
     */
    public static int idLowerA = 2097545269;
    /**
     * idLowerA0 opens the 0 run 11 above idZ, the highest unsuffixed value. This run has the
     * widest gaps; the largest is 53, from idLowerR0 to idLowerS0. Neighbouring letters in it
     * therefore cannot be computed from one another.
     */
    public static int idLowerA0 = 2097545439;
    /**
     * The 1 run has no gaps: idLowerA1 to idLowerZ1 and then idA1 to idZ1 take 52 consecutive
     * values. Within this run only, a field equals the run start plus its position. For example,
     * idLowerC1 is 2097545683 + 2 = 2097545685, and idA1 is 2097545683 + 26 = 2097545709.
     */
    public static int idLowerA1 = 2097545683;
    /**
     * The 2 run begins one above idZ1. It is consecutive from idLowerA2 at 2097545735 through
     * idLowerP2 at 2097545750, then jumps by 29 to idLowerQ2.
     */
    public static int idLowerA2 = 2097545735;
    public static int idLowerB = 2097545271;
    public static int idLowerB0 = 2097545440;
    public static int idLowerB1 = 2097545684;
    public static int idLowerB2 = 2097545736;
    public static int idLowerC = 2097545272;
    public static int idLowerC0 = 2097545445;
    public static int idLowerC1 = 2097545685;
    public static int idLowerC2 = 2097545737;
    public static int idLowerD = 2097545273;
    public static int idLowerD0 = 2097545446;
    public static int idLowerD1 = 2097545686;
    public static int idLowerD2 = 2097545738;
    public static int idLowerE = 2097545274;
    public static int idLowerE0 = 2097545447;
    public static int idLowerE1 = 2097545687;
    public static int idLowerE2 = 2097545739;
    public static int idLowerF = 2097545276;
    public static int idLowerF0 = 2097545451;
    public static int idLowerF1 = 2097545688;
    public static int idLowerF2 = 2097545740;
    public static int idLowerG = 2097545278;
    public static int idLowerG0 = 2097545458;
    public static int idLowerG1 = 2097545689;
    public static int idLowerG2 = 2097545741;
    public static int idLowerH = 2097545284;
    public static int idLowerH0 = 2097545460;
    public static int idLowerH1 = 2097545690;
    public static int idLowerH2 = 2097545742;
    public static int idLowerI = 2097545289;
    public static int idLowerI0 = 2097545461;
    public static int idLowerI1 = 2097545691;
    public static int idLowerI2 = 2097545743;
    public static int idLowerJ = 2097545290;
    public static int idLowerJ0 = 2097545462;
    public static int idLowerJ1 = 2097545692;
    public static int idLowerJ2 = 2097545744;
    public static int idLowerK = 2097545291;
    public static int idLowerK0 = 2097545463;
    public static int idLowerK1 = 2097545693;
    public static int idLowerK2 = 2097545745;
    public static int idLowerL = 2097545295;
    public static int idLowerL0 = 2097545464;
    public static int idLowerL1 = 2097545694;
    public static int idLowerL2 = 2097545746;
    public static int idLowerM = 2097545306;
    public static int idLowerM0 = 2097545465;
    public static int idLowerM1 = 2097545695;
    public static int idLowerM2 = 2097545747;
    public static int idLowerN = 2097545310;
    public static int idLowerN0 = 2097545469;
    public static int idLowerN1 = 2097545696;
    public static int idLowerN2 = 2097545748;
    public static int idLowerO = 2097545311;
    public static int idLowerO0 = 2097545477;
    public static int idLowerO1 = 2097545697;
    public static int idLowerO2 = 2097545749;
    public static int idLowerP = 2097545317;
    public static int idLowerP0 = 2097545526;
    public static int idLowerP1 = 2097545698;
    public static int idLowerP2 = 2097545750;
    public static int idLowerQ = 2097545328;
    public static int idLowerQ0 = 2097545530;
    public static int idLowerQ1 = 2097545699;
    public static int idLowerQ2 = 2097545779;
    public static int idLowerR = 2097545336;
    public static int idLowerR0 = 2097545536;
    public static int idLowerR1 = 2097545700;
    public static int idLowerR2 = 2097545780;
    public static int idLowerS = 2097545338;
    public static int idLowerS0 = 2097545589;
    public static int idLowerS1 = 2097545701;
    public static int idLowerS2 = 2097545781;
    public static int idLowerT = 2097545339;
    public static int idLowerT0 = 2097545591;
    public static int idLowerT1 = 2097545702;
    /**
     * idLowerT2 jumps 69 past idLowerS2. That is the largest step in the 2 run, so positions in
     * this run cannot be counted from its start.
     */
    public static int idLowerT2 = 2097545850;
    public static int idLowerU = 2097545340;
    public static int idLowerU0 = 2097545612;
    public static int idLowerU1 = 2097545703;
    public static int idLowerU2 = 2097545852;
    public static int idLowerV = 2097545341;
    public static int idLowerV0 = 2097545613;
    public static int idLowerV1 = 2097545704;
    public static int idLowerV2 = 2097545853;
    public static int idLowerW = 2097545342;
    public static int idLowerW0 = 2097545614;
    public static int idLowerW1 = 2097545705;
    public static int idLowerW2 = 2097545855;
    public static int idLowerX = 2097545343;
    public static int idLowerX0 = 2097545615;
    public static int idLowerX1 = 2097545706;
    public static int idLowerX2 = 2097545856;
    public static int idLowerY = 2097545344;
    public static int idLowerY0 = 2097545616;
    public static int idLowerY1 = 2097545707;
    public static int idLowerY2 = 2097545857;
    public static int idLowerZ = 2097545345;
    public static int idLowerZ0 = 2097545617;
    public static int idLowerZ1 = 2097545708;
    public static int idLowerZ2 = 2097545858;
    
    /**
     * The uppercase unsuffixed values start one above idLowerZ, with idA at 2097545346. Later
     * letters leave gaps, the largest being 13, between idL and idM.
     */
    public static int idA = 2097545346;
    public static int idA0 = 2097545620;
    public static int idA1 = 2097545709;
    public static int idA2 = 2097545859;
    public static int idB = 2097545347;
    public static int idB0 = 2097545629;
    public static int idB1 = 2097545710;
    public static int idB2 = 2097545862;
    public static int idC = 2097545348;
    public static int idC0 = 2097545630;
    public static int idC1 = 2097545711;
    public static int idC2 = 2097545864;
    public static int idD = 2097545349;
    public static int idD0 = 2097545631;
    public static int idD1 = 2097545712;
    public static int idD2 = 2097545866;
    public static int idE = 2097545350;
    public static int idE0 = 2097545634;
    public static int idE1 = 2097545713;
    public static int idE2 = 2097545867;
    public static int idF = 2097545352;
    public static int idF0 = 2097545662;
    public static int idF1 = 2097545714;
    public static int idF2 = 2097545869;
    public static int idG = 2097545357;
    public static int idG0 = 2097545663;
    public static int idG1 = 2097545715;
    public static int idG2 = 2097545871;
    public static int idH = 2097545362;
    public static int idH0 = 2097545664;
    public static int idH1 = 2097545716;
    public static int idH2 = 2097545873;
    public static int idI = 2097545363;
    public static int idI0 = 2097545665;
    public static int idI1 = 2097545717;
    public static int idI2 = 2097545878;
    public static int idJ = 2097545364;
    public static int idJ0 = 2097545666;
    public static int idJ1 = 2097545718;
    public static int idJ2 = 2097545880;
    public static int idK = 2097545365;
    public static int idK0 = 2097545667;
    public static int idK1 = 2097545719;
    public static int idK2 = 2097545881;
    public static int idL = 2097545366;
    public static int idL0 = 2097545668;
    public static int idL1 = 2097545720;
    public static int idL2 = 2097545889;
    public static int idM = 2097545379;
    public static int idM0 = 2097545669;
    public static int idM1 = 2097545721;
    public static int idM2 = 2097545890;
    public static int idN = 2097545380;
    public static int idN0 = 2097545670;
    public static int idN1 = 2097545722;
    public static int idN2 = 2097545892;
    public static int idO = 2097545381;
    public static int idO0 = 2097545671;
    public static int idO1 = 2097545723;
    public static int idO2 = 2097545893;
    public static int idP = 2097545384;
    public static int idP0 = 2097545672;
    public static int idP1 = 2097545724;
    public static int idP2 = 2097545894;
    public static int idQ = 2097545387;
    public static int idQ0 = 2097545673;
    public static int idQ1 = 2097545725;
    public static int idQ2 = 2097545895;
    public static int idR = 2097545394;
    public static int idR0 = 2097545674;
    public static int idR1 = 2097545726;
    public static int idR2 = 2097545896;
    public static int idS = 2097545395;
    public static int idS0 = 2097545675;
    public static int idS1 = 2097545727;
    public static int idS2 = 2097545897;
    public static int idT = 2097545396;
    public static int idT0 = 2097545676;
    public static int idT1 = 2097545728;
    public static int idT2 = 2097545898;
    public static int idU = 2097545408;
    public static int idU0 = 2097545677;
    public static int idU1 = 2097545729;
    public static int idU2 = 2097545899;
    public static int idV = 2097545409;
    public static int idV0 = 2097545678;
    public static int idV1 = 2097545730;
    public static int idV2 = 2097545900;
    public static int idW = 2097545417;
    public static int idW0 = 2097545679;
    public static int idW1 = 2097545731;
    public static int idW2 = 2097545901;
    /**
     * X, Y and Z have only three fields each, since there is no idX2, idY2 or idZ2. The 2 run
     * therefore ends at idW2, and a pass over four suffixes per letter finds no fourth value for
     * these three letters.
     */
    public static int idX = 2097545421;
    public static int idX0 = 2097545680;
    public static int idX1 = 2097545732;
    public static int idY = 2097545425;
    public static int idY0 = 2097545681;
    public static int idY1 = 2097545733;
    public static int idZ = 2097545428;
    public static int idZ0 = 2097545682;
    public static int idZ1 = 2097545734;

    /**
     * The rest are Android drawable resource ids copied from the R class when the class
     * initializes. They identify images and must still be loaded through Resources or a view
     * setter before anything is drawn.
     */
    public static int sticker_first_type = com.fenvaro.camera17.R.drawable.editor_sticker_first_type;
    public static int sticker_second_type = com.fenvaro.camera17.R.drawable.editor_sticker_second_type;
    public static int sticker_third_type = com.fenvaro.camera17.R.drawable.editor_sticker_third_type;
    /**
     * itemSelectedBackground and itemNormalBackground refer to two different drawable resources,
     * so swapping one field for the other changes which image is shown.
     */
    public static int itemSelectedBackground = com.fenvaro.camera17.R.drawable.editor_item_selected_background;
    public static int itemNormalBackground = com.fenvaro.camera17.R.drawable.editor_item_normal_background;

    public static int categoryDefaultBackground = com.fenvaro.camera17.R.drawable.editor_category_default_bg;
    public static int categorySelectedBackground = com.fenvaro.camera17.R.drawable.editor_category_selected_bg;
    public static int checkBoxThemed = com.fenvaro.camera17.R.drawable.editor_checkbox_themed;
    public static int colorPickerSwatch = com.fenvaro.camera17.R.drawable.editor_color_picker_swatch;
    public static int iconDefaultBackground = com.fenvaro.camera17.R.drawable.editor_icon_default_bg;
    public static int iconSelectedBackground = com.fenvaro.camera17.R.drawable.editor_icon_selected_bg;
    public static int iconThemedBackground = com.fenvaro.camera17.R.drawable.editor_icon_themed_bg;
    public static int thumbnailSelectedFrame = com.fenvaro.camera17.R.drawable.editor_thumbnail_selected_frame;
    /**
     * border_none, border_small, border_medium and border_large are four separate drawable
     * resources. border_none is a resource of its own like the other three, not a missing value.
     */
    public static int border_none = com.fenvaro.camera17.R.drawable.editor_border_none;
    public static int border_small = com.fenvaro.camera17.R.drawable.editor_border_small;
    public static int border_medium = com.fenvaro.camera17.R.drawable.editor_border_medium;
    public static int border_large = com.fenvaro.camera17.R.drawable.editor_border_large;
    /**
     * aspect_ratio, edit and custom are field names that drop the collage wording found in their
     * resource names. When tracing which image appears, search by the resource name.
     */
    public static int aspect_ratio = com.fenvaro.camera17.R.drawable.editor_collage_aspect_ratio;
    public static int edit = com.fenvaro.camera17.R.drawable.editor_collage_edit;
    public static int custom = com.fenvaro.camera17.R.drawable.editor_collage_custom;
    /**
     * ic_cutout_last and ic_cutout_next point to resources named for undo and redo. The field
     * names and resource names differ, so search by the resource name to find the image behind
     * each field.
     */
    public static int ic_cutout_last = com.fenvaro.camera17.R.drawable.cutout_ic_undo;
    public static int ic_cutout_next = com.fenvaro.camera17.R.drawable.cutout_ic_redo;
    public static int cutout_bg_red = com.fenvaro.camera17.R.drawable.editor_cutout_bg_red;
    public static int cutout_bg_default = com.fenvaro.camera17.R.drawable.editor_cutout_bg_default;
    public static int editor_mosaic_default_1 = com.fenvaro.camera17.R.drawable.editor_mosaic_default_1;
    public static int editor_mosaic_default_2 = com.fenvaro.camera17.R.drawable.editor_mosaic_default_2;
    public static int editor_mosaic_default_3 = com.fenvaro.camera17.R.drawable.editor_mosaic_default_3;
    /**
     * editor_ic_undo_light and editor_ic_redo_light reference resources distinct from the cutout
     * undo and redo icons above. Changing one pair does not affect the other.
     */
    public static int editor_ic_undo_light = com.fenvaro.camera17.R.drawable.editor_ic_undo_light;
    public static int editor_ic_redo_light = com.fenvaro.camera17.R.drawable.editor_ic_redo_light;
    /**
     * The four toggle fields reference four different drawables: toggleIcon and toggleIconWhite
     * use the poster toggle resources, and toggleIconDefault and toggleIconThemed use a separate
     * pair.
     */
    public static int toggleIcon = com.fenvaro.camera17.R.drawable.editor_ic_poster_toggle;
    public static int toggleIconWhite = com.fenvaro.camera17.R.drawable.editor_ic_poster_toggle_white;
    public static int toggleIconDefault = com.fenvaro.camera17.R.drawable.editor_toggle_default;
    public static int toggleIconThemed = com.fenvaro.camera17.R.drawable.editor_toggle_themed;
}
