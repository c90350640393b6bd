/*
 * List preference that reports its stored value in the spelling of the matching entry value.
 */
package com.fenvaro.camera17.data;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvaro.lib.cameracompat.AspectRatio;
import com.fenvaro.lib.cameracompat.preferences.IconListPreference;

public class PictureRatioPreference extends IconListPreference {
    public PictureRatioPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Compares by AspectRatio rather than text: returns the first entry value that maps to the
     * same ratio as the stored one. A null stored value, or no match, returns the stored value
     * unchanged.
     */
    @Override
    public String getValue() {
        String values = super.getValue();
        if (values != null) {
            AspectRatio aspectRatio = AspectRatio.of(values);
            for (CharSequence key : getEntryValues()) {
                AspectRatio temp = AspectRatio.of(key.toString());
                if (temp != null && aspectRatio == temp) {
                    return key.toString();
                }
            }
        }
        return values;
    }
}
