package app.family.client.mobile.core.util;

import android.content.Context;

import app.util.GallevoUtil;

/** Screen measures: the helper class's status bar height, and the navigation bar's. */
public class ScreenUtils extends GallevoUtil {

    protected ScreenUtils() {
    }

    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
