/*
 * Reads and patches device data held by a DeviceRepository for the alarm screens. Updates go out
 * as a JSON patch built from the edited device against the repository's current copy. Alarm
 * lookups return the device's own alarm map, creating and attaching an empty one when it is
 * absent, so callers can add entries to it directly.
 */
package app.alarm.ui;

import com.dallenia.safepath.family.core.data.model.Alarm;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.SingleDeviceData;
import com.dallenia.safepath.family.core.data.model.WearableSubDevice;

import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.di.factory.AppHelper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Completable;

public class AlarmService {

    public DeviceRepository deviceService;
    public AppConfiguration dataRepository;

    public AlarmService(DeviceRepository deviceService, AppConfiguration dataRepository) {
        this.deviceService = deviceService;
        this.dataRepository = dataRepository;
    }

    /**
     * The base for the diff is whatever findDevice returns at call time; the emitted value is
     * dropped, so only completion or an error reaches the caller.
     */
    public Completable updateDevice(String deviceId, Device updatedDevice) {
        // Completes when the patch request finishes, ignoring its result
        return deviceService.watchDevice(deviceId, AppHelper.createJsonPatch(updatedDevice, deviceService.findDevice(deviceId))).ignoreElement();
    }

    public Device getDevice2(final String safepathId) {
        return deviceService.findDevice(safepathId);
    }

    public Map<String, Alarm> getAlarms2(String deviceId) {
        Device device = deviceService.findDevice(deviceId);
        // An unknown device yields null rather than an empty map, so callers must check for it.
        if (device == null) {
            return null;
        }

        Map<String, Alarm> alarms = device.getData(SingleDeviceData.class).getAlarms();
        // The new map is stored on the device itself, so later calls return the same instance and
        // entries the caller adds stay on the device; the cast throws ClassCastException if the
        // device data holds anything other than a WearableSubDevice.
        if (alarms == null) {
            alarms = new HashMap<>();
            ((WearableSubDevice) device.getData(SingleDeviceData.class).getDevice()).setAlarms(alarms);
        }
        return alarms;
    }

    public Device getDevice(String deviceId) {
        return getDevice2(deviceId);
    }
}
