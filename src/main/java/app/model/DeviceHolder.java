/*
 * Mutable wrapper that carries a single Device, which can be replaced through the public field.
 */
package app.model;

import com.dallenia.safepath.family.core.data.model.Device;

public class DeviceHolder {

    public Device device;

    public DeviceHolder(Device device) {
        this.device = device;
    }

}
