// Stand-in for cling (org.fourthline.cling.android.AndroidUpnpServiceImpl): a bindable Android Service whose binder
// is the AndroidUpnpService. There is no network stack: the registry holds the devices added to it (one registry and
// one control point per process, shared by every binding), and a run or a test adds the renderers (a TV is a device).
package org.fourthline.cling.android;

import android.content.Intent;
import android.os.IBinder;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public class AndroidUpnpServiceImpl extends android.app.Service {

    private static final Registry REGISTRY = new Registry();
    private static final ControlPoint CONTROL_POINT = new ControlPoint();

    protected final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {

        @Override
        public ControlPoint getControlPoint() {
            return CONTROL_POINT;
        }

        @Override
        public Registry getRegistry() {
            return REGISTRY;
        }
    }
}
