package config;

public class ShopConfig {
    /**
     * Asset holding the display titles of the sticker groups.
     */
    public static final String NAME_SOURCE = "sticker_group_names.json";
}
