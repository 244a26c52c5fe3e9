/*
 * Drives the pairing of a new device. It asks for camera permission, links an account through a
 * shared secret and resolves the udid of the device being linked, and it saves a name and an
 * optional avatar image for a device. provisionSharedSecret chains the link, fetch, delete and
 * emit steps into one Single. uploadAvatar turns an avatar into PNG bytes, then patches the name
 * and uploads the image. Both subscribe on the computation scheduler and deliver on the main
 * thread.
 */
package app.safezone.provision;


import android.text.TextUtils;

import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.LinkedAccountDetails;
import com.dallenia.safepath.family.core.data.model.Manufacturer;
import com.dallenia.safepath.family.core.data.model.ProvisionType;
import com.dallenia.safepath.family.core.data.model.SharedSecretProvision;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.access.PermissionChecker;
import app.di.factory.AppHelper;
import app.family.repository.DeviceRepository;
import app.family.repository.LinkedAccountRepository;
import app.family.ui.history.AvatarUtils;
import app.network.error.ErrorKind;
import app.util.SchedulerProvider;

import com.bumptech.glide.RequestManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Lazy;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public class DeviceProvisioner {
    public DeviceRepository deviceRepository;
    public LinkedAccountRepository linkedAccountRepository;
    public SchedulerProvider schedulerProvider;
    public Lazy<RxPermissions> permissionsLazy;
    public PermissionChecker permissionChecker;

    public DeviceProvisioner(DeviceRepository deviceRepository,
            LinkedAccountRepository linkedAccountRepository,
            SchedulerProvider schedulerProvider, Lazy<RxPermissions> permissionsLazy,
            PermissionChecker permissionChecker) {

        this.deviceRepository = deviceRepository;
        this.linkedAccountRepository = linkedAccountRepository;
        this.schedulerProvider = schedulerProvider;
        this.permissionsLazy = permissionsLazy;
        this.permissionChecker = permissionChecker;
    }

    public Observable<Boolean> requestCameraPermission() {
        // dagger.Lazy creates the RxPermissions object on the first get and reuses it afterwards;
        // request emits the grant result for the camera permission.
        return permissionsLazy.get().request(new String[]{"android.permission.CAMERA"});
    }

    public final Single<LinkedAccountDetails> fetchLinkedAccount(String provisionToken) {
        // firstOrError takes the first details emitted for the token; if the stream completes
        // empty, the Single fails with NoSuchElementException instead.
        return linkedAccountRepository.getLinkedAccountDetails(provisionToken).firstOrError();
    }

    public Single<String> provisionSharedSecret(String secret, DeviceType deviceType, Manufacturer manufacturer) {
        SharedSecretProvision sharedSecretProvision = new SharedSecretProvision();
        sharedSecretProvision.setSecret(secret);
        sharedSecretProvision.setDeviceType(deviceType);
        sharedSecretProvision.setManufacturer(manufacturer);
        sharedSecretProvision.setType(ProvisionType.SharedSecretProvision);
        // The string emitted by linkAccount becomes the provision token passed to
        // fetchLinkedAccount.
        return linkedAccountRepository.linkAccount(sharedSecretProvision)
                .flatMap((Function) (Function<String, Single>) this::fetchLinkedAccount)
                .flatMap((Function) ((Function<LinkedAccountDetails, SingleSource>) linkedAccountDetailsF -> {
                    // The first listed device is accepted only if it exists, has a non-empty id
                    // and has the requested device type; any other case, including null details or
                    // an empty device list, falls through to the error below.
                    if (linkedAccountDetailsF != null &&
                            (linkedAccountDetailsF.getDevices() != null) &&
                            (!linkedAccountDetailsF.getDevices().isEmpty()) &&
                            (linkedAccountDetailsF.getDevices().get(0) != null) &&
                            !TextUtils.isEmpty(linkedAccountDetailsF.getDevices().get(0).getId()) &&
                            (linkedAccountDetailsF.getDevices().get(0).getType() == deviceType)) {
                        String deviceUdid = linkedAccountDetailsF.getDevices().get(0).getId();
                        // deleteAccount must complete before StringCallable emits the udid; if it
                        // fails, that error reaches the subscriber and no udid is emitted.
                        return linkedAccountRepository.deleteAccount(deviceUdid)
                                .andThen(Single.fromCallable(new StringCallable(deviceUdid)));
                    }

                    u.a.a.d.b("Failed to get the device being provisioned from linked account.", new Object[0]);

                    // Every rejected case yields the same UNKNOWN_ERROR, so subscribers cannot
                    // tell which acceptance check failed.
                    return Single.error(new RepositoryException(ErrorKind.UNKNOWN_ERROR));
                })).subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread());
    }

    public Completable uploadAvatar(RequestManager imageLoader, String deviceUdid, String name, final Avatar avatar) {

        // fromCallable defers the PNG conversion until subscription, so it runs on the computation
        // scheduler set below rather than on the caller's thread.
        return Single.fromCallable((Callable<byte[]>) () -> AvatarUtils.toPngBytes(imageLoader, avatar))
                .flatMapCompletable((Function<byte[], CompletableSource>) bytes -> {
                    Device device = new Device();
                    // Only the name is set, so this Device and the blank one passed alongside it
                    // to AppHelper.createJsonPatch differ in the name alone.
                    device.setName(name);

                    // An empty byte array saves only the name; the image upload starts after the
                    // name patch completes, and a failed patch skips it.
                    if (bytes.length != 0) {
                        return deviceRepository.watchDevice(deviceUdid, AppHelper.createJsonPatch(device, new Device())).ignoreElement()
                                .andThen(deviceRepository.uploadImage(deviceUdid, bytes));
                    } else {

                        return deviceRepository.watchDevice(deviceUdid, AppHelper.createJsonPatch(device, new Device())).ignoreElement();
                    }
                }).subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread());
    }

    /** The pairing screen's name for requestCameraPermission (the scanner needs the camera). */
    public Observable<Boolean> requestScannerPermission() {
        return requestCameraPermission();
    }
}
