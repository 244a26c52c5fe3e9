/*
 * Groups a device repository, a price-plan gateway, a scheduler provider and the app configuration
 * around one device udid fixed at construction. It decides whether a device may be edited, returns
 * a device Completable from the repository, and patches a device with an optional avatar upload.
 * It also looks up tracker profiles and update periods from the TrackerConfiguration held in
 * settings. The later public methods forward to earlier ones, so each pair returns identical
 * results. The gateway checks call blockingGet and so wait on the calling thread.
 */
package app.device.edit;

import android.text.TextUtils;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.TrackerConfiguration;
import com.dallenia.safepath.family.core.data.model.TrackerProfile;
import com.dallenia.safepath.family.core.data.model.TrackerUpdatePeriod;

import androidx.core.util.Pair;

import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.util.SchedulerProvider;

import java.util.List;
import java.util.Objects;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;

public class TrackerConfigHelper {

    public DeviceRepository deviceApi;
    public PricePlanGateway profileRules;
    public SchedulerProvider schedulers;
    public AppConfiguration settings;
    public String udid;
    /**
     * Refers to the same gateway object as profileRules.
     */
    public PricePlanGateway featureChecker;

    public TrackerConfigHelper(DeviceRepository deviceApi, PricePlanGateway profileRules,
            SchedulerProvider schedulers, AppConfiguration settings, String udid) {
        this.deviceApi = deviceApi;
        this.profileRules = profileRules;
        this.schedulers = schedulers;
        this.settings = settings;
        this.udid = udid;
        this.featureChecker = profileRules;
    }

    /**
     * True only when the device's udid equals the helper's udid and the gateway reports canTrack
     * for the device type. A device with a null udid throws here.
     */
    public boolean isEditable(Device device) {
        return device.getUdid().equals(udid) && (Boolean) profileRules.canTrack(device.getType()).blockingGet();
    }

    public Device getDevice(String deviceUdid) {
        return deviceApi.findDevice(deviceUdid);
    }

    /**
     * Wraps the repository's removeDevice Completable with subscription and delivery on the main
     * thread. Nothing runs until a caller subscribes.
     */
    public Completable loadDevice(String deviceUdid) {
        return deviceApi.removeDevice(deviceUdid)
            .subscribeOn(schedulers.mainThread())
            .observeOn(schedulers.mainThread());
    }

    /**
     * Blocks until the gateway answers canFilter for the device type.
     */
    public boolean isSupported(Device sentDevice) {
        return (Boolean) profileRules.canFilter(sentDevice.getType()).blockingGet();
    }

    /**
     * The patch targets sent's udid and the image goes to newDevice's udid. With an empty array
     * only the patch runs. Otherwise andThen starts the upload only after the patch completes, so
     * a failed patch means no upload.
     */
    public CompletableSource uploadAvatar(Device sent, Pair<Boolean, String> jsonPatchValues, Device newDevice,
            byte[] avatarBytes) {
        Maybe<Device> updatedDevice = deviceApi.watchDevice(sent.getUdid(), jsonPatchValues);
        // Upload avatar only if updated
        return (avatarBytes.length == 0) ?
            updatedDevice.ignoreElement() :
            updatedDevice.ignoreElement().andThen(deviceApi.uploadImage(newDevice.getUdid(), avatarBytes));
    }

    public List<TrackerUpdatePeriod> getUpdatePeriods2() {
        // The configuration is fetched from settings again on each call and is not cached here.
        return settings.getDeviceConfiguration2(TrackerConfiguration.class).getUpdatePeriods();
    }

    public List<TrackerProfile> getProfiles2() {
        return settings.getDeviceConfiguration2(TrackerConfiguration.class).getProfiles();
    }

    /**
     * Returns the first profile whose id equals profileId, or null for a null or empty id or when
     * nothing matches. With profile ids a and b, asking for b returns the second profile.
     */
    public TrackerProfile findProfile(String profileId) {
        if (!TextUtils.isEmpty(profileId)) {
            for (TrackerProfile profile : getProfiles2()) {
                if (Objects.equals(profileId, profile.getId())) {
                    return profile;
                }
            }
        }
        return null;
    }

    /**
     * Single pass in which the first period matching each value wins and either side stays null
     * when nothing matches. With values 60, 300 and 900, on 300 and off 900 yields the 300 and 900
     * periods and stops at the third element. On and off both 60 yield the same period twice after
     * one step.
     */
    public Pair<TrackerUpdatePeriod, TrackerUpdatePeriod> findPeriodPair(long onPeriod,
                                                                                         long offPeriod) {
        TrackerUpdatePeriod activePeriod = null;
        TrackerUpdatePeriod inactivePeriod = null;
        for (TrackerUpdatePeriod period : getUpdatePeriods2()) {
            if (activePeriod == null && period.getValue() == onPeriod) {
                activePeriod = period;
            }
            if (inactivePeriod == null && period.getValue() == offPeriod) {
                inactivePeriod = period;
            }
            if (activePeriod != null && inactivePeriod != null) {
                break;
            }
        }
        return new Pair<>(activePeriod, inactivePeriod);
    }

    /**
     * The methods from here on forward to earlier methods unchanged.
     */
    public List<TrackerUpdatePeriod> getUpdatePeriods() {
        return getUpdatePeriods2();
    }

    public List<TrackerProfile> getProfiles() {
        return getProfiles2();
    }

    public TrackerProfile getProfile(String profileId) {
        return findProfile(profileId);
    }

    public androidx.core.util.Pair<TrackerUpdatePeriod, TrackerUpdatePeriod> findUpdatePeriods(long onPeriod, long offPeriod) {
        return findPeriodPair(onPeriod, offPeriod);
    }

    public io.reactivex.Completable refreshDevice(String deviceUdid) {
        return loadDevice(deviceUdid);
    }

    public boolean getDeviceDetails(Device device) {
        return isEditable(device);
    }

    public TrackerProfile getDefaultProfile(String profileId) {
        return findProfile(profileId);
    }
}
