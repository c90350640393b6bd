/*
 * Lists nine fixed aspect ratios, each with its width and height parts as integers and three
 * drawable ids. The parts are not reduced or divided here, so a caller computes the ratio itself;
 * for example, width / (float) height gives 0.5625 for NineToSixteen. Every ratio except OneToOne
 * comes in a portrait and landscape pair.
 */
package app.imageview;

/**
 * The aspect ratios offered by the ratio and collage panels, each with its icons: the one shown in
 * the collage strip, and the plain and selected ones of the ratio list.
 */
public enum AspectRatio {
    /**
     * Arguments in order are width part, height part, collage strip icon, plain ratio icon and
     * selected ratio icon. Swapping the last two swaps the plain and selected looks.
     */
    OneToOne(1, 1, com.fenvaro.camera17.R.drawable.editor_ratio_1_1_layout, com.fenvaro.camera17.R.drawable.editor_ratio_1_1,
            com.fenvaro.camera17.R.drawable.editor_ratio_1_1_selected),
    TwoToThree(2, 3, com.fenvaro.camera17.R.drawable.editor_ratio_2_3_layout, com.fenvaro.camera17.R.drawable.editor_ratio_2_3,
            com.fenvaro.camera17.R.drawable.editor_ratio_2_3_selected),
    ThreeToTwo(3, 2, com.fenvaro.camera17.R.drawable.editor_ratio_3_2_layout, com.fenvaro.camera17.R.drawable.editor_ratio_3_2,
            com.fenvaro.camera17.R.drawable.editor_ratio_3_2_selected),
    ThreeToFour(3, 4, com.fenvaro.camera17.R.drawable.editor_ratio_3_4_layout, com.fenvaro.camera17.R.drawable.editor_ratio_3_4,
            com.fenvaro.camera17.R.drawable.editor_ratio_3_4_selected),
    FourToThree(4, 3, com.fenvaro.camera17.R.drawable.editor_ratio_4_3_layout, com.fenvaro.camera17.R.drawable.editor_ratio_4_3,
            com.fenvaro.camera17.R.drawable.editor_ratio_4_3_selected),
    FourToFive(4, 5, com.fenvaro.camera17.R.drawable.editor_ratio_4_5_layout, com.fenvaro.camera17.R.drawable.editor_ratio_4_5,
            com.fenvaro.camera17.R.drawable.editor_ratio_4_5_selected),
    FiveToFour(5, 4, com.fenvaro.camera17.R.drawable.editor_ratio_5_4_layout, com.fenvaro.camera17.R.drawable.editor_ratio_5_4,
            com.fenvaro.camera17.R.drawable.editor_ratio_5_4_selected),
    NineToSixteen(9, 16, com.fenvaro.camera17.R.drawable.editor_ratio_9_16_layout, com.fenvaro.camera17.R.drawable.editor_ratio_9_16,
            com.fenvaro.camera17.R.drawable.editor_ratio_9_16_selected),
    SixteenToNine(16, 9, com.fenvaro.camera17.R.drawable.editor_ratio_16_9_layout, com.fenvaro.camera17.R.drawable.editor_ratio_16_9,
            com.fenvaro.camera17.R.drawable.editor_ratio_16_9_selected);

    /**
     * These fields are public, final and set only in the constructor. Dividing width by height in
     * int arithmetic truncates, for example 9 / 16 gives 0, so convert to float first.
     */
    public final int width;
    public final int height;
    public final int layoutIconId;
    public final int resIconId;
    public final int resSelectIconId;

    AspectRatio(int width, int height, int layoutIconId, int resIconId, int resSelectIconId) {
        this.width = width;
        this.height = height;
        this.layoutIconId = layoutIconId;
        this.resIconId = resIconId;
        this.resSelectIconId = resSelectIconId;
    }
}
