/*
 * Runs device updates off the caller's thread through JobIntentService. enqueueRefresh and
 * enqueueCacheUpdate each pack a device udid into an intent with an action, and handleIntent
 * dispatches on that action to DeviceRepository. One action removes the device; the other reloads
 * it, applies the device-admin flag and saves it. After either repository call reports no error,
 * sendAccountInfoToWear is called.
 */
package com.dallenia.safepath.family.core.jobintentservices;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;

import app.base.service.LoggedInService;
import app.family.repository.DeviceRepository;
import app.util.GallevoUtil;

public class DeviceJobIntentService extends LoggedInService {

    private static final String ACTION_REFRESH_DEVICE = "ACTION_REFRESH_DEVICE";
    private static final String ACTION_UPDATE_CACHED = "ACTION_UPDATE_CACHED";

    private static final String EXTRA_DEVICE_UDID = "EXTRA_DEVICE_UDID";
    private static final String EXTRA_ADMIN_ENABLED = "EXTRA_ADMIN_ENABLED";

    public DeviceRepository deviceRepository;

    public static void enqueueCacheUpdate(Context context, String udid, boolean adminEnabled) {
        Intent intent = new Intent(context, DeviceJobIntentService.class);
        intent.setAction(ACTION_UPDATE_CACHED);
        intent.putExtra(EXTRA_DEVICE_UDID, udid);
        intent.putExtra(EXTRA_ADMIN_ENABLED, adminEnabled);
        // Both enqueue methods use job id 10004. JobIntentService expects one id per service
        // class, so any new action here should reuse it.
        JobIntentService.enqueueWork(context, DeviceJobIntentService.class, 10004, intent);
    }

    public static void enqueueRefresh(Context context, String udid) {
        Intent intent = new Intent(context, DeviceJobIntentService.class);
        intent.setAction(ACTION_REFRESH_DEVICE);
        intent.putExtra(EXTRA_DEVICE_UDID, udid);
        JobIntentService.enqueueWork(context, DeviceJobIntentService.class, 10004, intent);
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so deviceRepository is set before any work reaches
        // handleIntent.
        getComponent().inject(this);
        super.onCreate();
    }

    @Override
    public void handleIntent(Intent intent) {
        final String action = intent.getAction();

        // An intent without an action is ignored.
        if (action == null) {
            return;
        }

        switch (action) {
            case ACTION_REFRESH_DEVICE:
                String deviceId = intent.getStringExtra(EXTRA_DEVICE_UDID);
                u.a.a.d.a("refresh: %s", new Object[]{deviceId});
                // Despite the action name, this path removes the device with the given udid. A
                // null result from the call means success, and only then is account info sent.
                Throwable deleteError = deviceRepository.removeDevice(deviceId).blockingGet();
                if (deleteError == null) {
                    GallevoUtil.sendAccountInfoToWear(this);
                }
                break;

            case ACTION_UPDATE_CACHED:
                String udid = intent.getStringExtra(EXTRA_DEVICE_UDID);
                Device device = deviceRepository.findDevice(udid);
                // The job stops when the repository has no such device or the device has no data,
                // so nothing is saved.
                if (device == null || device.getData() == null) {
                    u.a.a.d.b("Failed to get device|udid:%s", new Object[]{udid});
                    return;
                }
                // The admin flag is written only when the extra is present and the data is
                // SmartPhoneData; for other data types the extra is ignored. The false default is
                // never used, because hasExtra is checked first.
                if (intent.hasExtra(EXTRA_ADMIN_ENABLED) && device.getData() instanceof SmartPhoneData) {
                    boolean isAdminEnabled = intent.getBooleanExtra(EXTRA_ADMIN_ENABLED, false);
                    device.getData(SmartPhoneData.class).setDeviceAdminEnabled(isAdminEnabled);
                }

                // The device is saved back even when no field changed, and account info is sent
                // only when the save reports no error.
                Throwable error = deviceRepository.saveDevice(device).blockingGet();
                if (error == null) {
                    GallevoUtil.sendAccountInfoToWear(this);
                }

                break;
        }
    }
}
