// Stand-in for cling (org.fourthline.cling.model.meta.RemoteDevice): a device on the network (e.g. a TV).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class RemoteDevice extends Device<Object, RemoteDevice, Service> {

    public RemoteDevice(DeviceType type, DeviceDetails details, Service... services) {
        super(type, details, services);
    }
}
