// Stand-in for cling (org.fourthline.cling.support.model.ProtocolInfos): a comma-separated protocol info list.
package org.fourthline.cling.support.model;

public class ProtocolInfos {

    private final String protocolInfos;

    public ProtocolInfos(String protocolInfos) {
        this.protocolInfos = protocolInfos;
    }

    @Override
    public String toString() {
        return protocolInfos;
    }
}
