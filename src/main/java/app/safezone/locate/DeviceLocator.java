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

import l.d.a0.e.a.c;
import io.reactivex.CompletableSource;

import timber.log.Timber;
public class DeviceLocator {
    public AppConfiguration configuration;
    public AccountRepository accountRepository;
    public PricePlanGateway pricePlanGateway;
    public SchedulerProvider schedulerProvider;
    public DeviceRepository deviceRepository;
    public DeviceLocationChecker deviceLocationChecker;
    public String udid;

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
    }

    public Device getDevice() {
        return deviceRepository.get();
    }

    public boolean isLocationEnabled() {
        return (Boolean) pricePlanGateway.isPremium().c();
    }

    public CompletableSource sendLocateCommand(LocateCommand command, Device device) {
        return deviceRepository.sendCommand(device.getUdid(), command)
                .a(error -> {
                    Timber.e("Failed to send locate command to device:%s", new Object[]{device.getUdid()});
                    return c.a;
                });
    }

    public boolean isLocationAllowed(Device device) {
        return (Boolean) i.c.b.a.a.a(device, pricePlanGateway);
    }

    public final boolean needsLocationUpdate(Device device) {
        if (device.getData() instanceof LocationData) {
            Location location = ((LocationData) device.getData()).getLocation();
            if (location != null) {
                return Calendar.getInstance().getTimeInMillis() - location.getTime() > TimeUnit.MINUTES.toMillis(configuration.getLocationValidityMinutes()) && deviceLocationChecker.isTrackingLocation(device) && (Boolean) i.c.b.a.a.a(device, pricePlanGateway);
            }
            return deviceLocationChecker.isTrackingLocation(device) && (Boolean) i.c.b.a.a.a(device, pricePlanGateway);
        }
        return false;
    }
}
