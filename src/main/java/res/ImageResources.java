package res;

/**
 * Resource ids, held in non-final static fields so callers read them at run time.
 */
public abstract class ImageResources {
    public static int cutoutBackground = com.fenvaro.camera17.R.drawable.editor_cutout_background;
}
