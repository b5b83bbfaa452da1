// Stand-in for cling (org.fourthline.cling.model.types.UDAServiceType): a service type of the schemas-upnp-org
// namespace, version 1.
package org.fourthline.cling.model.types;

public class UDAServiceType extends ServiceType {

    public static final String DEFAULT_NAMESPACE = "schemas-upnp-org";

    public UDAServiceType(String type) {
        super(DEFAULT_NAMESPACE, type, 1);
    }
}
