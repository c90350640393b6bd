package editor;

/**
 * Resource ids, held in non-final static fields so callers read them at run time.
 */
public abstract class EditTask {
    public static int sticker_first_type = com.fenvaro.camera17.R.string.sticker_first_type;
    public static int sticker_second_type = com.fenvaro.camera17.R.string.sticker_second_type;
    public static int sticker_third_type = com.fenvaro.camera17.R.string.sticker_third_type;
    public static int collage_border = com.fenvaro.camera17.R.string.collage_border;
    public static int collage_ratio = com.fenvaro.camera17.R.string.collage_ratio;
    public static int collage_edit = com.fenvaro.camera17.R.string.collage_edit;
}
