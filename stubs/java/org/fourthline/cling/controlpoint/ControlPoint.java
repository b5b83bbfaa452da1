// Stand-in for cling (org.fourthline.cling.controlpoint.ControlPoint): execute(callback) runs the action on the
// device that owns the callback's service, later on the main thread (the real control point answers later on a
// thread of its own); search() finds nothing new, since the registry already holds every device there is.
package org.fourthline.cling.controlpoint;

import android.os.Handler;
import android.os.Looper;

public class ControlPoint {

    public void execute(ActionCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public void search() {
    }
}
