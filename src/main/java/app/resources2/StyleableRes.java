/*
 * The styleable resources that the code names through this holder. Their numbers are the linked R's
 * (src/main/res and the libraries, made by aapt), so they stay constants that annotations accept.
 */
package app.resources2;

import com.evdaro.safefound.R;

public final class StyleableRes {
    public static final int[] CircleStrokeView = R.styleable.CircleStrokeView;
    public static final int CircleStrokeView_circlePadding = R.styleable.CircleStrokeView_circlePadding;
    public static final int CircleStrokeView_circleRadius = R.styleable.CircleStrokeView_circleRadius;
    public static final int CircleStrokeView_circleStroke = R.styleable.CircleStrokeView_circleStroke;
    public static final int CircleStrokeView_insideCircleColor = R.styleable.CircleStrokeView_insideCircleColor;
    public static final int CircleStrokeView_outsideCircleColor = R.styleable.CircleStrokeView_outsideCircleColor;
    public static final int[] CircularImageView = R.styleable.CircularImageView;
    public static final int CircularImageView_circle_color_end_placeholder_guard = R.styleable.CircularImageView_civ_circle_color_end;
    public static final int CircularImageView_civ_border_color = R.styleable.CircularImageView_civ_border_color;
    public static final int CircularImageView_civ_border_color_direction = R.styleable.CircularImageView_civ_border_color_direction;
    public static final int CircularImageView_civ_border_color_end = R.styleable.CircularImageView_civ_border_color_end;
    public static final int CircularImageView_civ_border_color_start = R.styleable.CircularImageView_civ_border_color_start;
    public static final int CircularImageView_civ_border_width = R.styleable.CircularImageView_civ_border_width;
    public static final int CircularImageView_civ_circle_color = R.styleable.CircularImageView_civ_circle_color;
    public static final int CircularImageView_civ_circle_color_direction = R.styleable.CircularImageView_civ_circle_color_direction;
    public static final int CircularImageView_civ_circle_color_end = R.styleable.CircularImageView_civ_circle_color_end;
    public static final int CircularImageView_civ_circle_color_start = R.styleable.CircularImageView_civ_circle_color_start;
    public static final int CircularImageView_civ_shadow = R.styleable.CircularImageView_civ_shadow;
    public static final int CircularImageView_civ_shadow_color = R.styleable.CircularImageView_civ_shadow_color;
    public static final int CircularImageView_civ_shadow_gravity = R.styleable.CircularImageView_civ_shadow_gravity;
    public static final int CircularImageView_civ_shadow_radius = R.styleable.CircularImageView_civ_shadow_radius;
    public static final int[] CountdownView = R.styleable.CountdownView;
    public static final int CountdownView_colorBigCircle = R.styleable.CountdownView_colorBigCircle;
    public static final int CountdownView_colorSmallCircle = R.styleable.CountdownView_colorSmallCircle;
    public static final int CountdownView_maxAngle = R.styleable.CountdownView_maxAngle;
    public static final int CountdownView_stroke = R.styleable.CountdownView_stroke;
    public static final int CountdownView_timeCircle = R.styleable.CountdownView_timeCircle;
    public static final int[] DrawableAlignedButton = R.styleable.DrawableAlignedButton;
    public static final int DrawableAlignedButton_iconHeight = R.styleable.DrawableAlignedButton_iconHeight;
    public static final int DrawableAlignedButton_iconPadding = R.styleable.DrawableAlignedButton_iconPadding;
    public static final int DrawableAlignedButton_iconSrc = R.styleable.DrawableAlignedButton_iconSrc;
    public static final int DrawableAlignedButton_iconWidth = R.styleable.DrawableAlignedButton_iconWidth;
    public static final int[] FooterView = R.styleable.FooterView;
    public static final int FooterView_android_text = R.styleable.FooterView_android_text;
    public static final int FooterView_iconEndSrc = R.styleable.FooterView_iconEndSrc;
    public static final int FooterView_iconStartSrc = R.styleable.FooterView_iconStartSrc;
}
