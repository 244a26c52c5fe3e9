/*
 * Builds the chain that saves a device's display name and, when image bytes are given, uploads its
 * picture afterwards. It applies no subscribeOn or observeOn, unlike
 * DeviceProvisioner.uploadAvatar, so the caller chooses the threads. schedulers and
 * schedulerProvider hold the same reference.
 */
package app.safezone.provision.upload;

import com.dallenia.safepath.family.core.data.model.Device;

import app.di.factory.AppHelper;
import app.family.repository.DeviceRepository;
import app.family.repository.LinkedAccountRepository;
import app.util.SchedulerProvider;

import io.reactivex.CompletableSource;

public class AvatarUploader {
    public LinkedAccountRepository linkedAccountRepository;
    public DeviceRepository deviceRepository;
    public SchedulerProvider schedulerProvider;
    /** The provisioning screen's name for schedulerProvider. */
    public SchedulerProvider schedulers;

    public AvatarUploader(LinkedAccountRepository linkedAccountRepository,
            DeviceRepository deviceRepository,
            SchedulerProvider schedulerProvider) {

        this.linkedAccountRepository = linkedAccountRepository;
        this.deviceRepository = deviceRepository;
        this.schedulerProvider = schedulerProvider;
        this.schedulers = schedulerProvider;
    }

    public CompletableSource uploadAvatar(String name, String deviceUdid, final byte[] iconBitmap) {
        Device device = new Device();
        device.setName(name);

        final CompletableSource uploadAvatarCompletable;
        // A null iconBitmap throws NullPointerException here; an empty array saves the name alone.
        if (iconBitmap.length != 0) {
            // The image upload starts only after the name patch completes, so a failed patch also
            // skips the upload.
            uploadAvatarCompletable = deviceRepository.watchDevice(deviceUdid, AppHelper.createJsonPatch(device, new Device())).ignoreElement()
                    .andThen(deviceRepository.uploadImage(deviceUdid, iconBitmap));
        } else {
            uploadAvatarCompletable = deviceRepository.watchDevice(deviceUdid, AppHelper.createJsonPatch(device, new Device())).ignoreElement();
        }
        return uploadAvatarCompletable;
    }
}
