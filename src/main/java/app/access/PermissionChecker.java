/*
 * Answers permission status questions and runs RxPermissions prompts for contacts, location,
 * activity recognition, overlay and phone access. The location request also marks `Once` flags,
 * tracks an analytics event and calls the location handler for the fine and background results.
 * Several public methods are aliases that only forward to another method in the class.
 */
package app.access;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.dallenia.safepath.family.core.data.model.LocationPermission;

import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsManager;
import app.location.LocationPermissionHandler;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Map;
import java.util.NoSuchElementException;

import io.reactivex.Observable;
import io.reactivex.Single;

import jonathanfinerty.once.Once;

public class PermissionChecker {

    public Context context;
    public AnalyticsManager settings;
    public LocationPermissionHandler prompt;

    public PermissionChecker(Context context, AnalyticsManager settings, LocationPermissionHandler prompt) {
        this.context = context;
        this.settings = settings;
        this.prompt = prompt;
    }

    public boolean hasContactsPermission() {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Without fine location the result is `Never`. With fine location on Android Q and later, it
     * is `Always` only if background location is also granted, and `WhileInUse` otherwise. Before
     * Q there is no separate background permission, so fine location alone counts as `Always`.
     */
    public LocationPermission getLocationPermission() {
        int fineLocationStatus = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (fineLocationStatus == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                int backgroundLocationStatus = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                if (backgroundLocationStatus == PackageManager.PERMISSION_GRANTED) {
                    return LocationPermission.Always;
                } else {
                    return LocationPermission.WhileInUse;
                }
            } else {
                return LocationPermission.Always;
            }
        }
        return LocationPermission.Never;
    }

    public LocationPermission getPermissionState() {
        return getLocationPermission();
    }

    /**
     * Activity recognition became a runtime permission only in Q, so older versions report it as
     * held.
     */
    public boolean hasActivityRecognitionPermission() {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED));
    }

    public boolean hasOverlayPermission() {
        return Settings.canDrawOverlays(context);
    }

    public Observable<Boolean> requestContactsPermission(RxPermissions rxPermissions) {
        return rxPermissions.request(new String[] { Manifest.permission.READ_CONTACTS});
    }

    /**
     * Emits one map from permission name to result. On Q and later, fine and background location
     * are requested in the same prompt.
     */
    public Single<Map<String, Permission>> requestLocationPermissions(RxPermissions rxPermissions) {
        Single<Map<String, Permission>> locationPermissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] permissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            // One result per permission, collected into a map keyed by permission name
            locationPermissions = rxPermissions.requestEach(permissions)
                                    .toMap(permission -> permission.name);
        } else {
            String[] permissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION};
            locationPermissions = rxPermissions.requestEach(permissions)
                                    .toMap(permission -> permission.name);
        }

        // Marking the request flag done here changes `checkLocationPermission`: from then on it
        // returns a rationale check instead of `true`.
        return locationPermissions.map(permissionResults -> {
                    u.a.a.d.a("ensureLocationPermissionsGranted: %s", new Object[] { permissionResults });
                    // We have asked for permission, disable the initial prompt
                    Once.markDone("ONCE_LOCATION_PERMISSION_REQUEST");
                    settings.trackEvent("LocationPermissionPrompt", false);

                    Permission fineLocation = permissionResults.get(Manifest.permission.ACCESS_FINE_LOCATION);
                    Permission backgroundLocation = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        backgroundLocation = permissionResults.get(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    }
                    if (fineLocation != null) {
                        if (fineLocation.granted) {
                            Once
                                    .clearDone("ONCE_LOCATION_PERMISSION_DENIED_NEVER_ASK_AGAIN");
                            prompt.onFineLocationGranted();
                            // When there is no background result, as before Q, the background
                            // callback mirrors the fine-location outcome, so the handler still
                            // hears about both.
                            if (backgroundLocation == null) {
                                prompt.onBackgroundLocationGranted();
                            }
                        } else {
                            prompt.onFineLocationDenied();
                            if (backgroundLocation == null) {
                                prompt.onBackgroundLocationDenied(fineLocation.shouldShowRequestPermissionRationale);
                            }
                            // Example: on the first denial without a rationale, the flag is unset,
                            // so it gets set and the map entry is replaced with (name, not
                            // granted, rationale `true`), and the caller treats it as still
                            // askable. A second such denial keeps the original entry with
                            // rationale `false`. A later grant clears the flag again.
                            if (!fineLocation.shouldShowRequestPermissionRationale
                                    && !Once
                                    .beenDone("ONCE_LOCATION_PERMISSION_DENIED_NEVER_ASK_AGAIN")) {
                                // The first denial without rationale is reported once as still askable
                                Once
                                        .markDone("ONCE_LOCATION_PERMISSION_DENIED_NEVER_ASK_AGAIN");
                                permissionResults.put(Manifest.permission.ACCESS_FINE_LOCATION,
                                        new Permission(fineLocation.name, false, true));
                            }
                        }
                    }
                    if (backgroundLocation != null) {
                        if (backgroundLocation.granted) {
                            prompt.onBackgroundLocationGranted();
                        } else {
                            prompt.onBackgroundLocationDenied(backgroundLocation.shouldShowRequestPermissionRationale);
                        }
                    }
                    return permissionResults;
                });
    }

    /**
     * Before the first location request has been made, this returns `true` without asking. After
     * that, it returns the first value of the rationale check for the location permissions.
     */
    public boolean checkLocationPermission(Activity activity, RxPermissions rxPermissions) {
        if (Once
                .beenDone("ONCE_LOCATION_PERMISSION_REQUEST")) {
            // Blocks until the permission result is emitted
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Observable<Boolean> result = rxPermissions.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                Object granted = result.firstElement().blockingGet();
                // An empty rationale stream yields `null` here, which is turned into
                // `NoSuchElementException`.
                if (granted == null) {
                    throw new NoSuchElementException();
                }
                return (Boolean) granted;
            } else {
                Observable<Boolean> result = rxPermissions.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                Object granted = result.firstElement().blockingGet();
                if (granted == null) {
                    throw new NoSuchElementException();
                }
                return (Boolean) granted;
            }
        } else {
            return true;
        }
    }

    /**
     * Alias of `hasPhoneCallPermissions`.
     */
    public boolean isBlockCallsPermissionGranted() {
        return hasPhoneCallPermissions();
    }

    /**
     * Both `CALL_PHONE` and `READ_PHONE_STATE` must be granted; either one alone gives `false`.
     */
    public boolean hasPhoneCallPermissions() {
        boolean callPhone =  ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;

        boolean readPhoneState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
        return (callPhone && readPhoneState);
    }

    /**
     * Below Q nothing is shown and `true` is emitted at once, matching
     * `hasActivityRecognitionPermission`.
     */
    public Observable<Boolean> requestActivityRecognition(RxPermissions rxPermissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return rxPermissions.request(new String[] { Manifest.permission.ACTIVITY_RECOGNITION});
        }
        return Observable.just(true);
    }

    /**
     * Despite its generic name, this asks only for contacts.
     */
    public Observable<Boolean> requestPermissionOfType(RxPermissions rxPermissions) {
        return requestContactsPermission(rxPermissions);
    }

    /**
     * Alias chain leading to `getLocationPermission`.
     */
    public LocationPermission getPermissionStatus() {
        return getPermissionState();
    }

    /**
     * Alias of `requestLocationPermissions`, with the same `Once` and callback side effects.
     */
    public Single<Map<String, Permission>> requestPermissions(RxPermissions rxPermissions) {
        return requestLocationPermissions(rxPermissions);
    }

    /**
     * Asks only for contacts, like `requestPermissionOfType`.
     */
    public Observable<Boolean> requestPermissionsGranted(RxPermissions rxPermissions) {
        return requestContactsPermission(rxPermissions);
    }
}
