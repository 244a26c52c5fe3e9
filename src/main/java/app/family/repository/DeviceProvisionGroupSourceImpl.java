/*
 * Fetches the device provision group from deviceService's remote source. The result passes through
 * DeviceProvisionGroupRepository's static response and error handlers and is narrowed to a Single.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.DeviceProvisionGroup;

import app.data.cache.DeviceProvisionGroupRepository;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class DeviceProvisionGroupSourceImpl implements DeviceProvisionGroupSource {

    public DeviceProvisionGroupRepository deviceService;

    public DeviceProvisionGroupSourceImpl(DeviceProvisionGroupRepository deviceService) {
        this.deviceService = deviceService;
    }

    @Override
    public Single<DeviceProvisionGroup> get() {
        // Because of singleOrError, a handler that emits nothing makes the Single fail with
        // NoSuchElementException, and one that emits more than one item makes it fail with
        // IllegalArgumentException.
        return deviceService.remoteSource.getDeviceProvision()
                .<DeviceProvisionGroup>flatMapPublisher(DeviceProvisionGroupRepository::handleResponse)
                .onErrorResumeNext((Function<Throwable, Publisher<DeviceProvisionGroup>>) DeviceProvisionGroupRepository::handleError)
                .singleOrError();
    }
}
