// Stand-in for cling (org.fourthline.cling.model.meta.Device): a UPnP device with its type, details (friendly name)
// and services. The identity type parameter is kept for the callers' Device<?, ?, ?>; the stand-in does not use it.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

@SuppressWarnings("rawtypes")
public abstract class Device<DI, D extends Device, S extends Service> {

    private final DeviceType type;
    private final DeviceDetails details;
    private final S[] services;

    protected Device(DeviceType type, DeviceDetails details, S[] services) {
        this.type = type;
        this.details = details;
        this.services = services;
        for (S service : services) {
            service.setDevice(this);
        }
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public S findService(ServiceType serviceType) {
        for (S service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}
