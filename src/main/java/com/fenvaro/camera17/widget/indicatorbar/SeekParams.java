package com.fenvaro.camera17.widget.indicatorbar;

/**
 * Mutable holder. Only seekBar is set at construction; the other fields start as zero, false or
 * null.
 */
public class SeekParams {
    public int progress; // current progress
    public float progressFloat; // current progress float

    public boolean fromUser; //is touch from user
    public IndicatorSeekBar seekBar;
    public int thumbPosition;
    public String tickText; // current dot text

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
