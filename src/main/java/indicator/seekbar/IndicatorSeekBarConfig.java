/*
 * Public fields for seek bar settings; the constructor sets none, so they keep Java defaults until
 * assigned.
 */
package indicator.seekbar;

import com.warkiz.widget.IndicatorSeekBar;

public class IndicatorSeekBarConfig {
  public String tickTexts;
  public int tickCount;
  public int progress;
  public float progressFloat;
  public boolean showIndicator;

  public IndicatorSeekBarConfig(IndicatorSeekBar seekBar) {
  }
}
