/*
 * Stand-in for IndicatorSeekBar (com.github.warkiz:IndicatorSeekBar, not on Maven Central): a
 * platform SeekBar with tick texts and an indicator text format, reporting to an
 * OnSeekChangeListener.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {
    private int tickCount;
    private String[] tickTexts;
    private String indicatorTextFormat;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    SeekParams params = new SeekParams(IndicatorSeekBar.this);
                    params.progress = getProgress();
                    params.progressFloat = getProgress();
                    params.fromUser = fromUser;
                    params.tickText = getTickText();
                    listener.onSeeking(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        super.setProgress(Math.round(progress));
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

    public void customTickTexts(String[] tickTexts) {
        this.tickTexts = tickTexts;
    }

    public void setIndicatorTextFormat(String format) {
        this.indicatorTextFormat = format;
    }

    private String getTickText() {
        int index = super.getProgress();
        return tickTexts != null && index >= 0 && index < tickTexts.length ? tickTexts[index] : null;
    }
}
