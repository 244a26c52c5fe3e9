/*
 * Declares index constants for an attribute-id array named IndicatorSeekBar, the shape Android's
 * obtainStyledAttributes(AttributeSet, int[]) accepts. In the TypedArray that call returns, the
 * value for the attribute at array position k is read at index k. The 38 constants run from 0 to
 * 37, and the array holds 38 ids in the same order, so each constant is the position of its own
 * attribute id.
 */
package indicator.seekbar;

public final class IndicatorSeekBarAttrs {
  /**
   * Indices follow the alphabetical order of the attribute names, not any grouping by meaning; for
   * example isb_max is 6 and isb_min is 7.
   */
  public static final int IndicatorSeekBar_isb_clear_default_padding = 0;
  public static final int IndicatorSeekBar_isb_indicator_color = 1;
  public static final int IndicatorSeekBar_isb_indicator_content_layout = 2;
  public static final int IndicatorSeekBar_isb_indicator_text_color = 3;
  public static final int IndicatorSeekBar_isb_indicator_text_size = 4;
  public static final int IndicatorSeekBar_isb_indicator_top_content_layout = 5;
  public static final int IndicatorSeekBar_isb_max = 6;
  public static final int IndicatorSeekBar_isb_min = 7;
  public static final int IndicatorSeekBar_isb_only_thumb_draggable = 8;
  public static final int IndicatorSeekBar_isb_progress = 9;
  /**
   * Adding or removing an attribute shifts every later index, so the array entries must shift with
   * it or each lookup reads a neighbouring attribute.
   */
  public static final int IndicatorSeekBar_isb_progress_value_float = 10;
  public static final int IndicatorSeekBar_isb_r2l = 11;
  public static final int IndicatorSeekBar_isb_seek_smoothly = 12;
  public static final int IndicatorSeekBar_isb_show_indicator = 13;
  public static final int IndicatorSeekBar_isb_show_thumb_text = 14;
  public static final int IndicatorSeekBar_isb_show_tick_marks_type = 15;
  public static final int IndicatorSeekBar_isb_show_tick_texts = 16;
  public static final int IndicatorSeekBar_isb_thumb_adjust_auto = 17;
  public static final int IndicatorSeekBar_isb_thumb_color = 18;
  public static final int IndicatorSeekBar_isb_thumb_drawable = 19;
  public static final int IndicatorSeekBar_isb_thumb_size = 20;
  public static final int IndicatorSeekBar_isb_thumb_text_color = 21;
  public static final int IndicatorSeekBar_isb_tick_marks_color = 22;
  public static final int IndicatorSeekBar_isb_tick_marks_drawable = 23;
  public static final int IndicatorSeekBar_isb_tick_marks_ends_hide = 24;
  public static final int IndicatorSeekBar_isb_tick_marks_size = 25;
  public static final int IndicatorSeekBar_isb_tick_marks_swept_hide = 26;
  public static final int IndicatorSeekBar_isb_tick_texts_array = 27;
  public static final int IndicatorSeekBar_isb_tick_texts_color = 28;
  public static final int IndicatorSeekBar_isb_tick_texts_size = 29;
  public static final int IndicatorSeekBar_isb_tick_texts_typeface = 30;
  public static final int IndicatorSeekBar_isb_ticks_count = 31;
  public static final int IndicatorSeekBar_isb_track_background_color = 32;
  public static final int IndicatorSeekBar_isb_track_background_size = 33;
  public static final int IndicatorSeekBar_isb_track_progress_color = 34;
  public static final int IndicatorSeekBar_isb_track_progress_size = 35;
  public static final int IndicatorSeekBar_isb_track_rounded_corners = 36;
  /**
   * isb_user_seekable has the last index, 37, so the array needs exactly 38 entries for every
   * index to be in range.
   */
  public static final int IndicatorSeekBar_isb_user_seekable = 37;
  // Attribute resource ids of the IndicatorSeekBar styleable, indexed by the constants above
  public static final int[] IndicatorSeekBar = {
    0x7f0401aa, 0x7f0401ab, 0x7f0401ac, 0x7f0401ad, 0x7f0401ae, 0x7f0401af, 0x7f0401b0, 0x7f0401b1, 0x7f0401b2,
    0x7f0401b3, 0x7f0401b4, 0x7f0401b5, 0x7f0401b6, 0x7f0401b7, 0x7f0401b8, 0x7f0401b9, 0x7f0401ba, 0x7f0401bb,
    0x7f0401bc, 0x7f0401bd, 0x7f0401be, 0x7f0401bf, 0x7f0401c0, 0x7f0401c1, 0x7f0401c2, 0x7f0401c3, 0x7f0401c4,
    0x7f0401c5, 0x7f0401c6, 0x7f0401c7, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f0401cb, 0x7f0401cc, 0x7f0401cd,
    0x7f0401ce, 0x7f0401cf
  };
}
