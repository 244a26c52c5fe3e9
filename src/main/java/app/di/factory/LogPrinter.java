/*
 * Static helpers for a family-safety app: contact and profile lookup, dialogs and intents, network
 * and settings checks, date and duration labels, map geometry, HTTP error mapping, JSON patches,
 * and safe-zone (geofence) decisions. The geofence path takes a Location and a SafeZone through
 * isLocationInsideZone or isLocationOutsideZone, which use isWithinRadius and
 * calculateOverlapRatio. createSafeZoneEvent then builds the event, and validateRefinedEvent
 * checks a new event against either the stored refine event (shouldAcceptRefinedEvent) or the last
 * sent event (shouldIgnoreEvent). The refine event, refine start time and minimum update count
 * live in DeviceSettings.sharedPreferences, and their synchronized getters and setters share the
 * class lock. computeDeviceState reuses the same zone test to turn a device's data into a display
 * state, which getDeviceStatusText later turns into text.
 */
package app.di.factory;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.icu.text.RelativeDateTimeFormatter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.util.Pair;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.flipkart.zjsonpatch.JsonDiff;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import io.reactivex.Single;
import io.reactivex.functions.Predicate;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import timber.log.Timber;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonParseException;
import com.google.i18n.phonenumbers.NumberParseException;
import com.dallenia.safepath.family.core.data.model.AndroidBrowser;
import com.dallenia.safepath.family.core.data.model.App;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.BatteryState;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DevicePlatform;
import com.dallenia.safepath.family.core.data.model.DeviceState;
import com.dallenia.safepath.family.core.data.model.DeviceStateType;
import com.dallenia.safepath.family.core.data.model.DeviceStatus;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.InvitationResponse;
import com.dallenia.safepath.family.core.data.model.LocationData;
import com.dallenia.safepath.family.core.data.model.LocationMode;
import com.dallenia.safepath.family.core.data.model.PricePlanUpgradeFeature;
import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.dallenia.safepath.family.core.data.model.SafeZoneEventOrigin;
import com.dallenia.safepath.family.core.data.model.SafeZoneEventType;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.UIContact;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;
import com.dallenia.safepath.family.core.exception.RepositoryException;
import com.dallenia.safepath.family.core.exception.RequestErrorException;
import com.dallenia.safepath.family.core.geofence.GeofenceJobIntentService;
import com.dallenia.safepath.family.core.jobintentservices.PricePlanUpgradeJobInfoIntentService;

import com.afollestad.materialdialogs.MaterialDialog;
import app.resources2.DrawableResources;
import app.resources2.PluralResources;
import app.resources2.SafeApp;
import app.resources3.StringResources;
import api.ApiClient;
import app.network.error.ErrorKind;
import app.network.error.RequestError;
import app.dialog.SuccessListener;
import app.family.repository.AppConfiguration;
import app.family.repository.LegalDocumentRepository;
import app.access.AdminReceiver;
import app.access.PermissionChecker;
import app.geofence.SafeZoneEventQueue;
import app.settings.DeviceSettings;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.PhoneNumberView;
import app.util.ContactInfo;
import app.util.ContactProjection;
import app.util.DateFormats;
import app.util.DurationFormatter;
import app.util.SchedulerProvider;
import app.family.animation.NoUnderlineLinkSpan;
import app.map.overlay.BoundsBuilder;
import app.map.overlay.BoundsResult;
import lib.location.geo.geocoding.AddressFormatter;
import lib.location.geo.geocoding.DeviceStateCalculator;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.LatLng2;
import lib.location.map.provider.LatLngBoundsBuilder;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.Collator;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Every member is static and there are no fields, so the class is used only through its name and
 * never instantiated.
 */
public abstract class LogPrinter {

    /**
     * The string resource must take three format arguments in this order: terms URL, privacy URL,
     * app name. The result is then rendered as HTML, so its anchors become underline-free links
     * through setHtmlLinkText.
     */
    public static void setFormattedText(Context context, TextView textViewMessage, int resId, LegalDocumentRepository legalDocumentRepository) {
        LogPrinter.setHtmlLinkText(textViewMessage, context.getString(resId,
                legalDocumentRepository.getTermsConditionsUrl(),
                legalDocumentRepository.getPrivacyPolicyUrl(),
                context.getString(StringResources.app_name)));
    }

    /**
     * Fills in the contact's selected number and email, asking the user only when there is a real
     * choice, and calls listener.onSuccess once a selection is complete. With several numbers, the
     * number chooser comes first and the email chooser may follow. With one number but several
     * emails, only the email chooser opens. Otherwise the first values are taken without any
     * dialog. The listener may be null.
     */
    public static void chooseContactTarget(final Context context, final UIContact contact,
                                           final SuccessListener listener) {
        if (contact.getNumbers().size() > 1) {
            ArrayList<String> items = new ArrayList<>(contact.getNumbers());
            CharSequence[] sequences = items.toArray(new CharSequence[items.size()]);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title(contact.getDisplayName());
            builder.items(sequences);
            // The chosen row's text becomes the selected number. The email defaults to the first
            // one and is only replaced if the email chooser then opens.
            builder.itemsCallback((dialog, view, position, sequence) -> {
                contact.setSelectedNumber(sequence.toString());
                contact.setSelectedEmail(contact.getFirstEmail());
                if (contact.getEmails().size() > 1) {
                    LogPrinter.chooseContactEmail(context, contact, listener);
                } else if (listener != null) {
                    listener.onSuccess();
                }
            });
            builder.show();
        } else if (contact.getEmails().size() > 1) {
            LogPrinter.chooseContactEmail(context, contact, listener);
        } else {
            // With at most one number and one email, no dialog is needed. The listener then fires
            // synchronously, before this method returns.
            contact.setSelectedNumber(contact.getFirstNumber());
            contact.setSelectedEmail(contact.getFirstEmail());
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * Null input is ignored. Otherwise the location is stored as the last known one first and then
     * queued for a safe-zone check, so that check runs with the stored value already updated.
     */
    public static void saveLastKnownLocation(Location location) {
        if (location == null) {
            return;
        }
        u.a.a.d.a("Location: %s | Check safezones with location. Save this location as last known.", location.toString());
        SafeApp.instance.injector.getLocationHelper().saveLastLocation(location);
        GeofenceJobIntentService.enqueueCheck(SafeApp.instance, location);
    }

    /**
     * Builds a one-line debug description. Accuracy is formatted with at most two decimals, so
     * 12.3456 becomes "12.35", and the fix time is printed as ISO 8601 in the device's default
     * time zone.
     */
    public static String describeLocation(Location location) {
        if (location != null) {
            return "latitude=" +
                    +location.getLatitude() +
                    ", longitude=" +
                    +location.getLongitude() +
                    ", accuracy=" +
                    new DecimalFormat("#.##").format(location.getAccuracy()) +
                    " meters, provider=" +
                    location.getProvider() +
                    ", timestamp=" +
                    DateFormats.formatIso8601InZone(
                            new Date(location.getTime()),
                            TimeZone.getDefault()) +
                    ", speed=" +
                    location.getSpeed();
        }
        // A null location gives null rather than an empty string, so callers that concatenate the
        // result get the text "null".
        return null;
    }

    /**
     * Blocks the calling thread until the Firebase instance-id task finishes, so it must run off
     * the main thread, where Tasks.await refuses to wait. Interruption or task failure is reported
     * to Timber and gives null.
     */
    public static String getFcmToken() {
        String token = null;
        try {
            // Only whether a token exists is passed along; the token value itself is replaced by a
            // placeholder.
            token = Tasks.await(FirebaseInstanceId.getInstance().getInstanceId()).getToken();
            u.a.a.d.c("getToken: %s", token != null ? "<redacted>" : null);
        } catch (InterruptedException | ExecutionException e) {
            Timber.e(e);
        }
        return token;
    }

    /**
     * Looks only at the currently active network. When Wi-Fi is active while cellular is also up,
     * this returns false and isWifiConnected returns true.
     */
    public static boolean isMobileDataConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conn.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Same check as isMobileDataConnected but for the Wi-Fi transport type; no active network
     * gives false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Reads the user's mobile-data switch through a non-public ConnectivityManager method called
     * by reflection. Any of the four caught reflective failures is reported to Timber and treated
     * as disabled.
     */
    public static boolean isMobileDataEnabled(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // getDeclaredMethod only finds methods declared directly on the runtime class of the
            // manager, not on its superclasses, so the lookup depends on that exact class
            // declaring the method.
            Method getMobileDataEnabledMethod = Class.forName(conn.getClass().getName()).getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            return (Boolean) getMobileDataEnabledMethod.invoke(conn);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            Timber.e(e);
            return false;
        }
    }

    /**
     * Returns whether the accessibility service named by the string resource is switched on, and
     * keeps DeviceSettings' running flag in step with the answer.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        // When no activity can show the accessibility settings, the check is skipped entirely and
        // the method reports true.
        if (LogPrinter.canResolveIntent(context, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))) {
            boolean accessibilityEnabled = false;
            final String service = context.getString(StringResources.AccessibilityService);
            try {
                // The global switch must equal 1. A missing setting leaves accessibilityEnabled
                // false and falls through to the disabled path.
                accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED) == 1;
                if (accessibilityEnabled) {
                    u.a.a.d.c("accessibilityEnabled");
                }
            } catch (Settings.SettingNotFoundException e) {
                u.a.a.d.b("accessibilityDisabled: %s", e.getMessage());
            }

            if (accessibilityEnabled) {
                // ENABLED_ACCESSIBILITY_SERVICES holds flattened component names joined by ':'.
                // Each one is unflattened, and the class name is compared case-insensitively with
                // the configured service name.
                final String settingValue = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (settingValue != null) {
                    final TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
                    splitter.setString(settingValue);
                    while (splitter.hasNext()) {
                        ComponentName componentName = ComponentName.unflattenFromString(splitter.next());
                        // Entries that fail to unflatten give null and are skipped rather than
                        // ending the scan.
                        if (componentName != null && service.equalsIgnoreCase(componentName.getClassName())) {
                            u.a.a.d.c("ParentalControlsAccessibilityService enabled");
                            // The flag is only written when it actually changes, which avoids a
                            // redundant preference write on every positive check.
                            if (!DeviceSettings.isAccessibilityServiceRunning()) {
                                DeviceSettings.setAccessibilityServiceRunning(true);
                            }
                            return true;
                        }
                    }
                }
            }
            // Reached when the global switch is off, the list is empty, or no entry matches; in
            // every such case the stored running flag is cleared.
            DeviceSettings.setAccessibilityServiceRunning(false);
            return false;
        }
        // Devices without the settings screen are treated as enabled, and DeviceSettings is not
        // touched.
        return true;
    }

    /**
     * Reports whether the Wi-Fi radio is on, not whether it is connected; a null manager gives
     * false.
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static void logOkHttp(String message) {
        u.a.a.a("OkHttp").a(message);
    }

    /**
     * Uses the market: scheme, which only resolves when a store app handles it;
     * createPlayStoreIntent is the https variant that a browser can open.
     */
    public static Intent createMarketIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName));
    }

    public static Intent createPlayStoreIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
    }

    /**
     * Shorthand for showPricePlanUpgradeDialog with the fixed upgrade title and no dismiss
     * listener.
     */
    public static void showPricePlanUpgradePopup(Context context, int resId, PricePlanUpgradeFeature feature) {
        showPricePlanUpgradeDialog(context, StringResources.upgrade_price_plan_popup_title, resId, feature, null);
    }

    /**
     * Returns null when there is no Wi-Fi manager or no connection info; otherwise it returns the
     * SSID exactly as WifiInfo reports it.
     */
    public static String getWifiSsid(Context context) {
        String ssid = null;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                ssid = connectionInfo.getSSID();
            }
        }
        return ssid;
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * A session counts as active when the app's device admin receiver is active for the
     * application instance.
     */
    public static boolean isSessionActive() {
        return AdminReceiver.isAdminActive(SafeApp.instance);
    }

    /**
     * Returns the first node, in breadth-first order, that the predicate accepts. The returned
     * node is not recycled here, so the caller owns it and must recycle it. Null input gives null.
     */
    public static AccessibilityNodeInfo findAccessibilityNode(
            AccessibilityNodeInfo info, Predicate<AccessibilityNodeInfo> predicate) {
        if (info == null) {
            return null;
        }

        // Breadth-first search; nodes still queued are recycled when the search ends.
        LinkedList<AccessibilityNodeInfo> queue = new LinkedList<>();
        HashSet<AccessibilityNodeInfo> visited = new HashSet<>();
        // The root is copied with obtain, so recycling it during the search leaves the caller's
        // own node untouched.
        queue.add(AccessibilityNodeInfo.obtain(info));
        try {
            while (!queue.isEmpty()) {
                AccessibilityNodeInfo node = queue.removeFirst();
                visited.add(node);
                try {
                    // A predicate that throws is logged and counted as "no match", so one bad node
                    // does not stop the search.
                    if (predicate.test(node)) {
                        return node;
                    }
                } catch (Exception e) {
                    Timber.w(e);
                }

                int childCount = node.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    AccessibilityNodeInfo child = node.getChild(i);
                    // Skip children that were already visited.
                    if (child != null && !visited.contains(child)) {
                        queue.addLast(child);
                    }
                }
                // Each node that did not match is recycled right after its children are queued;
                // children came from getChild as separate instances and stay valid.
                node.recycle();
            }
        } finally {
            // Runs on both the early return and on exceptions, recycling every node that was
            // queued but never examined.
            while (!queue.isEmpty()) {
                queue.removeFirst().recycle();
            }
        }

        return null;
    }

    /**
     * Returns a 0..100 strength for the current Wi-Fi connection, or 0 when there is no Wi-Fi
     * manager.
     */
    public static int getWifiSignalLevel(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int signalLevel = 0;
        if (wifiManager != null) {
            int rssi = wifiManager.getConnectionInfo().getRssi();
            // Asking for 100 levels yields a value from 0 to 99. The clamp below only guards the
            // range and does not stretch the result to reach 100.
            signalLevel = WifiManager.calculateSignalLevel(rssi, 100);

            // Clamp to 0..100
            if (signalLevel > 100) {
                signalLevel = 100;
            }

            if (signalLevel < 0) {
                signalLevel = 0;
            }
        }
        return signalLevel;
    }

    /**
     * Returns the stored refine safe zone event.
     *
     * @return the stored event, or null if none is stored or it cannot be parsed.
     */
    public synchronized static SafeZoneEvent getRefineSafeZoneEvent() {
        // Shares the class lock with saveRefineSafeZoneEvent, so a read never interleaves with a
        // write made through these helpers.
        SharedPreferences prefs = DeviceSettings.sharedPreferences;
        String json = prefs.getString("PREFS_REFINE_SAFE_ZONE_EVENT", null);
        SafeZoneEvent event = null;
        if (json != null) {
            try {
                // JSON that no longer parses into SafeZoneEvent is reported to Timber, and the
                // method then behaves as if nothing were stored.
                event = getJsonSerializer().fromJson(json, SafeZoneEvent.class);
            } catch (JsonParseException e) {
                Timber.e(e);
            }
        }
        return event;
    }

    /**
     * Returns the stored start time of the current refine, or 0 if none is stored.
     */
    public synchronized static Long getRefineStartTime() {
        // The result is boxed, and 0 is the "nothing stored" marker, which callers can tell apart
        // from a real epoch timestamp.
        SharedPreferences prefs = DeviceSettings.sharedPreferences;
        return prefs.getLong("PREFS_REFINE_START_TIME", 0L);
    }

    /**
     * Turns "H:mm" into a Date on today's date with that hour and minute. Seconds and milliseconds
     * keep the current clock values.
     */
    public static Date parseTimeOfDay(String time) {
        Date startTime;
        StringTokenizer stringTokenizer = new StringTokenizer(time, ":");
        int hourOfDay = 0;
        int minute = 0;
        // Input without exactly two ':' tokens keeps hour and minute at 0, giving midnight today.
        // If only the minute fails to parse, the hour survives, so "7:xx" gives 07:00.
        if (stringTokenizer.countTokens() == 2) {
            try {
                hourOfDay = Integer.parseInt(stringTokenizer.nextToken());
                minute = Integer.parseInt(stringTokenizer.nextToken());
            } catch (NumberFormatException e) {
                u.a.a.d.b("Failed to get the period for parental controls: %s", e.getMessage());
            }
        }
        // Calendar is lenient by default, so out-of-range values roll over; for example "25:00"
        // becomes 01:00 on the following day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        startTime = calendar.getTime();
        return startTime;
    }

    /**
     * Shows a plain dialog with the given text resource and a single OK button, and returns
     * without waiting for the user.
     */
    public static void showMessageDialog(Context context, int resId) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(builder.getContext().getText(resId));
        builder.positiveText(StringResources.ok);
        builder.show();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so, unlike createCallIntent, it
     * needs no call permission.
     */
    public static Intent createDialIntent(String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        return intent;
    }

    /**
     * Returns "right now" for under one minute and "N minutes" for 1 to 59 minutes. Anything
     * older, or in the future, becomes the clock time alone. A null date gives the empty-string
     * resource.
     */
    public static String formatRelativeTime(Context context, Date date) {
        if (date == null) {
            return context.getString(StringResources.empty);
        }

        long elapsed = getElapsedMillis(date);

        // The minute count is truncated, so an age of 59 min 59 s gives 59. A future date gives a
        // negative count and skips the relative wording.
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(elapsed);
        if (minutes >= 0 && minutes < 60) {
            if (minutes == 0) {
                return context.getResources().getString(StringResources.time_right_now);
            } else {
                return context.getResources().getQuantityString(PluralResources.relative_period_minutes, minutes, minutes);
            }
        }
        return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * An empty or null alias shows the missing-alias dialog and returns false; any other text is
     * accepted.
     */
    public static boolean isAliasValid(Context context, String alias) {
        if (TextUtils.isEmpty(alias)) {
            LogPrinter.showMessageDialog(context, StringResources.validate_missing_alias);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Maps an ErrorKind to a user message by its declaration index, so adding or reordering
     * constants in ErrorKind changes the result.
     */
    public static String getErrorMessage(Context context, ErrorKind error) {
        // The unknown-error text is the default for null, for ordinals 3 and 11, and for any index
        // not listed below.
        String errorMessage = context.getString(StringResources.error_unknown);

        if (error != null) {
            // Cases follow the declaration order of ErrorKind.
            switch (error.ordinal()) {
                case 0:
                    errorMessage = context.getString(StringResources.error_authentication);
                    break;
                case 1:
                    errorMessage = context.getString(StringResources.error_no_connection);
                    break;
                case 2:
                    errorMessage = context.getString(StringResources.error_server);
                    break;
                case 4:
                    errorMessage = context.getString(StringResources.error_gcm);
                    break;
                case 5:
                    errorMessage = context.getString(StringResources.error_update_available);
                    break;
                case 6:
                    errorMessage = context.getString(StringResources.error_force_logout);
                    break;
                case 7:
                    errorMessage = context.getString(StringResources.error_billing_priceplan_limit);
                    break;
                case 8:
                    errorMessage = context.getString(StringResources.error_billing_expired_account);
                    break;
                case 9:
                    errorMessage = context.getString(StringResources.error_forbidden);
                    break;
                case 10:
                    errorMessage = context.getString(StringResources.error_to_many_requests);
                    break;
                case 12:
                    errorMessage = context.getString(StringResources.notification_pc_on_demand_response_conflict);
                    break;
                case 13:
                    errorMessage = context.getString(StringResources.error_max_areas_reached);
                    break;
                default:
                    break;
            }
        }

        return errorMessage;
    }

    public static boolean isLocationAccurate(Location location) {
        boolean accuracy = location != null && location.getAccuracy() <= 150;
        boolean recent = isLocationRecent(location, 2);
        return !accuracy || !recent;
    }

    /**
     * ACTION_CALL dials right away and needs the CALL_PHONE permission. The intent is pinned to
     * the telecom package, so it only resolves when that package handles it.
     */
    public static Intent createCallIntent(String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        intent.setPackage("com.android.server.telecom");
        return intent;
    }

    /**
     * Returns the stored number of location updates needed during a refinement, or -1 if none is stored.
     */
    public synchronized static int getLocationMinUpdatesCount() {
        // -1 means no count has been stored yet, because no stored count can be negative through
        // setLocationMinUpdatesCount unless a caller passes one.
        SharedPreferences prefs = DeviceSettings.sharedPreferences;
        return prefs.getInt("PREFS_LOCATION_MIN_UPDATES_COUNT", -1);
    }

    /**
     * Returns the name of the matching LocationMode constant for the system location-mode setting,
     * or null when that setting cannot be read.
     */
    public static String getLocationModeName(Context context) {
        LocationMode mapped = null;
        try {
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            switch (locationMode) {
                case Settings.Secure.LOCATION_MODE_OFF:
                    mapped = LocationMode.LOCATION_MODE_OFF;
                    break;
                case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:
                    mapped = LocationMode.LOCATION_MODE_SENSORS_ONLY;
                    break;
                case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:
                    mapped = LocationMode.LOCATION_MODE_BATTERY_SAVING;
                    break;
                case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:
                    mapped = LocationMode.LOCATION_MODE_HIGH_ACCURACY;
                    break;
                // Any value outside the four known modes is reported as OFF.
                default:
                    mapped = LocationMode.LOCATION_MODE_OFF;
                    break;
            }
        } catch (Settings.SettingNotFoundException e) {
            u.a.a.d.a(e, "Cannot get location mode");
        }

        // mapped stays null only when getInt throws, so a missing setting gives null rather than
        // "LOCATION_MODE_OFF".
        return mapped != null ? mapped.name() : null;
    }

    /**
     * Reads the device owner's profile from ContactsProvider on the io scheduler and delivers it
     * on the main thread. Without contacts permission it emits an empty ContactInfo and performs
     * no query.
     */
    public static Single<ContactInfo> loadProfile(final Context context, final SchedulerProvider schedulerProvider, final PermissionChecker permissionChecker) {
        return Single.fromCallable((Callable<ContactInfo>) () -> {
            ContactInfo info = new ContactInfo();

            Cursor cursor = null;
            try {
                if (permissionChecker.hasContactsPermission()) {
                    Uri uri = Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
                    String WHERE = ContactsContract.Data.MIMETYPE + "=? OR "
                            + ContactsContract.Data.MIMETYPE + "=? OR "
                            + ContactsContract.Data.MIMETYPE + "=? OR "
                            + ContactsContract.Data.MIMETYPE + "=?";
                    // Sorting primary rows first means the first row of each kind seen in the loop
                    // is the primary one.
                    String ORDER_BY = ContactsContract.CommonDataKinds.StructuredName.IS_PRIMARY + " DESC";
                    String[] projection = ContactProjection.PROJECTION;
                    String[] whereParameters = new String[]{
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE};
                    cursor = context.getContentResolver().query(uri, projection, WHERE, whereParameters, ORDER_BY);

                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // Column positions follow ContactProjection.PROJECTION: 0 email, 1
                            // email primary flag, 2 name, 3 phone, 4 phone primary flag, 5 photo
                            // URI, 6 MIME type. Changing that projection order breaks these reads.
                            final String mimeType = cursor.getString(6);

                            if (mimeType.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                                String email = cursor.getString(0);
                                boolean primary = cursor.getInt(1) > 0;
                                if (email != null) {
                                    // Every email is collected, and a primary one also becomes
                                    // preferredName. If several rows are primary, the last one
                                    // read wins.
                                    if (primary) {
                                        info.preferredName = email;
                                        info.emails.add(email);
                                    } else {
                                        info.emails.add(email);
                                    }
                                }
                            }
                            // Each structured-name row overwrites firstName, so the last such row
                            // read is the one kept.
                            if (mimeType.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
                                info.firstName = cursor.getString(2);
                            }
                            if (mimeType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                                String phoneNumber = cursor.getString(3);
                                boolean primary = cursor.getInt(4) > 0;
                                if (phoneNumber != null) {
                                    if (primary) {
                                        info.phoneNumber = phoneNumber;
                                        info.phoneNumbers.add(phoneNumber);
                                    } else {
                                        info.phoneNumbers.add(phoneNumber);
                                    }
                                }
                            }
                            // Only rows with a photo URI set an avatar. When there are several,
                            // the last one read replaces the earlier ones.
                            if (mimeType.equals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
                                String uriString = cursor.getString(5);
                                if (uriString != null) {
                                    Uri photoUri = Uri.parse(uriString);
                                    Avatar avatar = AvatarUtils.avatarFromUri(photoUri);
                                    info.avatar = avatar;
                                }
                            }
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // The cursor is already closed by the finally block at this point, even if a read
            // above threw.
            return info;
        }).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread());
    }

    /**
     * Ordering follows the collator's locale and strength rules rather than raw character codes.
     */
    public static int compareAppsByName(Collator collator, App lhs, App rhs) {
        return collator.compare(lhs.name, rhs.name);
    }

    /**
     * Stores the refine safe zone event.
     */
    public synchronized static void saveRefineSafeZoneEvent(SafeZoneEvent event) {
        // Serialises with the shared Gson instance and writes with apply, so the in-memory
        // preferences update at once while the disk write happens later.
        String json = getJsonSerializer().toJson(event);
        DeviceSettings.sharedPreferences.edit().putString("PREFS_REFINE_SAFE_ZONE_EVENT", json).apply();
    }

    /**
     * Loads the avatar from its url, or a default drawable for the device type.
     *
     * @param deviceType type of displayed device
     * @param avatarUrl  avatar uri string
     */
    public static void loadDeviceAvatar(RequestManager imageLoader, DeviceType deviceType, String avatarUrl, ImageView target) {
        // A valid URL loads as a bitmap keyed on the avatar's signature, so Glide's cache entry
        // changes when the signature changes.
        if (URLUtil.isValidUrl(avatarUrl)) {
            Avatar avatar = AvatarUtils.avatarFromUri(Uri.parse(avatarUrl));
            imageLoader.asBitmap()
                    .apply(RequestOptions.signatureOf(avatar.getSignature()))
                    .load(avatar.getPhotoUri())
                    .into(target);
        } else {
            // Without a usable URL, a placeholder is chosen by DeviceType index: 8 gets the
            // wearable drawable, and every other index, including 6, gets the tracker drawable. An
            // empty string is then loaded so that the placeholder is the image the request shows.
            BaseRequestOptions<?> requestOptions = imageLoader.asBitmap();
            int defaultAvatar;
            // Ordinals of DeviceType: 6 is a tracker, 8 a wearable.
            switch (deviceType.ordinal()) {
                case 8:
                    defaultAvatar = DrawableResources.ic_wearable_default;
                    break;
                case 6:
                default:
                    defaultAvatar = DrawableResources.ic_tracker_default;
                    break;
            }
            ((RequestBuilder<?>) requestOptions.placeholder(defaultAvatar))
                    .load("")
                    .into(target);
        }
    }

    /**
     * Shifts a point by dx metres along latitude and dy metres along longitude, using a flat-Earth
     * approximation around the point that is only accurate for small offsets.
     */
    public static LatLng2 offsetLatLng(LatLng2 latLng, double dx, double dy, AnalyticsTracker analyticsTracker) {
        final double earthRadius = 6378137.0;
        double xOffset = dx;
        double yOffset = dy;
        // Longitude degrees shrink with cos(latitude). At latitude 60, dy=1000 gives
        // 1000/(0.5*6378137) rad, which is about 0.01797 degrees. dx=1000 gives about 0.00898
        // degrees of latitude at any latitude.
        final double latitude = latLng.getLatitude();
        final double longitude = latLng.getLongitude();

        // get Y value, scaled by the latitude
        final double lng = yOffset / (Math.cos(Math.toRadians(latitude)) * earthRadius);
        yOffset = Math.toDegrees(lng);

        // get X value
        double lat = xOffset / earthRadius;
        xOffset = Math.toDegrees(lat);

        // return new location based on current + small offset
        return analyticsTracker.newLatLng(latitude + xOffset, longitude + yOffset);
    }

    /**
     * Whole seconds between the two dates are passed on, so a gap of 2999 ms is formatted as 2
     * seconds. Both dates must be non-null.
     */
    public static String formatDuration(Context context, Date startDate, Date endDate) {
        long millis = endDate.getTime() - startDate.getTime();
        return DurationFormatter.formatShortPeriod(context, TimeUnit.MILLISECONDS.toSeconds(millis), false);
    }

    /**
     * Decides whether a location is clearly outside a zone, taking the fix's accuracy circle into
     * account. It only says yes when that circle barely touches the zone.
     */
    public static boolean isLocationOutsideZone(Location location, SafeZone safeZone) {
        Location safeZoneLocation = safeZone.getLocation();

        // A zone without a centre, or a point within the zone radius, is never reported as
        // outside.
        if (safeZoneLocation != null && !LogPrinter.isWithinRadius(location, safeZoneLocation, safeZone.getRadius())) {
            // If the zone centre lies inside the fix's accuracy circle, the device could still be
            // in the zone, so the method answers false.
            if (LogPrinter.isWithinRadius(location, safeZoneLocation, location.getAccuracy())) {
                u.a.a.d.a("location is outside geofence but geofence is inside event accuracy radius | %s | %s", LogPrinter.describeLocation(location), safeZone.toString());
                return false;
            }
            // Example: zone radius 100, accuracy 50, distance 160. The distance is beyond 100 and
            // beyond 50, and since 160 > 100+50 the overlap is 0, so the result is outside.
            double overlapRatio = LogPrinter.calculateOverlapRatio(safeZone.getLocation(), safeZone.getRadius(), location, location.getAccuracy());
            boolean isOutside = false;
            // Zones under 500 m count as left when at most 25% of the accuracy circle overlaps
            // them; zones of 500 m or more need 15% or less.
            if (safeZone.getRadius() < 500 && overlapRatio <= 25) {
                isOutside = true;
            }
            if (safeZone.getRadius() >= 500 && overlapRatio <= 15) {
                isOutside = true;
            }
            return isOutside;
        }

        u.a.a.d.a("location is not outside geofence | %s | %s", LogPrinter.describeLocation(location), safeZone.toString());
        return false;
    }

    /**
     * Looks up a class by the fully qualified name stored in a string resource. An unknown name is
     * reported to Timber and gives null.
     */
    public static Class<?> resolveClassFromResource(Context context, int resId) {
        String className = context.getString(resId);
        Class<?> clazz = null;
        if (className != null) {
            try {
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                Timber.e(e);
            }
        }
        return clazz;
    }

    /**
     * Both dates are compared by year and day-of-year in the default time zone, so 23:59 and 00:01
     * of the next day are different days.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance(); // today
        Calendar c2 = Calendar.getInstance(); // today
        c1.setTime(date1);
        c2.setTime(date2);
        return c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR) &&
                c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /**
     * Checks a new event against the event currently being refined. It returns false for a null
     * new event.
     */
    public static boolean shouldAcceptRefinedEvent(SafeZoneEvent refineEvent, SafeZoneEvent newEvent) {

        if (newEvent == null) {
            return false;
        }

        // A manually created IN that the platform later confirms as an IN for the same zone is
        // accepted outright. Every other pairing falls through to the shouldIgnoreEvent rules.
        if (refineEvent.getEvent() == SafeZoneEventType.IN && refineEvent.getOrigin() == SafeZoneEventOrigin.MANUAL &&
                newEvent.getEvent() == SafeZoneEventType.IN && newEvent.getOrigin() == SafeZoneEventOrigin.API &&
                refineEvent.getSafeZoneId().equals(newEvent.getSafeZoneId())) {
            u.a.a.d.a("ACCEPT | event in refine was a manually created IN and newEvent is an api detected IN transition | refineEvent: %s | newEvent: %s", refineEvent.toString(), newEvent.toString());
            return true;
        }

        return shouldIgnoreEvent(refineEvent, newEvent);
    }

    /**
     * Shows an upgrade dialog with a single button that uses the negative slot and is labelled OK.
     * The optional dismiss listener is passed through unchanged.
     */
    public static void showPricePlanUpgradeDialog(Context context, int titleResId, int messageId, PricePlanUpgradeFeature requestedFeature, DialogInterface.OnDismissListener onDismissListener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(builder.getContext().getText(titleResId));
        builder.content(builder.getContext().getText(messageId));
        builder.negativeText(StringResources.ok);
        // The feature job is queued before the dialog is shown, so it runs whatever the user then
        // does with the dialog.
        PricePlanUpgradeJobInfoIntentService.enqueue(context, requestedFeature);
        builder.dismissListener(onDismissListener);
        builder.show();
    }

    /**
     * Builds an smsto: intent with the body prefilled. It is pinned to the default SMS app when
     * one is set; otherwise Android chooses the handler.
     */
    public static Intent createSmsIntent(Context context, String phoneNumber, String bodyText) {
        String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        sendIntent.putExtra("sms_body", bodyText);
        if (defaultSmsPackageName != null) {
            sendIntent.setPackage(defaultSmsPackageName);
        }
        return sendIntent;
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. When no token is
     * available, nothing is hidden.
     */
    public static void hideKeyboardForActivity(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            View v = activity.getCurrentFocus();
            IBinder windowToken;
            if (v == null) {
                // create a stub view, just for the token-grabbing magic
                v = new View(activity);
                windowToken = v.getWindowToken();
            } else {
                windowToken = v.getWindowToken();
            }
            if (windowToken != null) {
                inputManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    /**
     * Does nothing when the view is null or has no window token, which is the case when it is not
     * attached.
     */
    public static void hideKeyboardForView(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null && view != null) {
            IBinder windowToken = view.getWindowToken();
            if (windowToken != null) {
                inputManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    /**
     * Adds to the drawable's current level rather than replacing it. Values below 10 are scaled by
     * 1000 and others by 100, so 2.5 adds 2500 and 45 adds 4500. Drawable levels run from 0 to
     * 10000.
     */
    public static void setDrawableLevel(Drawable drawable, double level) {
        int multiplier = level < 10 ? 1000 : 100;
        int differenceAsInt = (int) (level * multiplier);
        drawable.setLevel(drawable.getLevel() + differenceAsInt);
    }

    /**
     * Computes the differences between original and updated object of the same type and creates a Json Patch array
     *
     * @param updated  target object.
     * @param original source object.
     * @return Pair - Left: boolean if there is any difference, right: The JSON PATCH
     */
    public static Pair<Boolean, String> createJsonPatch(Object updated, Object original) {
        // Both objects go through the same Gson configuration so that field names and null
        // handling match before Jackson compares the two trees.
        Gson converter = getJsonSerializer();
        ObjectMapper mapper = new ObjectMapper();

        try {
            // get JSON text
            JsonNode originalJson = mapper.readTree(converter.toJson(original));
            JsonNode updatedJson = mapper.readTree(converter.toJson(updated));

            u.a.a.d.c("original: %s", originalJson.toString());
            u.a.a.d.c("updated: %s", updatedJson.toString());

            // calculate diff
            JsonNode parsedDiff = JsonDiff.asJson(originalJson, updatedJson);
            // An empty diff array means the two trees are equal, which gives (false, null) without
            // building any patch text.
            if (parsedDiff.size() == 0) {
                // no changes
                u.a.a.d.a("patch has no differences.");
                return new Pair<>(false, null);
            } else {
                // 'replace' operations are sent as 'add' operations
                if (parsedDiff.isArray()) {
                    for (JsonNode patchElement : parsedDiff) {
                        // Each replace operation is rewritten in place as an add with the same
                        // path and value. In JSON Patch, an add on an existing member sets its
                        // value.
                        if (patchElement.has("op") && "replace".equals(patchElement.get("op").asText())) {
                            ((ObjectNode) patchElement).put("op", "add");
                        }
                    }
                }
                Timber.d("parsedDiff:%s", parsedDiff.toString());
                // The patch is re-serialised after the op rewrite, so the returned text carries
                // "add" rather than "replace".
                return new Pair<>(true, mapper.writeValueAsString(parsedDiff));
            }
        } catch (IOException e) {
            Timber.e(e);
            // A Jackson parse or write failure gives the same (false, null) as "no changes", so
            // callers cannot tell the two cases apart.
            return new Pair<>(false, null);
        }
    }

    /**
     * False when the configuration has no browser. packageName must be non-null because equals is
     * called on it.
     */
    public static boolean isDefaultBrowser(AppConfiguration configuration, String packageName) {
        AndroidBrowser browser = configuration.getAndroidBrowser2();
        return browser != null && packageName.equals(browser.getPackageName());
    }

    /**
     * An empty number shows the missing-number dialog. A number that fails to parse or fails
     * libphonenumber validation shows the invalid-number dialog. Both cases return false.
     */
    public static boolean validatePhoneNumber(Context context, PhoneNumberView phoneNumberView) {
        if (TextUtils.isEmpty(phoneNumberView.getPhoneNumber())) {
            LogPrinter.showMessageDialog(context, StringResources.validate_missing_phone_number);
            return false;
        } else {
            try {
                Phonenumber.PhoneNumber phoneNumber = phoneNumberView.parsePhoneNumber();
                boolean valid = PhoneNumberUtil.getInstance().isValidNumber(phoneNumber);
                if (!valid) {
                    LogPrinter.showMessageDialog(context, StringResources.validate_invalid_phone_number);
                    return false;
                }
                return true;
            } catch (NumberParseException e) {
                Timber.w(e);
                LogPrinter.showMessageDialog(context, StringResources.validate_invalid_phone_number);
                return false;
            }
        }
    }

    /**
     * Validates if last location is still recent.
     *
     * @param location             the location to be checked.
     * @param timeThresholdMinutes the time threshold in minutes, in which we consider the location to be recent.
     * @return true: location is not too old
     * false: location is too old or null
     */
    public static boolean isLocationRecent(Location location, int timeThresholdMinutes) {
        // Example: with a threshold of 2 minutes, a fix 119 s old is recent and one 121 s old is
        // not. A future timestamp gives a negative difference and counts as recent.
        if (location == null) {
            return false;
        }
        long diffMillis = Calendar.getInstance().getTimeInMillis() - location.getTime();

        return diffMillis <= TimeUnit.MINUTES.toMillis(timeThresholdMinutes);
    }

    /**
     * Returns null when the response carries no invitation request. Otherwise it builds an SMS to
     * the invited number whose body holds the download URL and the invitation code.
     */
    public static Intent createInvitationIntent(Context context, InvitationResponse invitationResponse) {
        Intent invitationIntent = null;
        if (invitationResponse.getInvitationRequest() != null) {
            Phonenumber.PhoneNumber phoneNumber = invitationResponse.getInvitationRequest().getPhoneNumber();
            String invitationCode = invitationResponse.getInvitationCode();
            String downloadUrl = ApiClient.buildUrl(context.getString(StringResources.DOWNLOAD_PATH));
            String smsBody = context.getString(StringResources.invitation_response_sms_body, downloadUrl, invitationCode);
            // The number is formatted as E.164, for example +15551234567, so the smsto: URI has no
            // spaces or punctuation.
            invitationIntent = LogPrinter.createSmsIntent(context, PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164), smsBody);
        }
        return invitationIntent;
    }

    /**
     * Null or empty text shows the fallback resource instead.
     */
    public static void setTextOrDefault(String valueText, int defaultResId, TextView textview) {
        if (valueText == null || valueText.isEmpty()) {
            textview.setText(defaultResId);
        } else {
            textview.setText(valueText);
        }
    }

    /**
     * True when either the GPS or the network provider is enabled; passive providers are not
     * checked.
     */
    public static boolean isLocationEnabled(Context context) {
        return (((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER) || ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Formats a date relative to now: minutes ago within the last hour, the time for today,
     * "yesterday" with the time, the weekday with the time within a week, else the date with the time.
     *
     * @param date          The object of type date.
     * @param fallbackLabel The user text for empty date.
     * @return The formatted date.
     */
    public static String formatDateOrFallback(Context context, Date date, String fallbackLabel) {
        // The checks run from most recent to oldest, and the first match wins. Negative ages,
        // meaning future dates, skip the minutes branch and continue to the later checks.
        if (date == null) {
            return fallbackLabel;
        }

        long elapsed = getElapsedMillis(date);
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(elapsed);
        if (minutes >= 0 && minutes < 60) {
            if (minutes == 0) {
                return context.getResources().getString(StringResources.time_right_now);
            } else {
                return context.getResources().getQuantityString(PluralResources.relative_period_minutes, minutes, minutes);
            }
        }

        // Older than an hour but still today shows only the time.
        if (DateUtils.isToday(date.getTime())) {
            return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME);
        }

        // Adding one day to the date and landing on today means the date was yesterday. The
        // relative string, such as "Yesterday", is then joined with the time using the ICU
        // formatter.
        final long tomorrow = date.getTime() + DateUtils.DAY_IN_MILLIS;
        if (DateUtils.isToday(tomorrow)) {
            long currentTime = Calendar.getInstance().getTime().getTime();
            String relative = DateUtils.getRelativeTimeSpanString(date.getTime(), currentTime,
                    DateUtils.DAY_IN_MILLIS).toString();
            String time = DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME);
            return RelativeDateTimeFormatter.getInstance().combineDateAndTime(relative, time);
        }

        // getDayDifference is absolute, so a date up to six calendar days in either direction
        // shows the weekday and time.
        int dayDiff = getDayDifference(Calendar.getInstance().getTime(), date);
        if (dayDiff >= 0 && dayDiff < 7) {
            return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_TIME);
        }

        // Dates further away show an abbreviated month and day without the year, plus the time.
        return DateUtils.formatDateTime(context, date.getTime(),
                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * Stores the number of location updates needed during a refinement.
     */
    public synchronized static void setLocationMinUpdatesCount(int locationMinUpdatesCount) {
        // Pairs with getLocationMinUpdatesCount under the same lock; written with apply.
        DeviceSettings.sharedPreferences.edit()
                .putInt("PREFS_LOCATION_MIN_UPDATES_COUNT", locationMinUpdatesCount)
                .apply();
    }

    /**
     * Stores the start time of a new refine.
     */
    public synchronized static void setRefineStartTime(Long refineStartTimestamp) {
        // The boxed value is unboxed by putLong, so passing null throws here.
        DeviceSettings.sharedPreferences.edit()
                .putLong("PREFS_REFINE_START_TIME", refineStartTimestamp)
                .apply();
    }

    /**
     * Valid only when there is an avatar with a photo URI; otherwise the missing-avatar dialog is
     * shown.
     */
    public static boolean validateAvatar(Context context, Avatar avatar) {
        boolean valid = avatar != null && avatar.getPhotoUri() != null;
        if (!valid) {
            LogPrinter.showMessageDialog(context, StringResources.validate_missing_avatar);
        }
        return valid;
    }

    /**
     * The movement method is set in both branches, so links in either text stay clickable.
     */
    public static void setSpannedTextOrFallback(Spanned valueText, Spanned defaultText, TextView textview) {
        textview.setMovementMethod(LinkMovementMethod.getInstance());

        if (valueText == null || valueText.length() == 0) {
            textview.setText(defaultText);
        } else {
            textview.setText(valueText);
        }
    }

    /**
     * Linear scan that returns the first app whose package name equals applicationId, or null.
     * Every app in the list must have a non-null package name.
     */
    public static App findAppByPackage(List<App> deviceAppList, String applicationId) {
        for (App app : deviceAppList) {
            if (app.packageName.equals(applicationId)) {
                return app;
            }
        }
        return null;
    }

    /**
     * Shows a keyboard asynchronously.
     *
     * @param view     The view which will receive keyboard input.
     * @param activity The current activity displayed.
     */
    public static void showKeyboardDelayed(View view, Activity activity) {
        // Posting to the view's queue delays the request until the view has been processed by its
        // looper. An immediate showSoftInput can be ignored before then.
        view.post(() -> {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Checks that the node is an edit text that is not focused and whose text matches a URL.
     *
     * @param info node info of an accessibility event
     * @return <code>true</code> if the node is an unfocused edit text field whose text is a URL.
     */
    public static boolean isEditTextWithUrl(AccessibilityNodeInfo info) {
        // The class name is compared by content, because getClassName returns a CharSequence that
        // may not be a String.
        if (!info.isFocused() &&
                info.getClassName() != null &&
                "android.widget.EditText".contentEquals(info.getClassName())) {
            CharSequence text = info.getText();
            // The whole text must match Patterns.WEB_URL, so "see example.com" fails while
            // "example.com" passes.
            return text != null && Patterns.WEB_URL.matcher(text).matches();
        }
        return false;
    }

    /**
     * Checks if the distance between both locations is within the given radius.
     *
     * @param location     can be a safezone center or last location
     * @param zoneLocation can be a safezone center or device last location
     * @param radius       radius meters
     * @return true if the radius is positive and the distance is not larger than the radius
     */
    public static boolean isWithinRadius(Location location, Location zoneLocation, double radius) {
        // Example: with radius 100, distances of 100 and 99.9 count as inside, while 100.1 does
        // not. A radius of 0 or less is never inside, even at distance 0.
        float distanceTo = location.distanceTo(zoneLocation);
        boolean isInside = radius > 0 && distanceTo >= 0 && radius >= distanceTo;
        return isInside;
    }

    /**
     * Renders HTML into the view and swaps every URLSpan for a NoUnderlineLinkSpan with the same
     * URL and range.
     */
    public static void setHtmlLinkText(TextView textViewMessage, String text) {
        // The movement method is set before the text, so the TextView keeps its text as a
        // Spannable; the cast below depends on this order.
        textViewMessage.setMovementMethod(LinkMovementMethod.getInstance());
        textViewMessage.setText(Html.fromHtml(text));
        Spannable spans = (Spannable) textViewMessage.getText();

        // Span positions are read before each span is removed, because a span that has been
        // removed no longer reports a start or end.
        URLSpan[] urls = spans.getSpans(0, spans.length(), URLSpan.class);
        for (URLSpan urlSpan : urls) {
            int start = spans.getSpanStart(urlSpan);
            int end = spans.getSpanEnd(urlSpan);
            spans.removeSpan(urlSpan);
            NoUnderlineLinkSpan noUnderlineSpan = new NoUnderlineLinkSpan(urlSpan.getURL());
            spans.setSpan(noUnderlineSpan, start, end, 0);
        }
    }

    /**
     * Empty input shows the missing-email dialog; text that does not fully match
     * Patterns.EMAIL_ADDRESS shows the invalid-email dialog.
     */
    public static boolean validateEmail(Context context, String email) {
        if (TextUtils.isEmpty(email)) {
            showMessageDialog(context, StringResources.validate_missing_email);
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showMessageDialog(context, StringResources.validate_invalid_email);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Lists every email under the contact's name. What happens when a row is picked is handled by
     * EmailSelectionListener with the same contact and success listener.
     */
    public static void chooseContactEmail(Context context, final UIContact contact, final SuccessListener listener) {
        ArrayList<String> items = new ArrayList<>(contact.getEmails());
        CharSequence[] sequences = items.toArray(new CharSequence[items.size()]);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(contact.getDisplayName());
        builder.items(sequences);
        builder.itemsCallback(new EmailSelectionListener(contact, listener));
        builder.show();
    }

    /**
     * Upper-cases the first character and lower-cases the rest, using root-locale rules, so
     * "hELLO" becomes "Hello". Null and empty input are returned unchanged.
     */
    public static String capitalize(String text) {
        if (text == null) {
            return null;
        }

        if (text.length() == 0) {
            return text;
        }
        String value = text;
        if (text.length() == 1) {
            value = text.toUpperCase(Locale.ROOT);
        } else {
            String first = text.substring(0, 1);
            String last = text.substring(1);
            value = first.toUpperCase(Locale.ROOT) + last.toLowerCase(Locale.ROOT);
        }

        return value;
    }

    /**
     * Every JSON conversion in this class goes through the app injector's single Gson instance, so
     * they all share its settings.
     */
    public static Gson getJsonSerializer() {
        return SafeApp.instance.injector.getJsonParser();
    }

    /**
     * Draws a filled circle with a 1-pixel outline on a transparent square bitmap of side
     * 2*radius. A radius of 0 or less gives null.
     */
    public static Bitmap createCircleBitmap(int radius, int fillColor, int strokeColor) {
        if (radius <= 0) {
            u.a.a.d.b("draw bitmap failed - radius <= 0");
            return null;
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);

        //create stroke
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(1);
        strokePaint.setStyle(Paint.Style.STROKE);


        // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay transparent.
        Bitmap bmp = Bitmap.createBitmap(
                radius * 2,
                radius * 2,
                Bitmap.Config.ARGB_8888);

        //paint the pixels
        Canvas canvas = new Canvas(bmp);
        // The outline is drawn at radius-1 so that its 1-pixel stroke, centred on the path, stays
        // inside the bitmap edge.
        canvas.drawCircle(radius, radius, radius, paint);
        //apply stroke
        canvas.drawCircle(radius, radius, radius - 1, strokePaint);

        return bmp;
    }

    /**
     * Returns the area where both circles intersect, as a percentage of the moving circle's area.
     */
    public static double calculateOverlapRatio(Location fixedCircleLocation, double fixedCircleRadius, Location movingCirlceLocation, double movingCircleRadius) {
        // Both tests below work on the raw distance between the centres. Returning 100 when one
        // circle contains the other applies whichever of the two is larger.
        double distance = fixedCircleLocation.distanceTo(movingCirlceLocation);

        // The circles do not intersect.
        if (distance > fixedCircleRadius + movingCircleRadius) {
            u.a.a.d.a("SafeZone Radius: %f | Location Accuracy: %f | Distance Between: %f | Ratio: 0", fixedCircleRadius, movingCircleRadius, distance);
            return 0;
            // One circle lies inside the other.
        } else if (distance <= Math.abs(fixedCircleRadius - movingCircleRadius)) {
            u.a.a.d.a("SafeZone Radius: %f | Location Accuracy: %f | Distance Between: %f | Ratio: 100", fixedCircleRadius, movingCircleRadius, distance);
            return 100;
        }

        double largestRadius;
        double smallestRadius;
        // The lens formula below is symmetric in the two radii, and sorting them only fixes which
        // acos term uses which radius.
        if (movingCircleRadius < fixedCircleRadius) {
            largestRadius = fixedCircleRadius;
            smallestRadius = movingCircleRadius;
        } else {
            largestRadius = movingCircleRadius;
            smallestRadius = fixedCircleRadius;
        }

        // Area of the lens formed by the two intersecting circles.
        double smallestSquared = Math.pow(smallestRadius, 2);
        double largestSquared = Math.pow(largestRadius, 2);
        double distanceSquared = Math.pow(distance, 2);
        double twiceDistance = 2 * distance;
        // Each term is the circular sector of one circle cut by the chord, an angle times r
        // squared. Both acos arguments stay in [-1, 1] because the checks above rule out disjoint
        // and nested circles.
        double smallSegment = Math.acos((distanceSquared + smallestSquared - largestSquared) / (twiceDistance * smallestRadius)) * smallestSquared;
        double largeSegment = Math.acos((distanceSquared + largestSquared - smallestSquared) / (twiceDistance * largestRadius)) * largestSquared;
        double distancePlusSmallest = distance + smallestRadius;
        // Example: both radii 100 and distance 100. Each sector term is (pi/3)*10000, about 10472.
        // The square-root term is sqrt(300*100*100*100)/2, about 8660. The area is therefore about
        // 12284.
        double area = smallSegment + largeSegment
                - Math.sqrt((distancePlusSmallest + largestRadius) * ((distance - smallestRadius + largestRadius)
                * ((distancePlusSmallest - largestRadius) * (-distance + smallestRadius + largestRadius)))) * 0.5;

        // Dividing by the moving circle's area gives a percentage. In the example, 12284 / 31416 *
        // 100 is about 39.1.
        double ratio = area / (movingCircleRadius * movingCircleRadius * Math.PI) * 100;

        u.a.a.d.a("SafeZone Radius: %f | Location Accuracy: %f | Distance Between: %f | Ratio: %f", fixedCircleRadius, movingCircleRadius, distance, ratio);

        return ratio;
    }

    /**
     * Builds an intent for the activity class named in a string resource with the given flags, or
     * returns null when that class is not found.
     */
    public static Intent createActivityIntent(Context applicationContext, int resId, int activityFlag) {
        Intent intent = null;
        Class<?> clazz = LogPrinter.resolveClassFromResource(applicationContext, resId);

        if (clazz != null) {
            // asSubclass throws ClassCastException when the named class is not an
            // AppCompatActivity.
            intent = new Intent(applicationContext, clazz.asSubclass(AppCompatActivity.class));
            intent.setFlags(activityFlag);
        }
        return intent;
    }

    /**
     * Converts a latitude in degrees to a Mercator y value, halved and bounded to [-pi/2, pi/2].
     */
    public static double toMercatorY(double lat){
        double siny = Math.sin(lat * Math.PI / 180);

        double y = Math.log((1 + siny) / (1 - siny)) / 2;

        // Example: at latitude 90, siny is 1, so the log is +Infinity. It clamps to pi, and
        // halving gives about 1.5708. Latitude 0 gives 0.
        return Math.min(Math.max(y, -Math.PI), Math.PI) / 2;
    }

    /**
     * A RepositoryException carries its own kind. Any IOException is treated as a lost connection,
     * and anything else is unknown.
     */
    public static ErrorKind mapErrorToType(Throwable throwable) {
        if (throwable instanceof RepositoryException) {
            return ((RepositoryException) throwable).getErrorType();
        }
        if (throwable instanceof IOException) {
            return ErrorKind.NO_CONNECTION;
        }
        return ErrorKind.UNKNOWN_ERROR;
    }

    /**
     * Same ordering of cases as formatDateOrFallback, but without the minute and yesterday
     * wording; each result is wrapped in a preposition resource.
     */
    public static String formatDateTimeLabel(Context context, Date date) {
        if (date == null) {
            return context.getString(StringResources.empty);
        }
        String dateTimeLabel;
        // Today yields the time_preposition text with the clock time as its argument.
        if (DateUtils.isToday(date.getTime())) {
            dateTimeLabel = DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME);
            return context.getString(StringResources.time_preposition, dateTimeLabel);
        }
        // Within six days in either direction, the text is the weekday and the time.
        int dayDiff = getDayDifference(Calendar.getInstance().getTime(), date);
        if (dayDiff >= 0 && dayDiff < 7) {
            String dayLabel = DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_WEEKDAY);
            String timeLabel = DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME);
            return context.getString(StringResources.date_time_preposition, dayLabel, timeLabel);
        }
        String dayLabel = DateUtils.formatDateTime(context, date.getTime(),
                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
        String timeLabel = DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_TIME);
        dateTimeLabel = context.getString(StringResources.date_time_preposition, dayLabel, timeLabel);

        return dateTimeLabel;
    }

    /**
     * Compares latitude, longitude, accuracy, speed and provider, and ignores the fix time. Two
     * nulls, or the same object twice, count as equal.
     */
    public static boolean isSameLocation(Location loc1, Location loc2) {
        boolean isSame = true;

        // If both share the same reference they are the same
        if (loc1 == loc2) {
            return true;
        }

        // If only one is null they are not the same
        if (loc1 == null || loc2 == null) {
            return false;
        }

        /* Compare attributes */
        if (!Objects.equals(loc1.getLatitude(), loc2.getLatitude())) {
            // Objects.equals on boxed numbers treats NaN as equal to NaN, but 0.0 and -0.0 as
            // different.
            isSame = false;
        }
        if (!Objects.equals(loc1.getLongitude(), loc2.getLongitude())) {
            isSame = false;
        }
        if (!Objects.equals(loc1.getAccuracy(), loc2.getAccuracy())) {
            isSame = false;
        }
        if (!Objects.equals(loc1.getSpeed(), loc2.getSpeed())) {
            isSame = false;
        }
        if (!Objects.equals(loc1.getProvider(), loc2.getProvider())) {
            isSame = false;
        }

        return isSame;
    }

    /**
     * A device still waiting for confirmation or registration always shows the pending text,
     * whatever its state says.
     */
    public static String getDeviceStatusText(Context context, Device device) {
        DeviceState deviceState = device.getDeviceState();
        // The state is read before this check but used only after it, so a pending device with no
        // state still gets text.
        if (device.getStatus() == DeviceStatus.WAITING_CONFIRMATION || device.getStatus() == DeviceStatus.PENDING_REGISTRATION) {
            return context.getString(StringResources.device_status_pending);
        }

        if (deviceState == null || deviceState.getState() == null) {
            return null;
        }

        // Cases follow the declaration order of DeviceStateType.
        switch (deviceState.getState().ordinal()) {
            case 3:
            case 4:
                // For these two indices the state's extra is shown; when the extra is null or
                // empty, the no-address text is used instead.
                return TextUtils.isEmpty(deviceState.getExtra()) ? context.getString(StringResources.device_status_no_address) : deviceState.getExtra();
            case 1:
                return context.getString(StringResources.device_status_no_location);
            case 2:
                return context.getString(StringResources.device_status_not_responding);
            case 5:
                return context.getString(StringResources.device_status_track_position_disabled);
            default:
                return null;
        }
    }

    /**
     * Verifies if the intent can be handled by an application on the current device.
     *
     * @param context The context of the activity.
     * @param intent  The corresponding intent to be resolved.
     * @return True if an activity is able to handle the intent; false otherwise.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the query to activities that can handle an implicit intent as
        // it is started by startActivity.
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return queryIntentActivities.size() > 0;
    }

    /**
     * Any fix time more than 3650 days before now is replaced with the current time. The Location
     * is changed in place and not copied.
     */
    public static void fixLocationTime(Location location) {
        if (location == null) {
            return;
        }

        final long locationTime = location.getTime();
        final long tenYearsAgo = new Date().getTime() - TimeUnit.DAYS.toMillis(3650);
        if (locationTime < tenYearsAgo) {
            u.a.a.d.a("locationDate: %s", LogPrinter.describeLocation(location));
            location.setTime(System.currentTimeMillis());
        }
    }

    /**
     * Shows both ends with abbreviated month and weekday names and with times. Android collapses
     * the shared parts of the range.
     */
    public static String formatDateRange(Context context, Date start, Date end) {
        return DateUtils.formatDateRange(context, start.getTime(), end.getTime(),
                DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_ABBREV_TIME | DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * Maps a http status code response to cloud api error types.
     *
     * @param response (The response containing received http code).
     * @return ErrorKind (The mapping internal error type).
     */
    public static ErrorKind mapHttpErrorToType(Response<?> response) {
        // Exact codes are tested before the range checks, so 401 gives AUTH_ERROR while 403 gives
        // CLIENT_ERROR. 602 lies outside every range and has its own case; 503 gives SERVER_ERROR
        // and 302 gives UNKNOWN_ERROR.
        final int httpCode = response.code();

        // A 404 is mapped to FORCE_LOGOUT, not CLIENT_ERROR.
        if (httpCode == 401) {
            return ErrorKind.AUTH_ERROR;
        } else if (httpCode == 404) {
            return ErrorKind.FORCE_LOGOUT;
        } else if (httpCode == 602) {
            return ErrorKind.SUBSCRIPTION_FEATURE_NOT_ALLOWED;
        } else if (httpCode == 402) {
            return ErrorKind.SUBSCRIPTION_PAYMENT_REQUIRED;
        } else if (httpCode == 429) {
            return ErrorKind.TO_MANY_REQUESTS;
        } else if (httpCode == 409) {
            return ErrorKind.ON_DEMAND_AUTH_CONFLICT;
        } else if (httpCode >= 400 && httpCode < 500) {
            return ErrorKind.CLIENT_ERROR;
        } else if (httpCode >= 500 && httpCode < 600) {
            return ErrorKind.SERVER_ERROR;
        } else {
            return ErrorKind.UNKNOWN_ERROR;
        }
    }

    /**
     * Turns an unsuccessful Retrofit response into the Throwable that callers propagate.
     */
    public static Throwable mapResponseError(Response<?> response, Retrofit retrofit) {
        if (response.code() == 400 && response.errorBody() != null) {
            // Only a 400 with a body is decoded, using the same Retrofit converter setup that
            // reads normal responses.
            Converter<ResponseBody, RequestError> converter = retrofit.responseBodyConverter(RequestError.class, new Annotation[0]);
            try {
                RequestError requestError = converter.convert(response.errorBody());
                return new RequestErrorException(requestError);
            } catch (IOException e) {
                u.a.a.d.b("Failed to parse error response:%s", e.getMessage());
            }
        }
        // A 400 whose body fails to decode also ends here; since 400 has no exact case, it maps to
        // CLIENT_ERROR.
        return new RepositoryException(LogPrinter.mapHttpErrorToType(response));
    }

    /**
     * Returns true when the event is not confirmed by the zone: an IN event must pass
     * isLocationInsideZone, and any other type must pass isLocationOutsideZone.
     */
    public static boolean validateRefinedEvent(SafeZoneEvent refinedEvent, SafeZone safeZone) {
        if (refinedEvent != null && refinedEvent.getLocation() != null && safeZone != null) {
            boolean invalidEvent;
            if (SafeZoneEventType.IN.equals(refinedEvent.getEvent())) {
                invalidEvent = !LogPrinter.isLocationInsideZone(refinedEvent.getLocation(), safeZone);
            } else {
                invalidEvent = !LogPrinter.isLocationOutsideZone(refinedEvent.getLocation(), safeZone);
            }
            return invalidEvent;
        } else {
            // A missing event, event location or zone is treated as invalid.
            return true;
        }
    }

    /**
     * Decides whether a location is clearly inside a zone. The point must be within the radius,
     * the fix accuracy must not exceed the radius, and most of the accuracy circle must lie in the
     * zone.
     */
    public static boolean isLocationInsideZone(Location location, SafeZone safeZone) {
        Location safeZoneLocation = safeZone.getLocation();

        if (safeZoneLocation != null && LogPrinter.isWithinRadius(location, safeZoneLocation, safeZone.getRadius())) {
            // Example: with radius 200 and accuracy 250, the point is rejected even at the centre,
            // because its accuracy circle is larger than the zone.
            if (location.getAccuracy() > safeZone.getRadius()) {
                u.a.a.d.a("location is inside geofence but accuracy is higher than geofence radius | %s | %s", LogPrinter.describeLocation(location), safeZone.toString());
                return false;
            }
            double overlapRatio = LogPrinter.calculateOverlapRatio(safeZoneLocation, safeZone.getRadius(), location, location.getAccuracy());
            boolean isInside = false;
            // Zones under 500 m need at least 75% of the accuracy circle inside. Larger zones need
            // 85%. With radius 200, accuracy 50 and distance 100, the circle is fully nested,
            // giving 100, so the point is inside.
            if (safeZone.getRadius() < 500 && overlapRatio >= 75) {
                isInside = true;
            }
            if (safeZone.getRadius() >= 500 && overlapRatio >= 85) {
                isInside = true;
            }
            return isInside;
        }

        u.a.a.d.a("location is not inside geofence | %s | %s", LogPrinter.describeLocation(location), safeZone.toString());
        return false;
    }

    /**
     * Computes the point reached by travelling a given distance in metres on a given bearing in
     * degrees, using the spherical great-circle destination formula with the equatorial radius.
     */
    public static LatLng2 computeDestination(LatLng2 source, double distance, double bearing, AnalyticsTracker analyticsTracker) {
        final double earthRadius = 6378137.0;
        double distanceMeters = distance;
        double bearingDegrees = bearing;
        double latitude = source.getLatitude();
        double longitude = source.getLongitude();

        double bearingRadius = Math.toRadians(bearingDegrees);
        double latRadius = Math.toRadians(latitude);
        double longRadius = Math.toRadians(longitude);

        // Example: 111319.5 m is about 1 degree of arc, so bearing 0 from (0, 0) ends at about (1,
        // 0).
        double angularDistance = distanceMeters / earthRadius;

        double cosDistance = Math.cos(angularDistance);
        double sinLat = Math.sin(latRadius);
        double sinDistanceCosLat = Math.sin(angularDistance) * Math.cos(latRadius);
        // This is the sine of the destination latitude. It is kept because the longitude term
        // below reuses it.
        double sinPLat = Math.cos(bearingRadius) * sinDistanceCosLat + cosDistance * sinLat;
        double pLat = Math.asin(sinPLat);
        // The resulting longitude is not wrapped into [-180, 180], so a point crossing the
        // antimeridian can come out above 180.
        double pLong = longRadius +
                Math.atan2(Math.sin(bearingRadius) * sinDistanceCosLat,
                        cosDistance - sinLat * sinPLat);

        return analyticsTracker.newLatLng(Math.toDegrees(pLat), Math.toDegrees(pLong));
    }

    /**
     * Milliseconds from the date to now. A future date gives a negative result; the date must be
     * non-null.
     */
    public static long getElapsedMillis(Date date) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date);
        Calendar calendar2 = Calendar.getInstance();
        return calendar2.getTimeInMillis() - calendar1.getTimeInMillis();
    }

    /**
     * Builds bounds that contain the points at the given distance due north, east, south and west
     * of the source.
     */
    public static BoundsResult createBoundsAround(LatLng2 source, double distance, AnalyticsTracker analyticsTracker) {
        LatLngBoundsBuilder builder = analyticsTracker.newLatLngBoundsBuilder();
        final List<LatLng2> coordinates = new ArrayList<>();

        coordinates.add(computeDestination(source, distance, 0, analyticsTracker));
        coordinates.add(computeDestination(source, distance, 90, analyticsTracker));
        coordinates.add(computeDestination(source, distance, 180, analyticsTracker));
        coordinates.add(computeDestination(source, distance, 270, analyticsTracker));
        // The tracker's builder must be a BoundsBuilder; any other type throws ClassCastException
        // here.
        BoundsBuilder boundsBuilder = (BoundsBuilder) builder;
        boundsBuilder.addAll(coordinates);
        return boundsBuilder.build();
    }

    /**
     * Example: a 10-minute refine started 4 minutes ago leaves 360000 ms. The result goes negative
     * once the duration has passed.
     */
    public static long getRemainingMillis(Date refineStartDate, long refineDurationMinutes) {
        long elapsedMillis = getElapsedMillis(refineStartDate);
        return TimeUnit.MINUTES.toMillis(refineDurationMinutes) - elapsedMillis;
    }

    /**
     * Verifies if the refine is timed out, given the start time and configured refine timeout in milliseconds.
     *
     * @param refineStartTime           the start time of refine in milliseconds.
     * @param refineTimeoutTimeInMillis the timeout of a refine in milliseconds
     * @return true: refine is timed out.
     * false: refine is still in progress.
     */
    public static boolean isTimedOut(long refineStartTime, long refineTimeoutTimeInMillis) {
        // Example: with start T and a timeout of 300000 ms, the result becomes true once the
        // current time is strictly later than T plus 5 minutes.
        Date startTime = new Date(refineStartTime);
        Date timeoutTime = new Date(refineStartTime + refineTimeoutTimeInMillis);
        Date currentTime = Calendar.getInstance().getTime();
        u.a.a.d.a("TimeoutReached | startTime: %s | timeoutTime: %s | currentTime: %s", startTime, timeoutTime.toString(), currentTime.toString());
        return timeoutTime.before(new Date());
    }

    /**
     * Counts calendar days between two dates in the default time zone, ignoring order, so 23:00 on
     * one day to 01:00 two days later gives 2.
     */
    public static int getDayDifference(Date from, Date to) {
        Calendar fromDate = Calendar.getInstance();
        fromDate.setTime(from);
        Calendar toDate = Calendar.getInstance();
        toDate.setTime(to);
        // Only hour, minute and second are reset to zero. The original milliseconds remain, which
        // adds at most 999 ms of error.
        fromDate.set(fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH), fromDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        toDate.set(toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH), toDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long diffMillis = toDate.getTimeInMillis() - fromDate.getTimeInMillis();
        // Rounding absorbs the leftover milliseconds and the 23- or 25-hour days around
        // daylight-saving changes, so a nominal day still counts as exactly one.
        return (int) Math.abs(Math.round(diffMillis / (double) DateUtils.DAY_IN_MILLIS));
    }

    /**
     * Shows the "on" icon only when URL filtering is enabled, the platform is Android and
     * accessibility is enabled; any other combination shows "off". The device's data must be
     * SmartPhoneData.
     */
    public static void setUrlFilterIcon(Context context, ImageView imageView, Device device) {
        SmartPhoneData data = device.getData(SmartPhoneData.class);
        Drawable offDrawable = AppCompatResources.getDrawable(context, DrawableResources.ic_protect_websites_off);
        Drawable onDrawable = AppCompatResources.getDrawable(context, DrawableResources.ic_protect_websites_on);
        imageView.setImageDrawable(data.isUrlFilterEnabled() && data.getPlatform() == DevicePlatform.Android
                && data.isAccessibilityEnabled() ? onDrawable : offDrawable);
    }

    /**
     * Maps DeviceType by declaration index to its label resource.
     */
    public static int getDeviceTypeStringRes(DeviceType type) {
        int deviceType = -1;
        // Cases follow the declaration order of DeviceType.
        switch (type.ordinal()) {
            case 0:
                deviceType = StringResources.device_type_camera;
                break;
            case 1:
                deviceType = StringResources.device_type_feature_phone;
                break;
            case 2:
                deviceType = StringResources.device_type_home;
                break;
            case 3:
                deviceType = StringResources.device_type_smartphone;
                break;
            case 4:
                deviceType = StringResources.device_type_smoke_co_alarm;
                break;
            case 5:
                deviceType = StringResources.device_type_thermostat;
                break;
            case 6:
                deviceType = StringResources.device_type_tracker;
                break;
            case 7:
                deviceType = StringResources.device_type_vehicle;
                break;
            case 8:
                deviceType = StringResources.device_type_wearable;
                break;
        }
        // An index outside 0..8 leaves -1, which is not a valid resource ID.
        return deviceType;
    }

    /**
     * Maps BatteryState by declaration index to a label; any index beyond 5 keeps the unknown
     * label.
     */
    public static int getBatteryStateStringRes(BatteryState state) {
        int batteryState = StringResources.battery_state_unknown;
        // Cases follow the declaration order of BatteryState.
        switch (state.ordinal()) {
            case 0:
                batteryState = StringResources.battery_state_normal;
                break;
            case 1:
                batteryState = StringResources.battery_state_charging;
                break;
            case 2:
                batteryState = StringResources.battery_state_charge_complete;
                break;
            case 3:
                batteryState = StringResources.battery_state_damaged;
                break;
            case 4:
                batteryState = StringResources.battery_state_low_battery;
                break;
            case 5:
                batteryState = StringResources.battery_state_not_installed;
                break;
            default:
                break;
        }
        return batteryState;
    }

    /**
     * Returns an IN event for the first zone, in list order, that contains the location, so the
     * first listed of two overlapping zones wins. Null or empty input gives null.
     */
    public static SafeZoneEvent findEnteredSafeZoneEvent(Location location, List<SafeZone> safeZones) {
        if (location != null && safeZones != null && safeZones.size() > 0) {
            for (SafeZone safeZone : safeZones) {
                if (LogPrinter.isLocationInsideZone(location, safeZone)) {
                    SafeZoneEvent inEvent = LogPrinter.createSafeZoneEvent(SafeZoneEventType.IN, location, safeZone);
                    return inEvent;
                }
            }
        }
        return null;
    }

    /**
     * Derives a display state from a device's data, checking in a fixed order: tracking disabled,
     * missing location, stale last access, inside a zone, and otherwise a geocoded address.
     * Missing data, or data without a location, gives OK.
     */
    public static DeviceState computeDeviceState(
            DeviceStateCalculator deviceStateCalculator,
            Device device,
            List<SafeZone> safeZones,
            int refreshTimeMinutes) {
        DeviceState deviceState = new DeviceState();
        if (device.getData() != null) {
            // Only smartphones are checked for the tracking switch; their data must be
            // SmartPhoneData.
            if (device.getType() == DeviceType.SmartPhone
                    && !device.getData(SmartPhoneData.class).isTrackPosition()) {
                deviceState.setState(DeviceStateType.TRACK_POSITION_DISABLED);
                return deviceState;
            } else if (device.getData() instanceof LocationData) {
                if (((LocationData) device.getData()).getLocation() == null) {
                    deviceState.setState(DeviceStateType.NO_LOCATION);
                    return deviceState;
                }
            }

            // Example: with a refresh time of 15 minutes, a last access 16 minutes ago gives
            // NOT_RESPONDING before the location is even considered.
            Date lastAccessDate = device.getLastAccessDate();
            if (lastAccessDate != null) {
                long elapsedMillis = getElapsedMillis(lastAccessDate);
                if (elapsedMillis > TimeUnit.MINUTES.toMillis(refreshTimeMinutes)) {
                    deviceState.setState(DeviceStateType.NOT_RESPONDING);
                    return deviceState;
                }
            }

            // Location data without a location already returned NO_LOCATION above, so location is
            // non-null when this branch is reached.
            if (device.getData() instanceof LocationData) {
                LocationData locationData = (LocationData) device.getData();
                Location location = locationData.getLocation();
                if (location != null) {
                    SafeZoneEvent newEvent = LogPrinter.findEnteredSafeZoneEvent(location, safeZones);
                    if (newEvent != null) {
                        deviceState.setState(DeviceStateType.SAFEZONE_EVENT_IN);
                        deviceState.setExtra(newEvent.getSafeZoneName());
                        return deviceState;
                    } else {
                        // The address is looked up synchronously through the calculator on the
                        // calling thread, and the formatted text becomes the state's extra.
                        deviceState.setState(DeviceStateType.REVERSE_GEOCODING);
                        String addressStr = AddressFormatter.format(deviceStateCalculator.getAddress(locationData.getLocation().getLatitude(), locationData.getLocation().getLongitude()));
                        deviceState.setExtra(addressStr);
                        return deviceState;
                    }
                }
            }
        }

        // Reached when there is no data, or when the data is not LocationData and tracking is on.
        deviceState.setState(DeviceStateType.OK);
        return deviceState;
    }

    /**
     * Builds a new event with a random UUID, the zone's ID and name, and the fix time as its date.
     */
    public static SafeZoneEvent createSafeZoneEvent(SafeZoneEventType type, Location location, SafeZone safeZone) {
        SafeZoneEvent event = new SafeZoneEvent();
        event.setId(UUID.randomUUID().toString());
        event.setEvent(type);
        // Every event built here is marked MANUAL, which is the origin shouldAcceptRefinedEvent
        // checks for the refine case.
        event.setOrigin(SafeZoneEventOrigin.MANUAL);
        event.setLocation(location);
        event.setSafeZoneId(safeZone.getId());
        event.setSafeZoneName(safeZone.getName());
        event.setDate(new Date(location.getTime()));
        return event;
    }

    /**
     * Despite the name, true means the new event should be accepted and false means it is dropped.
     * The rules are checked against the last event sent.
     */
    public static boolean shouldIgnoreEvent(SafeZoneEvent lastEvent, SafeZoneEvent newEvent) {
        // A missing newEvent is never accepted.
        if (newEvent == null) {
            return false;
        }

        // With no previous event, only an IN is accepted, because an OUT with nothing before it is
        // dropped.
        if (lastEvent == null) { // lastEvent is null and...
            if (newEvent.getEvent() == SafeZoneEventType.OUT) { // newEvent is an OUT
                u.a.a.d.a("IGNORE | lastEvent is null and newEvent (%s) is an OUT", newEvent.toString());
                return false;
            }
        } else {
            // lastEvent and newEvent are equals
            if (Objects.equals(newEvent.getSafeZoneId(), lastEvent.getSafeZoneId()) && newEvent.getEvent() == lastEvent.getEvent()) {
                u.a.a.d.a("IGNORE | newEvent (%s) equals lastEvent (%s)", newEvent.toString(), lastEvent.toString());
                return false;
            }
            // lastEvent is an IN and newEvent is an OUT for different safezones
            if (lastEvent.getEvent() == SafeZoneEventType.IN && newEvent.getEvent() == SafeZoneEventType.OUT && !lastEvent.getSafeZoneId().equals(newEvent.getSafeZoneId())) {
                u.a.a.d.a("IGNORE | lastEvent (%s) was an IN and newEvent (%s) is an OUT for different safezones", lastEvent.toString(), newEvent.toString());
                return false;
            }
            // lastEvent is an OUT and newEvent is an OUT
            if (lastEvent.getEvent() == SafeZoneEventType.OUT && newEvent.getEvent() == SafeZoneEventType.OUT) {
                u.a.a.d.a("IGNORE | lastEvent (%s) was an OUT and newEvent (%s) is an OUT", lastEvent.toString(), newEvent.toString());
                return false;
            }
        }

        // Example: last IN for zone A then OUT for zone A is accepted, as is last OUT for A then
        // IN for B. Last IN for A then OUT for B is dropped.
        return true;
    }

    /**
     * Returns true when the event must be rejected. The refine event stored in preferences takes
     * priority; only when none is stored is the last sent event from SafeZoneEventQueue used.
     */
    public static boolean validateRefinedEvent(SafeZoneEvent event) {
        boolean invalidEvent;
        SafeZoneEvent refineEvent = LogPrinter.getRefineSafeZoneEvent();
        // When a refine event is stored, the last sent event is not consulted at all.
        if (refineEvent != null) {
            invalidEvent = !LogPrinter.shouldAcceptRefinedEvent(refineEvent, event);
            if (invalidEvent) {
                u.a.a.d.c("%s | failed to validate with event in refinement", event.toString());
                return true;
            }
        } else {
            SafeZoneEvent lastSentEvent = SafeZoneEventQueue.getLastSentEvent();
            if (lastSentEvent != null) {
                invalidEvent = !LogPrinter.shouldIgnoreEvent(lastSentEvent, event);
                if (invalidEvent) {
                    u.a.a.d.c("%s | failed to validate with last event sent", event.toString());
                    return true;
                }
            }
        }

        // No stored refine event and no last sent event means there is nothing to compare against,
        // so the event is accepted.
        return false;
    }
}
