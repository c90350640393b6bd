/*
 * Classifies a height-to-width pixel ratio into named half-open ranges [min, max), each with an
 * optional title string resource. of(int,int) scans the constants in declaration order and returns
 * the first range that contains the ratio, so declaration order settles any overlap. of(String)
 * parses a "HxW" size before it delegates. findFullScreenAspectRatio keeps one class-wide cached
 * result, computed from the real display metrics.
 */
package com.fenvaro.lib.cameracompat;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public enum AspectRatio {
    EighteenFiveNine(2.05, 2.06, AspectRatioTitleIds.eighteenFiveNine),
    EighteenNine(1.95, 2.05, AspectRatioTitleIds.eighteenNine),
    OneOne(0.95, 1.05, AspectRatioTitleIds.oneOne),
    FourThree(1.27, 1.42, AspectRatioTitleIds.fourThree),
    ThreeTwo(1.42, 1.55, AspectRatioTitleIds.threeTwo),
    SixteenTen(1.55, 1.63, AspectRatioTitleIds.sixteenTen),
    SixteenNine(1.73, 1.81, AspectRatioTitleIds.sixteenNine),
    FiveThree(1.63, 1.73, AspectRatioTitleIds.fiveThree), // 5:3
    Wide(2.06, Float.MAX_VALUE, AspectRatioTitleIds.wide),
    Video2k4k(1.89, 1.90, AspectRatioTitleIds.video2k4k),
    /**
     * Other's range overlaps OneOne's, but OneOne is declared first, so a ratio of 1.0 resolves to
     * OneOne. Its title id of 0 makes getTitle return null.
     */
    Other(Float.MIN_VALUE, 1.27, 0);

    public final double min;
    public final double max;
    public final int resTitleId;

    private static AspectRatio fullScreenAspectRatio;

    private AspectRatio(double min, double max, int resId) {
        this.min = min;
        this.max = max;
        this.resTitleId = resId;
    }

    /**
     * Find the aspect ratio of the full display size, including system bars.
     * The result is cached after it has been found once.
     *
     * @param context - context.
     * @return Aspect ratio of the display, or null if it cannot be determined.
     */
    public static AspectRatio findFullScreenAspectRatio(Context context) {
        // A null result is not cached, so a failed lookup is tried again on the next call.
        if (fullScreenAspectRatio == null) {
            WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
                fullScreenAspectRatio =
                        AspectRatio.of(displayMetrics.heightPixels, displayMetrics.widthPixels);
            }
        }
        return fullScreenAspectRatio;
    }

    public static AspectRatio of(int height, int width) {
        // Example: of(3840, 2166) gives 1.7729, which lies in [1.73, 1.81) and returns
        // SixteenNine. A ratio in a gap, such as 1.85, matches no range and returns null.
        double ratio = height / (double) width;
        for (AspectRatio r : values()) {
            if (r.contains(ratio)) {
                return r;
            }
        }
        return null;
    }

    public static AspectRatio of(String s) {
        // "3840x2166"
        int index = s.indexOf('x');
        if (index > 0) {
            String first = s.substring(0, index);
            String second = s.substring(index + 1);
            return of(Integer.parseInt(first), Integer.parseInt(second));
        }
        return null;
    }

    boolean contains(double ratio) {
        return ratio >= min && ratio < max;
    }

    public String getTitle(Context context) {
        return context != null && resTitleId > 0 ? context.getString(resTitleId) : null;
    }
}
