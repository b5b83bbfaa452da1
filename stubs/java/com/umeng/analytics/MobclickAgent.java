// Stand-in for Umeng's analytics SDK (com.umeng.analytics): the served com.umeng.umsdk:common fails bytecode
// verification under Robolectric, and analytics are a plain stand-in: events and page sessions are not reported.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }
}
