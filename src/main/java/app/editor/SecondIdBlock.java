/*
 * Holds 49 hard-coded int literals and a set of Android dimension resource identifiers as public
 * static, non-final fields on an abstract holder. Editor code reads them by name, so any
 * reassignment is seen by every reader. All literals here lie between 2097479682 and 2097479760.
 * That range is above every literal in FirstIdBlock and below every literal in ThirdIdBlock, so no
 * value here equals one of theirs.
 */
package app.editor;

public abstract class SecondIdBlock {

    /**
     * The lowercase run rises from idLowerA to idLowerZ, mostly in steps of 1; idLowerC through
     * idLowerH are consecutive. There are gaps as well: 4 between idLowerA and idLowerB, and 7
     * between idLowerK and idLowerL.
     */
    public static int idLowerA = 2097479682;
    public static int idLowerB = 2097479686;
    public static int idLowerC = 2097479690;
    public static int idLowerD = 2097479691;
    public static int idLowerE = 2097479692;
    public static int idLowerF = 2097479693;
    public static int idLowerG = 2097479694;
    public static int idLowerH = 2097479695;
    public static int idLowerI = 2097479698;
    public static int idLowerJ = 2097479702;
    public static int idLowerK = 2097479703;
    public static int idLowerL = 2097479710;
    public static int idLowerM = 2097479711;
    public static int idLowerN = 2097479712;
    public static int idLowerO = 2097479713;
    public static int idLowerP = 2097479714;
    public static int idLowerQ = 2097479715;
    public static int idLowerR = 2097479716;
    public static int idLowerS = 2097479718;
    public static int idLowerT = 2097479719;
    public static int idLowerU = 2097479720;
    public static int idLowerV = 2097479721;
    public static int idLowerW = 2097479722;
    public static int idLowerX = 2097479725;
    public static int idLowerY = 2097479726;
    public static int idLowerZ = 2097479729;

    
    /**
     * The uppercase run starts one above idLowerZ, with idA at 2097479730, and keeps rising to
     * idW. This class declares no idX, idY or idZ, so any letter-based lookup ends at W.
     */
    public static int idA = 2097479730;
    public static int idB = 2097479731;
    public static int idC = 2097479732;
    public static int idD = 2097479733;
    public static int idE = 2097479734;
    public static int idF = 2097479735;
    public static int idG = 2097479738;
    public static int idH = 2097479739;
    public static int idI = 2097479740;
    public static int idJ = 2097479741;
    public static int idK = 2097479742;
    public static int idL = 2097479743;
    public static int idM = 2097479744;
    public static int idN = 2097479746;
    public static int idO = 2097479748;
    public static int idP = 2097479751;
    public static int idQ = 2097479752;
    public static int idR = 2097479753;
    public static int idS = 2097479755;
    public static int idT = 2097479756;
    public static int idU = 2097479758;
    public static int idV = 2097479759;
    public static int idW = 2097479760;      
    /**
     * The remaining fields copy dimension resource ids from the R class. They are ids, not sizes,
     * so a pixel value exists only after resolving them through Resources, for example with
     * getDimensionPixelSize.
     */
    public static int cornerRadius = com.fenvaro.camera17.R.dimen.editor_corner_radius;
    public static int coverHeight = com.fenvaro.camera17.R.dimen.editor_cover_height;
    public static int coverSpacing = com.fenvaro.camera17.R.dimen.editor_cover_spacing;
    public static int coverWidth = com.fenvaro.camera17.R.dimen.editor_cover_width;
    public static int coverWideHeight = com.fenvaro.camera17.R.dimen.editor_cover_wide_height;
    public static int coverWideSpacing = com.fenvaro.camera17.R.dimen.editor_cover_wide_spacing;
    public static int coverWideWidth = com.fenvaro.camera17.R.dimen.editor_cover_wide_width;
    public static int freeBackgroundHeight = com.fenvaro.camera17.R.dimen.editor_free_background_height;
    public static int freeBackgroundWidth = com.fenvaro.camera17.R.dimen.editor_free_background_width;
    public static int posterCoverHeight = com.fenvaro.camera17.R.dimen.editor_poster_cover_height;
    public static int posterCoverRadius = com.fenvaro.camera17.R.dimen.editor_poster_cover_radius;
    public static int posterCoverWidth = com.fenvaro.camera17.R.dimen.editor_poster_cover_width;
    public static int thumbnailSize = com.fenvaro.camera17.R.dimen.editor_thumbnail_size;
    /**
     * border_inner_small, border_inner_medium and border_inner_large point to three distinct
     * dimension resources. Their actual sizes, and any ordering between them, are set in the
     * resources and not in this class.
     */
    public static int border_inner_small = com.fenvaro.camera17.R.dimen.editor_border_inner_small;
    public static int border_inner_medium = com.fenvaro.camera17.R.dimen.editor_border_inner_medium;
    public static int border_inner_large = com.fenvaro.camera17.R.dimen.editor_border_inner_large;
    public static int editor_mosaic_item_radius = com.fenvaro.camera17.R.dimen.editor_mosaic_item_radius;
    public static int editor_mosaic_item_size = com.fenvaro.camera17.R.dimen.editor_mosaic_item_size;
}
