/*
 * Holds the SharedPreferences that BaseMapProvider reads the default map style from.
 */
package lib.location.map.provider;

import android.content.SharedPreferences;

public class StyleManager {

    public SharedPreferences preferences;

    public StyleManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
