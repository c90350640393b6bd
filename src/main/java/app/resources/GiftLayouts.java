package app.resources;

/**
 * Static holder of the gift menu's layouts.
 */
public abstract class GiftLayouts
{
    public static int giftSwitch = com.fenvaro.camera17.R.layout.settings_gift_switch;
}
