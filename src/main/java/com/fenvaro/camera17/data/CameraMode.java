/*
 * Enumerates camera modes, each tied to a title string resource id. getCameraModes picks the modes
 * offered on a device, and getMode turns a stored ordinal back into a mode.
 */
package com.fenvaro.camera17.data;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import portrait.PortraitSupport;
import app.resources2.StyleIds;

public enum CameraMode {
    /**
     * Ordinals follow this declaration order (PRO 0, VIDEO 1, PHOTO 2, ...) and getMode maps ints
     * back by ordinal, so reordering or inserting constants changes which mode a stored int
     * selects.
     */
    PRO(StyleIds.pro),
    VIDEO(StyleIds.video),
    PHOTO(StyleIds.photo),
    TIME_LAPSE(StyleIds.timeLapse),
    SHORT_VIDEO(StyleIds.shortVideo),
    DOCUMENT(StyleIds.document),
    HDR(StyleIds.hdr),
    WATERMARK(StyleIds.watermark),
    PORTRAIT(StyleIds.portrait),
    DEHAZE(StyleIds.dehaze);
    private final int titleResId;

    CameraMode(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    /**
     * Returns null when res is null instead of throwing.
     */
    public String getTitle(Resources res) {
        if (res != null) {
            return res.getString(titleResId);
        }
        return null;
    }

    /**
     * Returns PRO, PHOTO, VIDEO and WATERMARK in that order, with PORTRAIT inserted after PHOTO
     * when supported: four or five modes out of the ten declared.
     */
    public static CameraMode[] getCameraModes(Context context) {
        List<CameraMode> modes = new ArrayList<>();
        modes.add(PRO);
        modes.add(PHOTO);
        if (PortraitSupport.isSupported(context))
            modes.add(PORTRAIT);
        modes.add(VIDEO);
        modes.add(WATERMARK);

        CameraMode[] cameraModes = new CameraMode[modes.size()];
        modes.toArray(cameraModes);
        return cameraModes;
    }

    /**
     * Values with no matching ordinal fall back to PHOTO, so getMode(2) and getMode(-1) both yield
     * PHOTO.
     */
    public static CameraMode getMode(int ordinal) {
        for (CameraMode mode : CameraMode.values()) {
            if (mode.ordinal() == ordinal) return mode;
        }
        return PHOTO;
    }
}
