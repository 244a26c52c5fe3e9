/*
 * Holds the price plan gateway and device repository a device details screen needs; settings is
 * not a separate object but the same repository reference under a second name.
 */
package app.devices;

import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;

public class DeviceDetailsParams {

    public PricePlanGateway pricePlanGateway;
    public DeviceRepository deviceRepository;
    public DeviceRepository settings;

    public DeviceDetailsParams(PricePlanGateway pricePlanGateway, DeviceRepository deviceRepository) {
        this.pricePlanGateway = pricePlanGateway;
        this.deviceRepository = deviceRepository;
        this.settings = deviceRepository;
    }
}
