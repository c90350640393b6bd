/*
 * String list preference that holds parallel arrays of labels and values read from XML attributes,
 * loads its stored value lazily, and falls back to the first configured default that is also a
 * listed value. The constructor fills the arrays, and filterEntries can later narrow labels and
 * values to an allowed set. indexOfValue is the lookup behind getValueIndex, getCurrentEntry and
 * validated saves.
 */
package com.fenvaro.lib.cameracompat.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import com.fenvaro.lib.cameracompat.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

import util.ObjectUtils;

public class ListPreference extends CameraPreference<String> {
    private CharSequence[] entries;
    private CharSequence[] entryValues;
    private CharSequence[] entrySummaries;
    private CharSequence[] entryIcons;
    private int entryCount;
    /**
     * Candidate defaults in priority order; findValidDefault returns the first one that matches an
     * entry value.
     */
    private final CharSequence[] defaultValues;
    /**
     * Unfiltered arrays as set by the constructor; filterEntries assigns new arrays to entries and
     * entryValues, so these keep the originals.
     */
    private CharSequence[] originalEntryValues;
    private CharSequence[] originalEntries;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.ListPreferenceStyleable, 0, 0);
        int index = StyleableAttrs.defaultValue;
        TypedValue value = array.peekValue(index);
        // Type 1 is TypedValue.TYPE_REFERENCE, so an array resource given as default yields
        // several candidates; anything else becomes a single candidate from mDefaultValue, which
        // may be null.
        if (value != null && value.type == 1) {
            defaultValues = array.getTextArray(index);
        } else {
            this.defaultValues = new CharSequence[1];
            this.defaultValues[0] = mDefaultValue;

            Log.d("ListPreference", getKey() + " mDefaultValue:" + mDefaultValue);
        }

        // The setters turn missing attributes into empty arrays, so originalEntries.length below
        // cannot throw.
        setEntries(array.getTextArray(StyleableAttrs.entries));
        setEntryValues(array.getTextArray(StyleableAttrs.entryValues));
        this.originalEntryValues = this.entryValues;
        this.originalEntries = this.entries;
        this.entryCount = originalEntries.length;
        setEntryIcons(array.getTextArray(StyleableAttrs.entryIcons));
        setEntrySummaries(array.getTextArray(StyleableAttrs.entrySummaries));

        array.recycle();
    }
    /**
     * Example: defaults {"4:3","16:9"} against values {"16:9","1:1"} returns "16:9". Returns null
     * when nothing matches, including when the only default is null.
     */
    private String findValidDefault() {
        for(int i = 0; i < this.defaultValues.length; ++i) {
            for(int j = 0; j < this.entryValues.length; ++j) {
                if (this.entryValues[j].equals(this.defaultValues[i])) {
                    return this.defaultValues[i].toString();
                }
            }
        }

        return null;
    }

    public void filterEntries(List<String> allowedValues) {
        List<CharSequence> entryList = new ArrayList();
        List<CharSequence> valueList = new ArrayList();
        // Works on the current arrays, so repeated calls narrow further, and stops at the shorter
        // of the two arrays. Example: values {a,b,c} with allowed [c,a] keep a then c, in entry
        // order.
        for(int i = 0, length = entryValues.length; i < length &&
                i < entries.length; ++i) {
            if (allowedValues.indexOf(entryValues[i].toString()) >= 0) {
                entryList.add(entries[i]);
                valueList.add(entryValues[i]);
            }
        }

        int size = entryList.size();
        entries = (CharSequence[])entryList.toArray(new CharSequence[size]);
        entryValues = (CharSequence[])valueList.toArray(new CharSequence[size]);
        this.entryCount = size;
    }

    /**
     * Linear scan returning the first matching index, or -1 when the value is absent or the list
     * is empty.
     */
    public int indexOfValue(String value) {
        for(int i = 0, length = entryValues.length; i < length; ++i) {
            if (ObjectUtils.equal(entryValues[i], value)) {
                return i;
            }
        }

        return -1;
    }

    public String getCurrentEntry() {
        int index = indexOfValue(getValue());
        // When the value is not listed, this returns findValidDefault's value string, or null,
        // rather than a label.
        return index < 0 ? this.findValidDefault() : entries[index].toString();
    }

    @Override
    public String getValue() {
        // Read once; later calls return the cached mValue. The fallback default is checked against
        // entryValues as they stand at this first call.
        if (!this.mLoaded) {
            this.mValue = getPersistedString(this.findValidDefault());
            this.mLoaded = true;
        }

        return this.mValue;
    }

    public void setEntrySummaries(CharSequence[] summaries) {
        if (summaries == null) {
            entrySummaries = new CharSequence[0];
        } else {
            entrySummaries = summaries;
        }
    }

    public void setEntries(CharSequence[] entries) {
        if (entries == null) {
            this.entries = new CharSequence[0];
        } else {
            this.entries = entries;
        }

        this.entryCount = this.entries.length;
    }

    public void setEntryValues(CharSequence[] values) {
        if (values == null) {
            entryValues = new CharSequence[0];
        } else {
            entryValues = values;
        }
    }

    public void setEntryIcons(CharSequence[] icons) {
        if (icons == null) {
            entryIcons = new CharSequence[0];
        } else {
            entryIcons = icons;
        }
    }

    public void saveValue(String value, boolean validate) {
        // With validate, a value not in entryValues becomes the valid default, which may be null;
        // the field and storage are set either way.
        if (validate && indexOfValue(value) < 0) {
            value = findValidDefault();
        }

        mValue = value;
        persistString(value);
    }

    public int getValueIndex() {
        return indexOfValue(getValue());
    }

    public int size() {
        return this.entryCount;
    }

    public CharSequence[] getEntries() {
        return entries;
    }

    public CharSequence[] getEntryValues() {
        return entryValues;
    }

    @Override
    protected String onGetDefaultValue(TypedArray array, int index) {
        return array != null ? array.getString(index) : null;
    }

    @Override
    public void setValue(String value) {
        saveValue(value, true);
    }

    public void setValueIndex(int index) {
        // index must lie within entryValues, or an ArrayIndexOutOfBoundsException is thrown.
        setValue(entryValues[index].toString());
    }
}
