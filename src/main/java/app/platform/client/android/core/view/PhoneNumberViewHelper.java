/*
 * The phone number entry of the carrier sign-in screen: the shared phone number view (region,
 * flag, number) with the typed text and the parsed number under the names that screen reads.
 */
package app.platform.client.android.core.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber;

import app.family.repository.AppConfiguration;
import app.family.ui.history.PhoneNumberView;

public class PhoneNumberViewHelper {
    public final PhoneNumberView phoneNumberView;
    public EditText phoneNumberEditText;

    public PhoneNumberViewHelper(Context context, boolean hideFlagWhenUnavailable, AppConfiguration configuration) {
        this.phoneNumberView = new PhoneNumberView(context, hideFlagWhenUnavailable, configuration);
    }

    public void attachTo(View rootView) {
        phoneNumberView.bindViews(rootView);
        phoneNumberEditText = phoneNumberView.phoneEditText;
    }

    public void setup() {
        phoneNumberView.autoDetectNumber();
    }

    public String getPhoneNumberText() {
        return phoneNumberView.getPhoneNumber();
    }

    public Phonenumber.PhoneNumber getPhoneNumber() throws NumberParseException {
        return phoneNumberView.parsePhoneNumber();
    }
}
