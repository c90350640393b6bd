package ratio;

/** An aspect ratio the crop tool can lock to. */
public class CropRatio {
}
