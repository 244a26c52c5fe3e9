/*
 * Stand-in for the Paris style applier that the Paris annotation processor generates for the Toolbar
 * from the project's proxy app.family.animation.ToolbarHolder (the processor's input annotations are
 * not in the first commit, so it can't be generated). apply(style) reads the style's background,
 * title colour, navigation icon and tint, sets them on the Toolbar and keeps them on the proxy.
 */
package androidx.appcompat.widget;

import android.content.res.TypedArray;

import app.family.animation.ToolbarHolder;

public final class ToolbarStyleApplier {
    private final ToolbarHolder proxy;

    public ToolbarStyleApplier(Toolbar view) {
        this.proxy = new ToolbarHolder(view);
    }

    public ToolbarHolder getProxy() {
        return proxy;
    }

    public void apply(int styleRes) {
        Toolbar toolbar = proxy.getView();
        TypedArray background = attr(styleRes, android.R.attr.background);
        if (background.hasValue(0)) toolbar.setBackground(background.getDrawable(0));
        background.recycle();
        TypedArray title = attr(styleRes, androidx.appcompat.R.attr.titleTextColor);
        if (title.hasValue(0)) toolbar.setTitleTextColor(title.getColor(0, 0));
        int titleColorRes = title.getResourceId(0, android.R.color.white);
        title.recycle();
        TypedArray icon = attr(styleRes, androidx.appcompat.R.attr.navigationIcon);
        if (icon.hasValue(0)) {
            proxy.navigationIcon = icon.getDrawable(0);
            toolbar.setNavigationIcon(proxy.navigationIcon);
        }
        icon.recycle();
        TypedArray tint = attr(styleRes, androidx.appcompat.R.attr.tint);
        proxy.tint = tint.getResourceId(0, titleColorRes);
        tint.recycle();
    }

    private TypedArray attr(int styleRes, int attr) {
        return proxy.getView().getContext().obtainStyledAttributes(styleRes, new int[]{attr});
    }
}
