// Stand-in for cling (org.fourthline.cling.model.meta.Service): a service of a device. execute(invocation) is the
// stand-in's hook where the device carries out an action.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.types.ServiceType;

@SuppressWarnings("rawtypes")
public abstract class Service {

    private final ServiceType serviceType;
    private Device device;

    public Service(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public Device getDevice() {
        return device;
    }

    void setDevice(Device device) {
        this.device = device;
    }

    public abstract void execute(ActionInvocation invocation);
}
