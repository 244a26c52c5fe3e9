/*
 * Bundles a price plan gateway, a device repository and an app configuration into one object whose
 * public fields callers read directly; the constructor only stores the three references.
 */
package app.devices;

import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;

public class DeviceDataHolder {

    public PricePlanGateway deviceCache;
    public DeviceRepository deviceRepository;
    public AppConfiguration userSettings;

    public DeviceDataHolder(PricePlanGateway deviceCache, DeviceRepository deviceRepository, AppConfiguration userSettings) {
        this.deviceCache = deviceCache;
        this.deviceRepository = deviceRepository;
        this.userSettings = userSettings;
    }
}
