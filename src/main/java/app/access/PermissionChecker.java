package app.access;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.dallenia.safepath.family.core.data.model.LocationPermission;

import g.i.e.a;

import app.analytics.AnalyticsManager;
import app.location.LocationPermissionHandler;

import i.v.a.f_2;

import java.util.Map;
import java.util.NoSuchElementException;

import l.d.a0.e.e.v;
import l.d.n_2;
import l.d.s_2;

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
        return (a.a(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
    }

    public LocationPermission getLocationPermission() {
        int fineLocationStatus = a.a(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (fineLocationStatus == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                int backgroundLocationStatus = a.a(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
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

    public boolean hasActivityRecognitionPermission() {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || (a.a(context, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED));
    }

    public boolean hasOverlayPermission() {
        return Settings.canDrawOverlays(context);
    }

    public n_2<Boolean> requestContactsPermission(f_2 rxPermissions) {
        return rxPermissions.a(new String[] { Manifest.permission.READ_CONTACTS});
    }

    public s_2<Map<String, i.v.a.a>> requestLocationPermissions(f_2 rxPermissions) {
        s_2<Map<String, i.v.a.a>> locationPermissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] permissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            // One result per permission, collected into a map keyed by permission name
            locationPermissions = n_2.a(f_2.c).a(new i.v.a.d(rxPermissions, permissions))
                                    .c(permission -> ((i.v.a.a) permission).a_5);
        } else {
            String[] permissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION};
            locationPermissions = n_2.a(f_2.c).a(new i.v.a.d(rxPermissions, permissions))
                                    .c(permission -> ((i.v.a.a) permission).a_5);
        }

        return locationPermissions.e(permissionResults -> {
                    u.a.a.d.a("ensureLocationPermissionsGranted: %s", new Object[] { permissionResults });
                    // We have asked for permission, disable the initial prompt
                    n.a.d.c("ONCE_LOCATION_PERMISSION_REQUEST");
                    settings.trackEvent("LocationPermissionPrompt", false);

                    i.v.a.a fineLocation = permissionResults.get(Manifest.permission.ACCESS_FINE_LOCATION);
                    i.v.a.a backgroundLocation = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        backgroundLocation = permissionResults.get(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    }
                    if (fineLocation != null) {
                        if (fineLocation.b) {
                            n.a.d
                                    .b("ONCE_LOCATION_PERMISSION_DENIED_NEVER_ASK_AGAIN");
                            prompt.onFineLocationGranted();
                            if (backgroundLocation == null) {
                                prompt.onBackgroundLocationGranted();
                            }
                        } else {
                            prompt.onFineLocationDenied();
                            if (backgroundLocation == null) {
                                prompt.onBackgroundLocationDenied(fineLocation.c);
                            }
                            if (!fineLocation.c
                                    && !n.a.d
                                    .a("ONCE_LOCATION_PERMISSION_DENIED_NEVER_ASK_AGAIN")) {
                                // The first denial without rationale is reported once as still askable
                                n.a.d
                                        .c("ONCE_LOCATION_PERMISSION_DENIED_NEVER_ASK_AGAIN");
                                permissionResults.put(Manifest.permission.ACCESS_FINE_LOCATION,
                                        new i.v.a.a(fineLocation.a_5, false, true));
                            }
                        }
                    }
                    if (backgroundLocation != null) {
                        if (backgroundLocation.b) {
                            prompt.onBackgroundLocationGranted();
                        } else {
                            prompt.onBackgroundLocationDenied(backgroundLocation.c);
                        }
                    }
                    return permissionResults;
                });
    }

    public boolean checkLocationPermission(Activity activity, f_2 rxPermissions) {
        if (n.a.d
                .a("ONCE_LOCATION_PERMISSION_REQUEST")) {
            // Blocks until the permission result is emitted
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                n_2 result = rxPermissions.a(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                Object granted = new v<>(result).a();
                if (granted == null) {
                    throw new NoSuchElementException();
                }
                return (Boolean) granted;
            } else {
                n_2 result = rxPermissions.a(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                Object granted = new v<>(result).a();
                if (granted == null) {
                    throw new NoSuchElementException();
                }
                return (Boolean) granted;
            }
        } else {
            return true;
        }
    }

    public boolean hasPhoneCallPermissions() {
        boolean callPhone =  a.a(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;

        boolean readPhoneState = a.a(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
        return (callPhone && readPhoneState);
    }

    public n_2<Boolean> requestActivityRecognition(f_2 rxPermissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return rxPermissions.a(new String[] { Manifest.permission.ACTIVITY_RECOGNITION});
        }
        return n_2.a(true);
    }

}
