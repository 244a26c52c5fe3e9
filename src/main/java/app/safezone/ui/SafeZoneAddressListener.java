/*
 * Address suggestion selection listener that holds the SafeZoneManagementActivity it was created
 * for, as a final reference set once in the constructor.
 */
package app.safezone.ui;

import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;

import app.family.adapter.AddressSuggestionAdapter;

public class SafeZoneAddressListener implements AddressSuggestionAdapter.AddressSelectionListener {
    public final SafeZoneManagementActivity activity;

    public SafeZoneAddressListener(SafeZoneManagementActivity activity) {
        this.activity = activity;
    }
}
