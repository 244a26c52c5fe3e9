package app.history.callbacks;

import app.family.repository.DeviceRepository;
import app.family.repository.SafeZoneRepository;

public class ConfigBundle {
    public DeviceRepository store;
    public SafeZoneRepository contactStore;

    public ConfigBundle(DeviceRepository store, SafeZoneRepository contactStore) {
        this.store = store;
        this.contactStore = contactStore;
    }
}
