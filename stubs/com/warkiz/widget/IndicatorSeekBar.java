/*
 * Stand-in for IndicatorSeekBar (com.github.warkiz:IndicatorSeekBar, not on Maven Central): a
 * platform SeekBar with a minimum, tick texts and an indicator text format, reporting to an
 * OnSeekChangeListener.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {
    private float min;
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

    public void setMin(float min) {
        int progress = getProgress();
        int max = getMax() + (int) this.min;
        this.min = min;
        super.setMax(Math.max(0, Math.round(max - min)));
        setProgress(progress);
    }

    public void setMax(float max) {
        super.setMax(Math.max(0, Math.round(max - min)));
    }

    public void setProgress(float progress) {
        super.setProgress(Math.round(progress - min));
    }

    @Override
    public synchronized int getProgress() {
        return super.getProgress() + (int) min;
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

    public int getTickCount() {
        return tickCount;
    }

    public void customTickTexts(String[] tickTexts) {
        this.tickTexts = tickTexts;
    }

    public void setIndicatorTextFormat(String format) {
        this.indicatorTextFormat = format;
    }

    /** The indicator text: the format with ${TICK_TEXT} and ${PROGRESS} filled in. */
    public String getIndicatorText() {
        String format = indicatorTextFormat != null ? indicatorTextFormat : "${PROGRESS}";
        String tickText = getTickText();
        return format.replace("${TICK_TEXT}", tickText != null ? tickText : "")
                .replace("${PROGRESS}", String.valueOf(getProgress()));
    }

    private String getTickText() {
        int index = super.getProgress();
        return tickTexts != null && index >= 0 && index < tickTexts.length ? tickTexts[index] : null;
    }
}
