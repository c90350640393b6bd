/*
 * Describes one settings entry: an icon resource id, a title resource id, a Category and a
 * Feature. buildItems assembles the list of entries shown for a device, and the getters expose the
 * fields, which have no setters.
 */
package com.fenvaro.camera17.data;

import java.util.ArrayList;
import java.util.List;

import app.resources2.DrawableIds;
import app.resources2.StyleIds;

public class CameraSetting {

    /**
     * Not every Feature has an entry in buildItems; TIME_LAPSE, SHORT_VIDEO, TIME_WATERMARK,
     * DOCUMENT and HDR are declared but not built there.
     */
    public enum Feature {
        COUNTDOWN, GRID, SOUND, TOUCH, TIME_LAPSE, SHORT_VIDEO, LEVEL, TIME_WATERMARK, AD, DARK_CORNERS, DOCUMENT, HDR, SETTING
    }

    public enum Category {
        NORMA, PREFERENCE, CAMERA_MODE, MORE_CHOSE
    }

    private int titleResId;
    private int iconResId;
    private Category category;
    private Feature feature;

    /**
     * Takes the icon id first and the title id second, the reverse of the field order; swapped
     * arguments still compile because both are ints.
     */
    public CameraSetting(int iconResId, int titleResId, Category category, Feature feature) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.category = category;
        this.feature = feature;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public Feature getFeature() {
        return feature;
    }

    public int getIconResId() {
        return iconResId;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Builds a new list on each call in a fixed order; LEVEL is inserted after TOUCH only when
     * levelSupported, giving eight entries instead of seven.
     */
    public static List<CameraSetting> buildItems(boolean levelSupported) {
        List<CameraSetting> settings = new ArrayList<>();
        settings.add(new CameraSetting(DrawableIds.countdown, StyleIds.countdown, Category.MORE_CHOSE, Feature.COUNTDOWN));
        settings.add(new CameraSetting(DrawableIds.gridNone, StyleIds.grid, Category.MORE_CHOSE, Feature.GRID));
        settings.add(new CameraSetting(DrawableIds.sound, StyleIds.sound, Category.PREFERENCE, Feature.SOUND));
        settings.add(new CameraSetting(DrawableIds.touch, StyleIds.touch, Category.PREFERENCE, Feature.TOUCH));
        if (levelSupported) {
            settings.add(new CameraSetting(DrawableIds.level, StyleIds.level, Category.PREFERENCE, Feature.LEVEL));
        }
        settings.add(new CameraSetting(DrawableIds.ad, StyleIds.ad, Category.NORMA, Feature.AD));
        settings.add(new CameraSetting(DrawableIds.darkCorners, StyleIds.darkCorners, Category.PREFERENCE, Feature.DARK_CORNERS));
        settings.add(new CameraSetting(DrawableIds.setting, StyleIds.setting, Category.NORMA, Feature.SETTING));
        return settings;
    }
}
