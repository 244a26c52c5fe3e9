/*
 * Debug drawer module whose single button toggles mock location on or off. The on/off flag, the
 * client and the polling subscription live in the MockLocationChecker singleton rather than here,
 * so the button label is re-read from it after every tap and whenever c() runs. Turning on builds
 * a LocationApi client if none exists and starts a polling subscription whose results go to
 * setMockLocation; turning off ends that subscription and drops the client. Both directions first
 * need foreground location permission and the system mock-location setting, and a toast is shown
 * when either is missing.
 */
package app.debug;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import app.resources2.LayoutIds;
import app.StringIds;
import app.ViewIds;
import app.access.PermissionChecker;
import app.location.MockLocationChecker;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import l.c.a.b.a;
import l.d.a0.e.b.o0;
import l.d.a0.e.b.y;
import l.d.e_2;
import l.d.x.b;

import t.c0;
import t.h0.a.g_2;

import u.a.a.d;

public class MockLocationModule implements a {

    public Button mockLocationButton;
    public final Context context;
    public PermissionChecker appComponent;

    public MockLocationModule(final Context context, PermissionChecker appComponent) {
        this.context = context;
        this.appComponent = appComponent;
    }

    @Override
    public View a(final LayoutInflater inflater, final ViewGroup container) {
        View view = inflater.inflate(LayoutIds.debug_mock_location_module, container, false);
        mockLocationButton = view.findViewById(ViewIds.debug_mock_location_button);
        mockLocationButton.setOnClickListener(click -> {

            // Permission is checked before the mock-location setting, so when both are missing
            // only the permission toast appears.
            if (!appComponent.getLocationPermission().isForegroundLocationGranted()) {
                Toast.makeText(context, StringIds.mock_location_enable_permissions, Toast.LENGTH_LONG).show();
            } else if (!MockLocationChecker.isMockLocationEnabled(context)) {
                Toast.makeText(context, StringIds.mock_location_enable_settings, Toast.LENGTH_LONG).show();
            } else {
                if (MockLocationChecker.getInstance().mockAllowed ) {
                    MockLocationChecker checker = MockLocationChecker.getInstance();
                    Context applicationContext = context.getApplicationContext();
                    d.a("stop mock location");
                    // The flag is cleared before the re-checks below, so updateButtonText reflects
                    // the new flag even when a re-check fails and only logs.
                    checker.mockAllowed = false;
                    if (MockLocationChecker.isMockLocationEnabled(applicationContext)) {
                        if (checker.permissionChecker.getLocationPermission().isForegroundLocationGranted()) {
                            d.a("setting mock mode: false");
                            i.k.a.b.j.k_2.a(applicationContext).a(false);
                            d.a("stopPolling for locations");
                            b pollingDisposable = checker.pollingDisposable;
                            if (pollingDisposable != null) {
                                // The handle is ended and then set to null, so a later start sees
                                // null and subscribes again instead of skipping.
                                pollingDisposable.g();
                                checker.pollingDisposable = null;
                            }
                            // Dropping the client makes the next start build a fresh one.
                            checker.locationApi = null;
                        } else {
                            d.e("location permissions are disabled");
                        }
                    } else {
                        d.e("mock location settings are disabled");
                    }
                } else {
                    MockLocationChecker checker = MockLocationChecker.getInstance();
                    Context applicationContext = context.getApplicationContext();
                    d.a("start mock location");
                    checker.mockAllowed = true;
                    // The client is built lazily once and reused across starts until a stop clears
                    // it.
                    if (checker.locationApi == null) {
                        c0.b retrofitBuilder = new c0.b();
                        retrofitBuilder.a("http://mocklocation.example");
                        t.i0.a.a converterFactory = t.i0.a.a.a(new i.k.e.k_2());
                        retrofitBuilder.d.add(Objects.requireNonNull(converterFactory, "factory == null"));
                        g_2 callAdapterFactory = new g_2(null, false);
                        retrofitBuilder.e.add(Objects.requireNonNull(callAdapterFactory, "factory == null"));
                        checker.locationApi = retrofitBuilder.a().a(LocationApi.class);
                    }
                    if (MockLocationChecker.isMockLocationEnabled(applicationContext)) {
                        if (checker.permissionChecker.getLocationPermission().isForegroundLocationGranted()) {
                            d.a("setting mock mode: true");
                            i.k.a.b.j.k_2.a(applicationContext).a(true);
                            d.a("startPolling for locations");
                            // The null check keeps a repeated turn-on from adding a second polling
                            // subscription while one already exists.
                            if (checker.pollingDisposable == null) {
                                // request a location every five seconds, log errors and keep retrying
                                e_2<Long> interval = e_2.a(5L, TimeUnit.SECONDS);
                                l.d.z.g_2<Long, r.d.b> locationRequest = tick -> checker.requestLocation(tick);
                                int bufferSize = e_2.a_5;
                                e_2 locations = interval.a(locationRequest, false, bufferSize, bufferSize);
                                l.d.z.e_2<Throwable> errorHandler = MockLocationChecker::onPollingError;
                                l.d.z.e_2<Object> emptyConsumer = l.d.a0.b.a.d;
                                l.d.z.a emptyAction = l.d.a0.b.a.c;
                                e_2 handledLocations = locations.a(emptyConsumer, errorHandler, emptyAction, emptyAction);
                                l.d.z.i_2 alwaysTrue = l.d.a0.b.a.g;
                                l.d.a0.b.b.a(alwaysTrue, "predicate is null");
                                // The returned handle is stored on the checker so the stop branch
                                // can end polling; each emitted value is cast to Location and
                                // passed to setMockLocation.
                                checker.pollingDisposable = new o0<>(handledLocations, Long.MAX_VALUE, alwaysTrue)
                                        .a(location -> checker.setMockLocation((Location) location),
                                                l.d.a0.b.a.e, l.d.a0.b.a.c, y.INSTANCE);
                            }
                        } else {
                            d.e("location permissions are disabled");
                        }
                    } else {
                        d.e("mock location settings are disabled");
                    }
                }
            }
            // This runs after every tap, including taps that only showed a toast, so the label
            // always matches the checker's flag.
            updateButtonText();
        });
        return view;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void c() {
        // DebugActivity calls c() from onResume, so the label is refreshed each time the screen
        // resumes.
        updateButtonText();
    }

    @Override
    public void d() {

    }

    /**
     * This must run only after a(...) has assigned mockLocationButton, because before that the
     * field is null.
     */
    public final void updateButtonText() {
        if (MockLocationChecker.getInstance().mockAllowed) {
            mockLocationButton.setText(StringIds.mock_location_turn_off);
        } else {
            mockLocationButton.setText(StringIds.mock_location_turn_on);

        }
    }
}
