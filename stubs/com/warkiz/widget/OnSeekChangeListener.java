/*
 * Stand-in for IndicatorSeekBar's listener (com.github.warkiz:IndicatorSeekBar, not on Maven
 * Central): told of progress changes and of the start and end of a touch.
 */
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
