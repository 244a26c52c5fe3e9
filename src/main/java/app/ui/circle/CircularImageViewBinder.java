package app.ui.circle;

import com.mikhaellopez.circularimageview.CircularImageView;

import app.family.animation.CircularImageHolder;
import app.resources2.StyleableRes;
import i.b.a.h_2;
import i.b.a.l.e_2;
import i.b.a.m.f_2;

public final class CircularImageViewBinder extends h_2<CircularImageHolder, CircularImageView> {

    public CircularImageViewBinder(CircularImageView view) {
        super(new CircularImageHolder(view));
    }

    @Override
    public int[] a() {
        return StyleableRes.CircularImageView;
    }

    @Override
    public void a(e_2 style, f_2 array) {
        c.getContext().getResources();
        if (array.m(StyleableRes.CircularImageView_civ_circle_color)) {
            b_3.a.setCircleColor(array.b(StyleableRes.CircularImageView_civ_circle_color));
        }
        if (array.m(StyleableRes.CircularImageView_civ_circle_color_start)) {
            b_3.a.setCircleColorStart(array.b(StyleableRes.CircularImageView_civ_circle_color_start));
        }
        if (array.m(StyleableRes.CircularImageView_civ_circle_color_end)) {
            b_3.a.setCircleColorEnd(array.b(StyleableRes.CircularImageView_circle_color_end_placeholder_guard));
        }
        if (array.m(StyleableRes.CircularImageView_civ_circle_color_direction)) {
            b_3.a.setCircleColorDirection(CircularImageView.GradientDirection.values()[array.i(StyleableRes.CircularImageView_civ_circle_color_direction)]);
        }

        if (array.m(StyleableRes.CircularImageView_civ_border_width)) {
            b_3.a.setBorderWidth(array.j(StyleableRes.CircularImageView_civ_border_width));
        }
        if (array.m(StyleableRes.CircularImageView_civ_border_color)) {
            b_3.a.setBorderColor(array.b(StyleableRes.CircularImageView_civ_border_color));
        }
        if (array.m(StyleableRes.CircularImageView_civ_border_color_start)) {
            b_3.a.setBorderColorStart(array.b(StyleableRes.CircularImageView_civ_border_color_start));
        }
        if (array.m(StyleableRes.CircularImageView_civ_border_color_end)) {
            b_3.a.setBorderColorEnd(array.b(StyleableRes.CircularImageView_civ_border_color_end));
        }
        if (array.m(StyleableRes.CircularImageView_civ_border_color_direction)) {
            b_3.a.setBorderColorDirection(CircularImageView.GradientDirection.values()[array.i(StyleableRes.CircularImageView_civ_border_color_direction)]);
        }

        if (array.m(StyleableRes.CircularImageView_civ_shadow)) {
            b_3.a.setShadowEnable(array.a(StyleableRes.CircularImageView_civ_shadow));
        }
        if (array.m(StyleableRes.CircularImageView_civ_shadow_color)) {
            b_3.a.setShadowColor(array.b(StyleableRes.CircularImageView_civ_shadow_color));
        }
        if (array.m(StyleableRes.CircularImageView_civ_shadow_radius)) {
            b_3.a.setShadowRadius(array.j(StyleableRes.CircularImageView_civ_shadow_radius));
        }
        if (array.m(StyleableRes.CircularImageView_civ_shadow_gravity)) {
            b_3.a.setShadowGravity(CircularImageView.ShadowGravity.values()[array.i(StyleableRes.CircularImageView_civ_shadow_gravity)]);
        }
    }

    @Override
    public void b(e_2 mMenuItemStyle, f_2 value) {
        c.getContext().getResources();
    }

    @Override
    public void b(e_2 style) {
        h_2 parent = new f.c.a(c);
        parent.a_5 = a_5;
        parent.a(style);
    }

    public static final class Builder extends BinderBase<Builder, CircularImageViewBinder> {
        public Builder(CircularImageViewBinder binder) {
            super(binder);
        }
    }

    public static abstract class BinderBase<B extends BinderBase<B, A>, A extends h_2<?, ?>> extends f.c.a.a_2<B, A> {
        public BinderBase(A binder) {
            super(binder);
        }
    }

}
