package com.fenvaro.camera17.widget.indicatorbar;

import android.content.Context;

class SizeUtils {

    /**
     * Rounds to the nearest pixel: 12 dp at density 2.625 gives 32 px.
     */
    static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
