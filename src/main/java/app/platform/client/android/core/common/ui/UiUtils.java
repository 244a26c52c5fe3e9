/*
 * The toast, keyboard and phone number checks of the carrier sign-in screen, under the names it
 * calls (AppHelper's).
 */
package app.platform.client.android.core.common.ui;

import android.content.Context;
import android.widget.Toast;

import com.evdaro.safefound.R;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber;

import app.di.factory.AppHelper;
import app.platform.client.android.core.view.PhoneNumberViewHelper;

public abstract class UiUtils extends AppHelper {

    public static void showToast(Context context, int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
    }

    /** Whether the entered number is a valid phone number; tells the user when it is not. */
    public static boolean isPhoneNumberValid(Context context, PhoneNumberViewHelper helper) {
        Phonenumber.PhoneNumber number;
        try {
            number = helper.getPhoneNumber();
        } catch (NumberParseException e) {
            number = null;
        }
        boolean valid = number != null && PhoneNumberUtil.getInstance().isValidNumber(number);
        if (!valid) {
            showToast(context, R.string.validate_invalid_phone_number);
        }
        return valid;
    }
}
