/*
 * Stand-in for the Mapbox Maps SDK's ColorUtils (see com.mapbox.mapboxsdk.Mapbox): a colour as the
 * rgba() text of style properties.
 */
package com.mapbox.mapboxsdk.utils;

import android.graphics.Color;

import java.util.Locale;

public class ColorUtils {
    public static String colorToRgbaString(int color) {
        String alpha = String.format(Locale.US, "%.3f", Color.alpha(color) / 255.0f);
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)", Color.red(color), Color.green(color), Color.blue(color), alpha);
    }
}
