// Stand-in for cling (org.fourthline.cling.model.meta.LocalDevice): a device hosted by this app.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class LocalDevice extends Device<Object, LocalDevice, Service> {

    public LocalDevice(DeviceType type, DeviceDetails details, Service... services) {
        super(type, details, services);
    }
}
