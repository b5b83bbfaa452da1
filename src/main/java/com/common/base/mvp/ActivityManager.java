/*
 * A lazily created, process-wide list of activities held through weak references, so registering
 * an activity does not keep it from being collected. exit finishes every registered activity that
 * is still alive and empties the list.
 */
package com.common.base.mvp;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存应用的Activity，退出登录时全部关闭
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /** 关闭所有Activity */
    public void exit() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            // Cleared references and activities already finishing are skipped, so finish is not
            // called on them again.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
