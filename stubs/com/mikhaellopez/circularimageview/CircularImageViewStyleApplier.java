/*
 * Stand-in for the Paris style applier that the Paris annotation processor generates for the
 * CircularImageView (the processor's input is not in the first commit, so it can't be generated).
 * apply(style) reads the style's border colour and width and sets them on the view.
 */
package com.mikhaellopez.circularimageview;

import android.content.res.TypedArray;

public final class CircularImageViewStyleApplier {
    private final CircularImageView view;

    public CircularImageViewStyleApplier(CircularImageView view) {
        this.view = view;
    }

    public void apply(int styleRes) {
        TypedArray array = view.getContext().obtainStyledAttributes(styleRes, R.styleable.CircularImageView);
        if (array.hasValue(R.styleable.CircularImageView_civ_border_color)) {
            view.setBorderColor(array.getColor(R.styleable.CircularImageView_civ_border_color, 0));
        }
        if (array.hasValue(R.styleable.CircularImageView_civ_border_width)) {
            view.setBorderWidth(array.getDimension(R.styleable.CircularImageView_civ_border_width, 0f));
        }
        array.recycle();
    }
}
