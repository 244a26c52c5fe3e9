package app.core;

import com.evdaro.safefound.R;

// String resource ids of the phone-number verification messages.
public final class Strings {
    public static final int change_phone_number_verification_fragment_sent_toast = R.string.change_phone_number_verification_fragment_sent_toast;
    public static final int change_phone_number_verification_fragment_success_toast = R.string.change_phone_number_verification_fragment_success_toast;
}
