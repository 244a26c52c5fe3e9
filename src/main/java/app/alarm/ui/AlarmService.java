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

import l.d.a0.e.c.q_2;
import l.d.b;

public class AlarmService {

    public DeviceRepository deviceService;
    public AppConfiguration dataRepository;

    public AlarmService(DeviceRepository deviceService, AppConfiguration dataRepository) {
        this.deviceService = deviceService;
        this.dataRepository = dataRepository;
    }

    public b updateDevice(String deviceId, Device updatedDevice) {
        // Completes when the patch request finishes, ignoring its result
        return new q_2<>(deviceService.patchDevice(deviceId, AppHelper.createJsonPatch(updatedDevice, deviceService.findDevice(deviceId))));
    }

    public Device getDevice2(final String safepathId) {
        return deviceService.findDevice(safepathId);
    }

    public Map<String, Alarm> getAlarms2(String deviceId) {
        Device device = deviceService.findDevice(deviceId);
        if (device == null) {
            return null;
        }

        Map<String, Alarm> alarms = device.getData(SingleDeviceData.class).getAlarms();
        if (alarms == null) {
            alarms = new HashMap<>();
            ((WearableSubDevice) device.getData(SingleDeviceData.class).getDevice()).setAlarms(alarms);
        }
        return alarms;
    }
}
