package com.fenvaro.camera17.widget.indicatorbar;

/**
 * Receives progress changes and the start and end of a touch drag on an IndicatorSeekBar.
 */
public interface IndicatorSeekListener {

    /**
     * on seeking
     *
     * @param seekParams SeekParams
     */
    void onSeeking(SeekParams seekParams);

    /**
     * on start tracking touch
     *
     * @param seekBar IndicatorSeekBar
     */
    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    /**
     * on stop tracking touch
     *
     * @param seekBar IndicatorSeekBar
     */
    void onStopTrackingTouch(IndicatorSeekBar seekBar);

}
