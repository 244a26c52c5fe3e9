/*
 * The carrier account checks of the carrier sign-in screen: a primary carrier SIM checks the
 * account status directly, a partner carrier SIM checks the eligibility first; an account the
 * carrier refuses (code 609) gets the unsupported account message.
 */
package app.platform.client.android.core.utils;

import android.app.Activity;
import android.content.Context;

import app.analytics.AnalyticsManager;
import app.util.GallevoUtil;

public class AccountUtils extends GallevoUtil {

    protected AccountUtils() {
    }

    public static boolean isDirectAccountCheckEnabled(Context context) {
        return isPrimaryCarrier(context);
    }

    public static boolean isEligibilityCheckEnabled(Context context) {
        return isPartnerCarrier(context);
    }

    public static void handleAccountError(Activity activity, AnalyticsManager analytics) {
        showUnsupportedAccountDialog(activity, analytics);
    }
}
