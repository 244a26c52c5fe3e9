/*
 * Shared base for notification handlers. It keeps the context and the parsed notification, and at
 * construction it takes the application component and device repository from the app-wide
 * injector. Subclasses call refreshDevice and updateDeviceLocation. Both block on a repository
 * call, then call GallevoUtil.sendAccountInfoToWear on success or log a Timber warning on failure.
 */
package com.dallenia.safepath.family.core.notificationhandlers;

import android.content.Context;
import android.location.Location;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.LocationData;
import com.dallenia.safepath.family.core.data.model.notification.Notification;

import app.resources2.SafeApp;
import app.family.repository.DeviceRepository;
import app.di.component.ApplicationComponent;
import app.util.GallevoUtil;

import java.util.Date;

import u.a.a;
import timber.log.Timber;

abstract public class BaseNotificationHandler implements NotificationHandler {
    public Context context;
    public com.dallenia.safepath.family.core.data.model.notification.Notification<?> notification;

    public ApplicationComponent applicationComponent;

    public DeviceRepository deviceService;

    public BaseNotificationHandler(Context context,
                            com.dallenia.safepath.family.core.data.model.notification.Notification<?> notification) {
        this.context = context;
        this.notification = notification;

        // Read from the static SafeApp.instance, so the application must exist before any handler
        // is constructed.
        this.applicationComponent = SafeApp.instance.injector;

        this.deviceService = applicationComponent.getDeviceRepository();
    }

    /**
     * Blocks on removeDevice for this udid; the error is logged, not rethrown.
     */
    public void refreshDevice(String udid){
        Throwable tError = deviceService.removeDevice(udid).blockingGet();
        if (tError == null) {
            GallevoUtil.sendAccountInfoToWear(context);
        } else {
            Timber.w(tError);
        }
    }

    /**
     * Does nothing unless the device exists and its data is LocationData. In that case it sets the
     * location on that object in place, stamps the last access date, and blocks on saveDevice.
     */
    public void updateDeviceLocation(String udid, Location location, Date date){
        Device device = deviceService.findDevice(udid);
        if (device != null) {
            Object data = device.getData();
            if (data instanceof LocationData) {
                LocationData locationData = (LocationData) data;
                locationData.setLocation(location);
                device.setLastAccessDate(date);
                Throwable tError = deviceService.saveDevice(device).blockingGet();
                if (tError == null) {
                    GallevoUtil.sendAccountInfoToWear(context);
                } else {
                    Timber.w(tError);
                }
            }
        }
    }
}
