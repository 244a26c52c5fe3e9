/*
 * Keeps the alarm details screen's save button in step with a text field: after each text change
 * the button is enabled while any characters remain and disabled once the field is empty.
 */
package app.alarm.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.dallenia.safepath.family.core.fragments.alarms.AlarmDetailsFragment;

public class AlarmNameWatcher implements TextWatcher {
    public final AlarmDetailsFragment fragment;

    public AlarmNameWatcher(AlarmDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the length is checked, so a name made of spaces alone still enables saving.
        if (s.length() > 0) {
            fragment.saveButton.setEnabled(true);
        } else {
            fragment.saveButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
