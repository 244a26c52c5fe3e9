/*
 * A button that draws an icon just left of its text, with icon and text centered together as one
 * group. applyAttributes reads the icon, its size and its padding from XML, and fixes the icon's
 * bounds. onDraw shifts the whole canvas right by half the icon-plus-padding width, lets the
 * button draw its centered text, and then draws the icon to the left of that text.
 */
package com.dallenia.safepath.family.core.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.resources2.StyleableRes;

import androidx.appcompat.widget.AppCompatButton;

public class DrawableAlignedButton extends AppCompatButton {

    public Drawable icon;
    public int iconHeight;
    public int iconWidth;
    public int iconPadding;

    public DrawableAlignedButton(Context context) {
        super(context);
    }

    public DrawableAlignedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public DrawableAlignedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Only attributes present in XML are read; an icon width or height left at 0 falls back to the
     * drawable's intrinsic size. Without an icon the sizes keep whatever was read, and onDraw
     * still shifts the text by them.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.DrawableAlignedButton);
        for (int i = 0; i < ta.getIndexCount(); i++) {
            int attr = ta.getIndex(i);
            if (attr == StyleableRes.DrawableAlignedButton_iconSrc) {
                icon = ta.getDrawable(attr);
            } else if (attr == StyleableRes.DrawableAlignedButton_iconPadding) {
                iconPadding = ta.getDimensionPixelSize(attr, 0);
            } else if (attr == StyleableRes.DrawableAlignedButton_iconHeight) {
                iconHeight = ta.getDimensionPixelSize(attr, 0);
            } else if (attr == StyleableRes.DrawableAlignedButton_iconWidth) {
                iconWidth = ta.getDimensionPixelSize(attr, 0);
            }
        }
        ta.recycle();
        if (icon != null) {
            int icw = iconWidth > 0 ? iconWidth : icon.getIntrinsicWidth();
            int ich = iconHeight > 0 ? iconHeight : icon.getIntrinsicHeight();
            icon.setBounds(0, 0, icw, ich);
            iconWidth = icw;
            iconHeight = ich;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // For a 24 px icon with 8 px padding, the text is shifted 16 px right, half the width the
        // icon group adds.
        int translateAmount = (iconWidth + iconPadding) / 2;
        canvas.translate(translateAmount, 0.f);
        super.onDraw(canvas);

        if (icon != null && !TextUtils.isEmpty(getText())) {
            float textWidth = getPaint().measureText(getText().toString());
            // For a 200 px wide button with 80 px of text: 100 - 40 - 24 - 8 = 28. Added to the
            // earlier 16 px shift, the icon spans 44 to 68 and the text starts at 76, 8 px later.
            int left = (int) (getWidth() / 2.f - textWidth / 2.f - iconWidth - iconPadding);
            // Integer division centers the icon vertically, so it may land a pixel off center for
            // odd sizes.
            canvas.translate(left, getHeight() / 2 - iconHeight / 2);
            // The button's current state is copied so a state-list drawable shows its pressed or
            // disabled look.
            icon.setState(getDrawableState());
            icon.draw(canvas);
        }
        // Restoring undoes both translations, so later drawing is unaffected.
        canvas.restore();
    }
}
