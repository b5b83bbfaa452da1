// Stand-in for cling (org.fourthline.cling.support.avtransport.callback.Seek): the AVTransport "Seek" action to a
// relative time target ("hh:mm:ss"); success does nothing more, failure is the caller's.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Seek extends ActionCallback {

    public Seek(Service service, String relativeTimeTarget) {
        super(new ActionInvocation(service, "Seek"));
        // Only Target is set; cling also sets InstanceID and the Unit REL_TIME.
        actionInvocation.setInput("Target", relativeTimeTarget);
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
