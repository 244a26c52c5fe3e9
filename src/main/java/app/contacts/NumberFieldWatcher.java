/*
 * Keeps the contact details screen's save button in step with the number field. On each text
 * change it records in the activity's shared hasNumber flag whether the number is non-empty. It
 * then enables saving only while both that flag and the name flag are set.
 */
package app.contacts;

import android.text.Editable;
import android.text.TextWatcher;

import com.dallenia.safepath.family.core.activities.details.contactlist.ContactDetailsActivity;

public class NumberFieldWatcher implements TextWatcher {

    public final ContactDetailsActivity contactDetailsActivity;

    public NumberFieldWatcher(ContactDetailsActivity contactDetailsActivity) {
        this.contactDetailsActivity = contactDetailsActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text counts; no number format is checked. The name field's watcher also
        // reads this flag.
        contactDetailsActivity.hasNumber = s.length() > 0;
        // Same rule as the name watcher, so the two watchers agree on the button no matter which
        // fires last.
        contactDetailsActivity.saveContactButton.setEnabled(contactDetailsActivity.hasNumber && contactDetailsActivity.hasName);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /* nothing to do */
    }

    @Override
    public void afterTextChanged(Editable editable) {
        /* nothing to do */
    }
}
