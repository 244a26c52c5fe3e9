/*
 * Holds a device repository and a safe-zone repository. The constructor points store and
 * deviceStore at the same device repository.
 */
package app.history.callbacks;

import app.family.repository.DeviceRepository;
import app.family.repository.SafeZoneRepository;

public class ConfigBundle {
    public DeviceRepository store;
    public SafeZoneRepository contactStore;
    public DeviceRepository deviceStore;

    public ConfigBundle(DeviceRepository store, SafeZoneRepository contactStore) {
        this.store = store;
        this.contactStore = contactStore;
        this.deviceStore = store;
    }
}
