package com.fenvaro.lib.cameracompat.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.fenvaro.lib.cameracompat.StyleableAttrs;

/**
 * A list preference with one icon per entry, from the typed array named by "icons".
 */
public class IconListPreference extends ListPreference {
    private int[] iconIds;
    private String trueKey;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.IconListPreferenceStyleable, 0, 0);
        iconIds = getIds(context, array.getResourceId(StyleableAttrs.icons, 0));
        array.recycle();
    }

    private static int[] getIds(Context context, int iconsRes) {
        if (iconsRes == 0) {
            return null;
        }
        TypedArray icons = context.getResources().obtainTypedArray(iconsRes);
        int[] ids = new int[icons.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = icons.getResourceId(i, 0);
        }
        icons.recycle();
        return ids;
    }

    public int[] getIconIds() {
        return iconIds;
    }

    public void setIconIds(int[] iconIds) {
        this.iconIds = iconIds;
    }

    /**
     * Stores the value under another key (e.g. the ratio choice under the camera's selected size
     * key); null goes back to the preference's own key.
     */
    public void setTrueKey(String trueKey) {
        this.trueKey = trueKey;
    }

    @Override
    protected String getPersistedString(String defaultValue) {
        if (trueKey == null) {
            return super.getPersistedString(defaultValue);
        }
        return getPreferences().getString(trueKey, defaultValue);
    }

    @Override
    protected void persistString(String value) {
        if (trueKey == null) {
            super.persistString(value);
        } else {
            getPreferences().putString(trueKey, value);
        }
    }

    /**
     * Index of the stored value among the entry values, -1 when it is not one of them.
     */
    public int getCurrentIndex() {
        return getValueIndex();
    }
}
