/*
 * Name suggestion listener for the safe zone screen that keeps a final reference to the
 * SafeZoneManagementActivity passed to its constructor.
 */
package app.safezone.ui;

import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;

import app.family.adapter.SafeZoneNameSuggestionAdapter;

public class SafeZoneListener implements SafeZoneNameSuggestionAdapter.SuggestionListener {
    public final SafeZoneManagementActivity activity;

    public SafeZoneListener(SafeZoneManagementActivity activity) {
        this.activity = activity;
    }
}
