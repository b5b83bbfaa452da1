// Stand-in for cling (org.fourthline.cling.support.connectionmanager.callback.GetProtocolInfo): the
// ConnectionManager "GetProtocolInfo" action; success calls received() (the app reads nothing of the lists).
package org.fourthline.cling.support.connectionmanager.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.ProtocolInfos;

public abstract class GetProtocolInfo extends ActionCallback {

    public GetProtocolInfo(Service service, ControlPoint controlPoint) {
        super(new ActionInvocation(service, "GetProtocolInfo"));
    }

    @Override
    public void success(ActionInvocation invocation) {
        // Both lists are empty whatever the device answers; cling parses its Sink and Source
        // outputs.
        received(invocation, new ProtocolInfos(), new ProtocolInfos());
    }

    public abstract void received(ActionInvocation invocation, ProtocolInfos sinkProtocolInfos,
                                  ProtocolInfos sourceProtocolInfos);
}
