/*
 * Stand-in for the Paris style applier that the Paris annotation processor generates for the
 * SwipeRefreshLayout from the project's proxy app.family.animation.SwipeRefreshHolder (the processor's
 * input annotations are not in the first commit, so it can't be generated). apply(style) reads the
 * style's accent colour (the spinner's arrow) and background colour (its disc) and sets them.
 */
package androidx.swiperefreshlayout.widget;

import android.content.res.TypedArray;

import app.family.animation.SwipeRefreshHolder;

public final class SwipeRefreshLayoutStyleApplier {
    private final SwipeRefreshHolder proxy;

    public SwipeRefreshLayoutStyleApplier(SwipeRefreshLayout view) {
        this.proxy = new SwipeRefreshHolder(view);
    }

    public void apply(int styleRes) {
        SwipeRefreshLayout layout = proxy.getView();
        TypedArray colors = layout.getContext().obtainStyledAttributes(styleRes,
                new int[]{android.R.attr.colorAccent, android.R.attr.colorBackground});
        if (colors.hasValue(0)) layout.setColorSchemeColors(colors.getColor(0, 0));
        if (colors.hasValue(1)) layout.setProgressBackgroundColorSchemeColor(colors.getColor(1, 0));
        colors.recycle();
    }
}
