// Stand-in for nobrain android-permissions (com.nobrain.android.permissions.AndroidPermissions): entry points for
// checking runtime permissions and for sorting the answer of a permission request.
package com.nobrain.android.permissions;

import android.app.Activity;

public class AndroidPermissions {

    public static Checker check(Activity activity) {
        return new Checker(activity);
    }

    public static Result result(Activity activity) {
        return new Result();
    }
}
