package app.safezone.ui;

import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;

/** The safe-zone screen's name for its SafeZoneAddressListener. */
public class AddressSuggestionListener extends SafeZoneAddressListener {

    public AddressSuggestionListener(SafeZoneManagementActivity activity) {
        super(activity);
    }
}
