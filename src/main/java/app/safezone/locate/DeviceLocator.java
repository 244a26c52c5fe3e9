/*
 * Answers location questions about a family device and sends it locate commands, by combining the
 * device repository, the price plan gateway, the app configuration and the location checker.
 * needsLocationUpdate makes the main decision: the device must carry location data, and then
 * freshness, tracking state and the plan's filter permission are checked in that order. The
 * permission checks use blockingGet, so those methods wait on the calling thread for the gateway's
 * answer. sendLocateCommand is the one method returning a reactive type, and it never reports
 * failure downstream.
 */
package app.safezone.locate;

import android.location.Location;

import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.DeviceLocationChecker;
import app.util.SchedulerProvider;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.LocationData;
import com.dallenia.safepath.family.core.data.model.command.LocateCommand;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import u.a.a;
public class DeviceLocator {
    public AppConfiguration configuration;
    public AccountRepository accountRepository;
    public PricePlanGateway pricePlanGateway;
    public SchedulerProvider schedulerProvider;
    public DeviceRepository deviceRepository;
    public DeviceLocationChecker deviceLocationChecker;
    public String udid;
    // The names the main screen (MainActivity's mainPresenter) reads: the same objects as
    // pricePlanGateway, accountRepository, deviceRepository and udid (the owner of its notifications)
    public PricePlanGateway featureManager;
    public AccountRepository setupService;
    public DeviceRepository deviceService;
    public String owner;

    public DeviceLocator(AppConfiguration configuration,
                         AccountRepository accountRepository,
                         PricePlanGateway pricePlanGateway,
                         SchedulerProvider schedulerProvider,
                         DeviceRepository deviceRepository,
                         DeviceLocationChecker deviceLocationChecker,
                         String udid) {
        this.configuration = configuration;
        this.accountRepository = accountRepository;
        this.pricePlanGateway = pricePlanGateway;
        this.schedulerProvider = schedulerProvider;
        this.deviceRepository = deviceRepository;
        this.deviceLocationChecker = deviceLocationChecker;
        this.udid = udid;
        // The alias fields hold the same references as the fields above and are set once here, so
        // assigning one field later does not change its alias.
        this.featureManager = pricePlanGateway;
        this.setupService = accountRepository;
        this.deviceService = deviceRepository;
        this.owner = udid;
    }

    public Device getDevice() {
        return deviceRepository.get();
    }

    public boolean isLocationEnabled() {
        // Waits for isPremium to emit, then unboxes the result to a primitive boolean.
        return (Boolean) pricePlanGateway.isPremium().blockingGet();
    }

    public CompletableSource sendLocateCommand(LocateCommand command, Device device) {
        return deviceRepository.sendCommand(device.getUdid(), command)
                .onErrorResumeNext(error -> {
                    a.d.b("Failed to send locate command to device:%s", new Object[]{device.getUdid()});
                    return Completable.complete();
                });
    }

    public boolean isLocationAllowed(Device device) {
        return pricePlanGateway.canFilter(device.getType()).blockingGet();
    }

    public final boolean needsLocationUpdate(Device device) {
        if (device.getData() instanceof LocationData) {
            Location location = ((LocationData) device.getData()).getLocation();
            if (location != null) {
                // Example: with a validity of 5 minutes the limit is 300000 ms, so a location 6
                // minutes old (360000 ms) passes the age test; because && short-circuits, the
                // tracking and plan checks run only after the age test passes.
                return Calendar.getInstance().getTimeInMillis() - location.getTime() > TimeUnit.MINUTES.toMillis(configuration.getLocationValidityMinutes2()) && deviceLocationChecker.isTrackingLocation(device) && pricePlanGateway.canFilter(device.getType()).blockingGet();
            }
            // Without a stored location the age test is skipped, and tracking plus plan permission
            // alone decide.
            return deviceLocationChecker.isTrackingLocation(device) && pricePlanGateway.canFilter(device.getType()).blockingGet();
        }
        // Data of any other type, or null data, never needs an update.
        return false;
    }

    /** The main screen's name for needsLocationUpdate. */
    public boolean shouldLocate(Device device) {
        return needsLocationUpdate(device);
    }
}
