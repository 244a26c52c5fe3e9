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

import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.palaima.debugdrawer.base.DebugModule;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.reactivestreams.Publisher;

import u.a.a.d;

public class MockLocationModule implements DebugModule {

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
                            LocationServices.getFusedLocationProviderClient(applicationContext).setMockMode(false);
                            d.a("stopPolling for locations");
                            Disposable pollingDisposable = checker.pollingDisposable;
                            if (pollingDisposable != null) {
                                // The handle is ended and then set to null, so a later start sees
                                // null and subscribes again instead of skipping.
                                pollingDisposable.dispose();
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
                        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                        retrofitBuilder.baseUrl("http://mocklocation.example");
                        GsonConverterFactory converterFactory = GsonConverterFactory.create(new Gson());
                        retrofitBuilder.addConverterFactory(Objects.requireNonNull(converterFactory, "factory == null"));
                        RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
                        retrofitBuilder.addCallAdapterFactory(Objects.requireNonNull(callAdapterFactory, "factory == null"));
                        checker.locationApi = retrofitBuilder.build().create(LocationApi.class);
                    }
                    if (MockLocationChecker.isMockLocationEnabled(applicationContext)) {
                        if (checker.permissionChecker.getLocationPermission().isForegroundLocationGranted()) {
                            d.a("setting mock mode: true");
                            LocationServices.getFusedLocationProviderClient(applicationContext).setMockMode(true);
                            d.a("startPolling for locations");
                            // The null check keeps a repeated turn-on from adding a second polling
                            // subscription while one already exists.
                            if (checker.pollingDisposable == null) {
                                // request a location every five seconds, log errors and keep retrying
                                Flowable<Long> interval = Flowable.interval(5L, TimeUnit.SECONDS);
                                Function<Long, Publisher<Location>> locationRequest = tick -> checker.requestLocation(tick);
                                int bufferSize = Flowable.bufferSize();
                                Flowable locations = interval.flatMap(locationRequest, false, bufferSize, bufferSize);
                                Consumer<Throwable> errorHandler = MockLocationChecker::onPollingError;
                                Flowable handledLocations = locations.doOnError(errorHandler);
                                // The returned handle is stored on the checker so the stop branch
                                // can end polling; each emitted value is cast to Location and
                                // passed to setMockLocation.
                                checker.pollingDisposable = handledLocations.retry()
                                        .subscribe(location -> checker.setMockLocation((Location) location));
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
