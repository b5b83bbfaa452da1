// Stand-in for Umeng's share SDK (com.umeng.socialize): no platform app is called, so there is no result to route.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    /**
     * Each call here makes a new instance; Umeng's get returns one shared instance.
     */
    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
