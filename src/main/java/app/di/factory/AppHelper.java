/*
 * Gives the app's screens static entry points. Each method other than setCombinedText passes its
 * arguments straight to a helper inherited from LogPrinter and returns that helper's result, so
 * callers can use these names. getErrorMessage chains two inherited helpers. setCombinedText is
 * the only method that works on a view itself. No state is kept here.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;

import app.family.ui.history.PhoneNumberView;
import app.network.error.ErrorKind;
import app.resources2.SafeApp;

import java.util.Date;

/**
 * The app's static helpers, as its screens call them: LogPrinter's members, and the names under
 * which the callers reach some of them.
 */
public abstract class AppHelper extends LogPrinter {

    public static void applyTransparency(Drawable drawable, double level) {
        setDrawableLevel(drawable, level);
    }

    /**
     * buildDevicePatch and buildDeviceUpdate make the same createJsonPatch call, with updated
     * first and original second. The Boolean and String of the pair come unchanged from that
     * helper.
     */
    public static Pair<Boolean, String> buildDevicePatch(Object updated, Object original) {
        return createJsonPatch(updated, original);
    }

    public static Pair<Boolean, String> buildDeviceUpdate(Object updated, Object original) {
        return createJsonPatch(updated, original);
    }

    public static Intent createAppUpdateIntent(String packageName) {
        return createPlayStoreIntent(packageName);
    }

    public static void enableLocationPermission(Context context) {
        openAppSettings(context);
    }

    public static String formatDrivingTime(Context context, Date startDate, Date endDate) {
        return formatDuration(context, startDate, endDate);
    }

    public static String formatStartEndTime(Context context, Date start, Date end) {
        return formatDateRange(context, start, end);
    }

    public static ErrorKind getErrorKind(Throwable throwable) {
        return mapErrorToType(throwable);
    }

    /** The message of the error a failed call ended in, in the app's language. */
    public static String getErrorMessage(Throwable throwable) {
        // First the throwable is mapped to an ErrorKind, the same mapping getErrorKind exposes.
        // That kind is then passed to the two-argument overload with SafeApp.instance as the
        // context, so callers need no Context of their own.
        return getErrorMessage(SafeApp.instance, mapErrorToType(throwable));
    }

    /** The millis left of a window of the given minutes that began at date (> 0 while it runs). */
    public static long getDayDifference(Date date, long windowMinutes) {
        return getRemainingMillis(date, windowMinutes);
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyboardForActivity(activity);
    }

    public static boolean isAvatarValid(Context context, Avatar avatar) {
        return validateAvatar(context, avatar);
    }

    public static boolean isEventInvalidForZone(SafeZoneEvent event, SafeZone safeZone) {
        // Returns validateRefinedEvent's answer for this event and zone without change.
        return validateRefinedEvent(event, safeZone);
    }

    /**
     * Returns shouldIgnoreEvent's flag for the previous and new event without change. Callers
     * receive that flag under this name.
     */
    public static boolean isValidEventSequence(SafeZoneEvent lastEvent, SafeZoneEvent newEvent) {
        return shouldIgnoreEvent(lastEvent, newEvent);
    }

    public static boolean isValidEmail(Context context, String email) {
        return validateEmail(context, email);
    }

    public static boolean isValidName(Context context, String name) {
        return isAliasValid(context, name);
    }

    /**
     * Runs the same isAliasValid check as isValidName, so both names accept and reject the same
     * input.
     */
    public static boolean validateName(Context context, String name) {
        return isAliasValid(context, name);
    }

    public static boolean isValidPhoneNumber(Context context, PhoneNumberView phoneNumberView) {
        return validatePhoneNumber(context, phoneNumberView);
    }

    public static long millisSince(Date date) {
        return getElapsedMillis(date);
    }

    public static void setCombinedText(Spanned first, Spanned second, TextView textview) {
        // The movement method lets link spans inside the text react to taps. Without it, links are
        // drawn but nothing happens when they are tapped.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        // TextUtils.concat keeps the spans of both parts and joins them with one plain space. For
        // example, "Terms" and "Privacy" become "Terms Privacy", and each keeps its own link.
        textview.setText(TextUtils.concat(first, " ", second));
    }

    public static void setPhoneUrlFilterIcon(Context context, ImageView imageView, Device device) {
        setUrlFilterIcon(context, imageView, device);
    }

    /**
     * showErrorMessage and showMessage open the same dialog for the resource id. Nothing here
     * marks the first as an error.
     */
    public static void showErrorMessage(Context context, int resId) {
        showMessageDialog(context, resId);
    }

    public static void showMessage(Context context, int resId) {
        showMessageDialog(context, resId);
    }
}
