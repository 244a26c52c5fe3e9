/*
 * Applies a Paris style to a CircularImageView. attributes() names the styleable set;
 * processAttributes copies each attribute the style defines onto the view; and applyParent runs
 * the ImageView-level applier on the same view. Circle color, border and shadow attributes are
 * handled in turn, and enum attributes are mapped by ordinal. The nested Builder and BinderBase
 * provide a typed builder tied to this applier.
 */
package app.ui.circle;

import com.mikhaellopez.circularimageview.CircularImageView;

import app.family.animation.CircularImageHolder;
import app.resources2.StyleableRes;
import com.airbnb.paris.StyleApplier;
import com.airbnb.paris.styles.Style;
import com.airbnb.paris.typed_array_wrappers.TypedArrayWrapper;
import android.widget.ImageViewStyleApplier;

public final class CircularImageViewBinder extends StyleApplier<CircularImageHolder, CircularImageView> {

    /**
     * Wraps the view in a CircularImageHolder, which getProxy() returns when the attribute setters
     * below reach the view.
     */
    public CircularImageViewBinder(CircularImageView view) {
        super(new CircularImageHolder(view));
    }

    @Override
    public int[] attributes() {
        // The indices from StyleableRes used in processAttributes are positions within this array.
        return StyleableRes.CircularImageView;
    }

    @Override
    public void processAttributes(Style style, TypedArrayWrapper array) {
        getView().getContext().getResources();
        // Each attribute is applied only when the style defines it, so attributes left unset keep
        // the view's current value.
        if (array.hasValue(StyleableRes.CircularImageView_civ_circle_color)) {
            getProxy().getView().setCircleColor(array.getColor(StyleableRes.CircularImageView_civ_circle_color));
        }
        if (array.hasValue(StyleableRes.CircularImageView_civ_circle_color_start)) {
            getProxy().getView().setCircleColorStart(array.getColor(StyleableRes.CircularImageView_civ_circle_color_start));
        }
        if (array.hasValue(StyleableRes.CircularImageView_civ_circle_color_end)) {
            getProxy().getView().setCircleColorEnd(array.getColor(StyleableRes.CircularImageView_circle_color_end_placeholder_guard));
        }
        if (array.hasValue(StyleableRes.CircularImageView_civ_circle_color_direction)) {
            // The stored integer is used as an ordinal into GradientDirection.values(); for
            // example, 1 selects the second constant, and an out-of-range value throws
            // ArrayIndexOutOfBoundsException.
            getProxy().getView().setCircleColorDirection(CircularImageView.GradientDirection.values()[array.getInt(StyleableRes.CircularImageView_civ_circle_color_direction)]);
        }

        if (array.hasValue(StyleableRes.CircularImageView_civ_border_width)) {
            // getDimensionPixelSize turns the dimension into whole pixels before it reaches the
            // view.
            getProxy().getView().setBorderWidth(array.getDimensionPixelSize(StyleableRes.CircularImageView_civ_border_width));
        }
        if (array.hasValue(StyleableRes.CircularImageView_civ_border_color)) {
            getProxy().getView().setBorderColor(array.getColor(StyleableRes.CircularImageView_civ_border_color));
        }
        if (array.hasValue(StyleableRes.CircularImageView_civ_border_color_start)) {
            getProxy().getView().setBorderColorStart(array.getColor(StyleableRes.CircularImageView_civ_border_color_start));
        }
        if (array.hasValue(StyleableRes.CircularImageView_civ_border_color_end)) {
            getProxy().getView().setBorderColorEnd(array.getColor(StyleableRes.CircularImageView_civ_border_color_end));
        }
        if (array.hasValue(StyleableRes.CircularImageView_civ_border_color_direction)) {
            getProxy().getView().setBorderColorDirection(CircularImageView.GradientDirection.values()[array.getInt(StyleableRes.CircularImageView_civ_border_color_direction)]);
        }

        if (array.hasValue(StyleableRes.CircularImageView_civ_shadow)) {
            // Toggles the shadow on or off; the color, radius and gravity below are set
            // independently of this flag.
            getProxy().getView().setShadowEnable(array.getBoolean(StyleableRes.CircularImageView_civ_shadow));
        }
        if (array.hasValue(StyleableRes.CircularImageView_civ_shadow_color)) {
            getProxy().getView().setShadowColor(array.getColor(StyleableRes.CircularImageView_civ_shadow_color));
        }
        if (array.hasValue(StyleableRes.CircularImageView_civ_shadow_radius)) {
            getProxy().getView().setShadowRadius(array.getDimensionPixelSize(StyleableRes.CircularImageView_civ_shadow_radius));
        }
        if (array.hasValue(StyleableRes.CircularImageView_civ_shadow_gravity)) {
            // Same ordinal mapping as the gradient directions, here into ShadowGravity.values().
            getProxy().getView().setShadowGravity(CircularImageView.ShadowGravity.values()[array.getInt(StyleableRes.CircularImageView_civ_shadow_gravity)]);
        }
    }

    @Override
    public void processStyleableFields(Style mMenuItemStyle, TypedArrayWrapper value) {
        getView().getContext().getResources();
    }

    @Override
    public void applyParent(Style style) {
        // Styles the view as a plain ImageView through the parent applier, forwarding the debug
        // listener so both appliers report to the same listener.
        StyleApplier parent = new ImageViewStyleApplier(getView());
        parent.setDebugListener(getDebugListener());
        parent.apply(style);
    }

    /**
     * Concrete builder that fixes the self type to Builder, so chained calls keep returning this
     * type.
     */
    public static final class Builder extends BinderBase<Builder, CircularImageViewBinder> {
        public Builder(CircularImageViewBinder binder) {
            super(binder);
        }
    }

    /**
     * The recursive type parameter B lets inherited builder methods return the concrete builder
     * subclass, and A ties the builder to its applier type.
     */
    public static abstract class BinderBase<B extends BinderBase<B, A>, A extends StyleApplier<?, ?>> extends ImageViewStyleApplier.BaseStyleBuilder<B, A> {
        public BinderBase(A binder) {
            super(binder);
        }
    }

}
