/*
 * Base map provider that reads its default style from preferences held by a StyleManager.
 */
package lib.location.map.provider;

import android.content.SharedPreferences;

public abstract class BaseMapProvider implements AnalyticsTracker {

    public StyleManager defaultStyleManager;

    public BaseMapProvider(SharedPreferences prefs) {
        defaultStyleManager = new StyleManager(prefs);
    }

    @Override
    public MapStyle getDefaultStyle() {
        // An unset preference gives STREETS; a stored name that is not a MapStyle makes valueOf
        // throw.
        return MapStyle.valueOf(defaultStyleManager.preferences.getString(
                "PREFS_DEFAULT_STYLE", "STREETS"));
    }
}
