// Stand-in for nobrain android-permissions (com.nobrain.android.permissions.Checker): checks the permissions with
// ContextCompat.checkSelfPermission and runs the "has" action if all are granted, otherwise the "no" action with
// the missing ones (which usually requests them).
package com.nobrain.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Checker {

    private final Context context;
    private String[] permissions;
    private Action0 hasAction;
    private Action1 noAction;

    Checker(Context context) {
        this.context = context;
    }

    public Checker permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Checker hasPermissions(Action0 action) {
        hasAction = action;
        return this;
    }

    public Checker noPermissions(Action1 action) {
        noAction = action;
        return this;
    }

    public void check() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            hasAction.call(permissions);
        } else {
            noAction.call(missing.toArray(new String[0]));
        }
    }

    public interface Action0 {
        void call(String[] permissions);
    }

    public interface Action1 {
        void call(String[] permissions);
    }
}
