// Stand-in for cling (org.fourthline.cling.support.avtransport.callback.SetAVTransportURI): the AVTransport
// "SetAVTransportURI" action; success does nothing more, failure is the caller's.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetAVTransportURI extends ActionCallback {

    public SetAVTransportURI(Service service, String uri) {
        super(new ActionInvocation(service, "SetAVTransportURI"));
        // Only CurrentURI is set; cling also sets InstanceID and CurrentURIMetaData.
        actionInvocation.setInput("CurrentURI", uri);
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
