/*
 * Declares the device operations: local saves and lookups, remote registration, removal, URL
 * filters, commands and image upload, and reactive fetching. The default methods add no behaviour
 * of their own; each forwards to one abstract method, so an implementer overrides only the
 * abstract ones and the aliases follow.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceUrlFilter;
import com.dallenia.safepath.family.core.data.model.Registration;
import com.dallenia.safepath.family.core.data.model.command.DeviceCommand;

import androidx.core.util.Pair;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

public interface DeviceRepository {
  Completable saveDevice(Device device);

  Completable saveDevice(Device device, boolean flag);

  Device get();

  List<Device> getAll();

  Completable registerDevice(Registration registration);

  Completable unlinkDevice(String udid);

  Completable removeDevice(String udid);

  Completable removeAllDevices();

  /**
   * The Pair pairs a Boolean with a String and is passed through as given.
   */
  Maybe<Device> watchDevice(String udid, Pair<Boolean, String> condition);

  Maybe<DeviceUrlFilter> getUrlFilter(String udid);

  Completable setUrlFilter(String udid, DeviceUrlFilter filter);

  Completable sendCommand(String udid, DeviceCommand command);

  Completable uploadImage(String udid, byte[] image);

  Flowable<List<Device>> fetchAllDevices();

  Single<Device> fetchDevice(String udid);

  Single<Device> observeCurrentDevice();

  Device findDevice(String udid);

  Completable resetDevice();

  Completable clearCache();

  /**
   * refresh and syncDevices both end in resetDevice, so changing resetDevice changes both.
   */
  default Completable refresh() {
    return resetDevice();
  }

  default Completable sendLocateCommand(String udid, DeviceCommand command) {
    return sendCommand(udid, command);
  }

  /**
   * getDevice and get(String) are both aliases of findDevice.
   */
  default Device getDevice(String udid) {
    return findDevice(udid);
  }

  default Single<Device> getCurrentDevice() {
    return observeCurrentDevice();
  }

  default Completable syncDevices() {
    return resetDevice();
  }

  /**
   * Forwards to fetchAllDevices, so the observed list is whatever that method emits.
   */
  default Flowable<List<Device>> observeDevices() {
    return fetchAllDevices();
  }

  /**
   * This overload takes a udid and looks it up through findDevice, unlike the abstract no-argument
   * get().
   */
  default Device get(String udid) {
    return findDevice(udid);
  }

  /** Sends this device's collected data to the server (the implementation does it in clearCache). */
  default Completable sendStatus() {
    return clearCache();
  }
}
