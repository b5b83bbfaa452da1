// Stand-in for nobrain android-permissions (com.nobrain.android.permissions.Result): sorts the answer of a permission
// request made with a registered request code; all registered permissions granted runs the first action, otherwise
// the second gets the granted and the denied ones.
package com.nobrain.android.permissions;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class Result {

    private final SparseArray<String[]> permissions = new SparseArray<>();
    private final SparseArray<Action0> grantedActions = new SparseArray<>();
    private final SparseArray<Action1> deniedActions = new SparseArray<>();

    Result() {
    }

    public Result addPermissions(int requestCode, String... permissions) {
        this.permissions.put(requestCode, permissions);
        return this;
    }

    public Result putActions(int requestCode, Action0 granted, Action1 denied) {
        grantedActions.put(requestCode, granted);
        deniedActions.put(requestCode, denied);
        return this;
    }

    public void result(int requestCode, String[] permissions, int[] grantResults) {
        String[] registered = this.permissions.get(requestCode);
        if (registered == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : registered) {
            boolean isGranted = false;
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (permission.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    isGranted = true;
                }
            }
            (isGranted ? granted : denied).add(permission);
        }
        if (denied.isEmpty()) {
            grantedActions.get(requestCode).call();
        } else {
            deniedActions.get(requestCode).call(granted.toArray(new String[0]), denied.toArray(new String[0]));
        }
    }

    public interface Action0 {
        void call();
    }

    public interface Action1 {
        void call(String[] grantedPermissions, String[] deniedPermissions);
    }
}
