/*
 * Stand-in for IndicatorSeekBar's SeekParams (not on Maven Central): the state handed to
 * OnSeekChangeListener.onSeeking.
 */
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;
    public String tickText;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
