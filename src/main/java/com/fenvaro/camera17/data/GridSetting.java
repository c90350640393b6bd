/*
 * Describes the grid choices: a mode, a resource id, and for each AspectRatio a string taken from
 * resource arrays. loadGridData builds the four settings once into a static cache the first time
 * it gets a Context, and findByMode looks one up by the mode's string key. Callers then read
 * getRatios with the current AspectRatio to get the string for that grid.
 */
package com.fenvaro.camera17.data;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fenvaro.lib.cameracompat.AspectRatio;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;

public class GridSetting {
    private int titleResId;
    /**
     * Null for the NONE setting, so callers must check before looking up a ratio.
     */
    private Map<AspectRatio, String> ratios;
    private GridMode mode;

    public GridSetting(int titleResId, GridMode mode, Map<AspectRatio, String> ratios) {
        this.titleResId = titleResId;
        this.mode = mode;
        this.ratios = ratios;
    }

    public enum GridMode {
        /**
         * findByMode compares against these keys, e.g. "golden" selects GOLDEN_SECTION_LINE; the
         * first match wins, so keys must stay distinct.
         */
        NONE("no_grid"), GRID_VERTICAL("grid"), GOLDEN_SECTION_LINE("golden"), GOLDEN_SECTION_LINE_MIRROR("golden_mirror");
        String gridMode;

        GridMode(String gridMode) {
            this.gridMode = gridMode;
        }
    }

    /**
     * Returns the first cached setting whose key equals gridMode, or null when no key matches,
     * when gridMode is null, or when the cache is empty and context is null.
     */
    public static GridSetting findByMode(Context context, String gridMode) {
        List<GridSetting> gridMap = loadGridData(context);
        if (gridMap != null) {
            for (GridSetting data : gridMap) {
                if (data.mode.gridMode.equals(gridMode)) {
                    Log.e("initGridView", "return data");
                    return data;
                }
            }
        }

        return null;
    }

    /**
     * Static and never cleared, so the resource arrays are read only on the first load that has a
     * Context.
     */
    private static final List<GridSetting> gridCache = new ArrayList<>();

    /**
     * With an empty cache and a null context, returns null and leaves the cache empty, so a later
     * call with a Context can still fill it. Otherwise adds NONE, GRID_VERTICAL,
     * GOLDEN_SECTION_LINE and GOLDEN_SECTION_LINE_MIRROR in that order, which is the order
     * findByMode searches.
     */
    private static List<GridSetting> loadGridData(Context context) {
        Log.e("initGridView", "getAuxiliaryLineData");
        if (gridCache.isEmpty()) {
            if (null != context) {
                Log.e("initGridView", "null != context");
                Resources res = context.getResources();
                gridCache.add(new GridSetting(DrawableIds.gridNone, GridMode.NONE, null));

                Map<AspectRatio, String> gridVerticalRatios = new HashMap<>();
                // Each ratio keeps only the first element of its string array; an empty array
                // would throw ArrayIndexOutOfBoundsException.
                gridVerticalRatios.put(AspectRatio.OneOne, res.getStringArray(LayoutIds.gridLineOneOne)[0]);
                gridVerticalRatios.put(AspectRatio.ThreeTwo, res.getStringArray(LayoutIds.gridLineThreeTwo)[0]);
                gridVerticalRatios.put(AspectRatio.FourThree, res.getStringArray(LayoutIds.gridLineFourThree)[0]);
                gridVerticalRatios.put(AspectRatio.SixteenNine, res.getStringArray(LayoutIds.gridLineSixteenNine)[0]);
                gridVerticalRatios.put(AspectRatio.Wide, res.getStringArray(LayoutIds.gridLineWide)[0]);
                gridCache.add(new GridSetting(DrawableIds.gridVertical, GridMode.GRID_VERTICAL, gridVerticalRatios));

                Map<AspectRatio, String> goldenRatios = new HashMap<>();
                goldenRatios.put(AspectRatio.OneOne, res.getStringArray(LayoutIds.goldenLineOneOne)[0]);
                goldenRatios.put(AspectRatio.ThreeTwo, res.getStringArray(LayoutIds.goldenLineThreeTwo)[0]);
                goldenRatios.put(AspectRatio.FourThree, res.getStringArray(LayoutIds.goldenLineFourThree)[0]);
                goldenRatios.put(AspectRatio.SixteenNine, res.getStringArray(LayoutIds.goldenLineSixteenNine)[0]);
                goldenRatios.put(AspectRatio.Wide, res.getStringArray(LayoutIds.goldenLineWide)[0]);
                gridCache.add(new GridSetting(DrawableIds.gridGolden, GridMode.GOLDEN_SECTION_LINE, goldenRatios));

                Map<AspectRatio, String> goldenMirrorRatios = new HashMap<>();
                // Reads the same arrays as the golden entry, so both maps hold equal strings and
                // the two settings differ only in mode.
                goldenMirrorRatios.put(AspectRatio.OneOne, res.getStringArray(LayoutIds.goldenLineOneOne)[0]);
                goldenMirrorRatios.put(AspectRatio.ThreeTwo, res.getStringArray(LayoutIds.goldenLineThreeTwo)[0]);
                goldenMirrorRatios.put(AspectRatio.FourThree, res.getStringArray(LayoutIds.goldenLineFourThree)[0]);
                goldenMirrorRatios.put(AspectRatio.SixteenNine, res.getStringArray(LayoutIds.goldenLineSixteenNine)[0]);
                goldenMirrorRatios.put(AspectRatio.Wide, res.getStringArray(LayoutIds.goldenLineWide)[0]);
                gridCache.add(new GridSetting(DrawableIds.gridGoldenMirror, GridMode.GOLDEN_SECTION_LINE_MIRROR, goldenMirrorRatios));
                return gridCache;
            }
        } else {
            return gridCache;
        }

        return null;
    }

    public Map<AspectRatio, String> getRatios() {
        return ratios;
    }

    public GridMode getMode() {
        return mode;
    }
}
