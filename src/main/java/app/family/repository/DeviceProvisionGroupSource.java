/*
 * Supplies one DeviceProvisionGroup as a Single that emits it or fails.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.DeviceProvisionGroup;

import io.reactivex.Single;

public interface DeviceProvisionGroupSource {
    Single<DeviceProvisionGroup> get();
}
