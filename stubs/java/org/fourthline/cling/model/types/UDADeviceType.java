// Stand-in for cling (org.fourthline.cling.model.types.UDADeviceType): a device type of the schemas-upnp-org
// namespace, version 1.
package org.fourthline.cling.model.types;

public class UDADeviceType extends DeviceType {

    public static final String DEFAULT_NAMESPACE = "schemas-upnp-org";

    public UDADeviceType(String type) {
        super(DEFAULT_NAMESPACE, type, 1);
    }
}
