/*
 * Equality and hash come from the wrapped Cling device, so two wrappers built separately for the
 * same device match in list lookups such as contains or remove.
 */
package cn.zensaren.playplus.cling;

import org.fourthline.cling.model.meta.Device;

/**
 * 设备列表中的一项：包装一个DLNA设备，按设备判断相等，显示设备的名称
 */
@SuppressWarnings("rawtypes")
public class DeviceDisplay {

    private Device device;

    public DeviceDisplay(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DeviceDisplay that = (DeviceDisplay) o;
        return device.equals(that.device);
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }

    @Override
    public String toString() {
        // The name is read from the device's details on every call, so it is not cached in the
        // wrapper.
        return device.getDetails().getFriendlyName();
    }
}
