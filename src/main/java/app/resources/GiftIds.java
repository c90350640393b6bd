package app.resources;

/**
 * Static holder of the gift menu's view ids.
 */
public abstract class GiftIds
{
    public static int giftSwitch = com.fenvaro.camera17.R.id.giftSwitch;
}
